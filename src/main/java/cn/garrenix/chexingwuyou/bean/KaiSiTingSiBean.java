/*
 * Mutable holder of nine values that the only constructor sets in one call and that each getter
 * and setter pair then reads or replaces one at a time; it does no validation, so nulls and any
 * string contents pass through unchanged.
 */
package cn.garrenix.chexingwuyou.bean;

public class KaiSiTingSiBean {
    /**
     * Boxed Long, so it can hold null; time below is a primitive long and always holds a number.
     */
    private Long id;
    private String serial;
    private String hphm;
    private String hpzl;
    private String date;
    private String type;
    private String des;
    private long time;
    private String flag;

    /**
     * Arguments follow field order, and seven of them are Strings, so swapping two, say hphm and
     * hpzl, still compiles and silently stores each in the other's field.
     */
    public KaiSiTingSiBean(Long id, String serial, String hphm, String hpzl, String date, String type, String des, long time, String flag) {
        this.id = id;
        this.serial = serial;
        this.hphm = hphm;
        this.hpzl = hpzl;
        this.date = date;
        this.type = type;
        this.des = des;
        this.time = time;
        this.flag = flag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
