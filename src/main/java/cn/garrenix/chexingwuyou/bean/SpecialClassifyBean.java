/*
 * Fixed record of five strings set by the constructor; only id and cid can be read back, since
 * fid, title and key have no getter here.
 */
package cn.garrenix.chexingwuyou.bean;

public class SpecialClassifyBean {
    private String id;
    private String cid;
    private String fid;
    private String title;
    private String key;

    public SpecialClassifyBean(String id, String cid, String fid, String title, String key) {
        this.id = id;
        this.cid = cid;
        this.fid = fid;
        this.title = title;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }
}
