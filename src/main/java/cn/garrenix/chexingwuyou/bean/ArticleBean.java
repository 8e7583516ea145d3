/*
 * Holds one article entry with six string fields that are set positionally by the constructor and
 * read through getters. There are no setters, so an instance does not change after it is built.
 */
package cn.garrenix.chexingwuyou.bean;

public class ArticleBean {
    private String id;
    private String title;
    private String pic;
    private String hits;
    private String posttime;
    private String desc;

    /**
     * All six arguments are strings and are stored unchecked, so a caller swapping two of them,
     * such as hits and posttime, still compiles.
     */
    public ArticleBean(String id, String title, String pic, String hits, String posttime, String desc) {
        this.id = id;
        this.title = title;
        this.pic = pic;
        this.hits = hits;
        this.posttime = posttime;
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

    public String getDesc() {
        return desc;
    }
}
