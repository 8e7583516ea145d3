/*
 * Category entry built from an id and a name; only the id has a getter, so the name is stored but
 * cannot be read through this class.
 */
package cn.garrenix.chexingwuyou.bean;

public class ConsultClassifyBean {
    private String cid;
    private String name;

    public ConsultClassifyBean(String cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    public String getCid() {
        return cid;
    }
}
