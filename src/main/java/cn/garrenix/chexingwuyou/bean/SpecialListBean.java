/*
 * Read-only list item of eleven strings, filled by one of two constructors and read through seven
 * getters; no setters exist, so fields keep their constructor values.
 */
package cn.garrenix.chexingwuyou.bean;

public class SpecialListBean {
    private String id;
    private String title;
    private String pic;
    private String hits;
    private String posttime;
    private String shijian;
    private String video;
    private String cid;
    private String key;
    private String link;
    private String desc;

    public SpecialListBean(String id, String title, String pic, String hits, String posttime, String shijian, String video, String cid, String key, String link, String desc) {
        this.id = id;
        this.title = title;
        this.pic = pic;
        this.hits = hits;
        this.posttime = posttime;
        this.shijian = shijian;
        this.video = video;
        this.cid = cid;
        this.key = key;
        this.link = link;
        this.desc = desc;
    }

    /**
     * The short form takes id, video, title and desc in that order, unlike field order, and leaves
     * pic, hits, posttime and the rest null, so getPic(), getHits() and getPosttime() return null.
     */
    public SpecialListBean(String id, String video, String title, String desc) {
        this.id = id;
        this.video = video;
        this.title = title;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getHits() {
        return hits;
    }

    public String getPosttime() {
        return posttime;
    }

    public String getVideo() {
        return video;
    }

    public String getDesc() {
        return desc;
    }
}
