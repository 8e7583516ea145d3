/*
 * Vehicle record with nine fields, each with a getter and a setter, filled either all at once by
 * the constructor or one field at a time. No method checks or converts a value: the dates and the
 * logo address are kept as whatever strings were supplied.
 */
package cn.garrenix.chexingwuyou.bean;

public class ClInfoDataBean {
    /**
     * Boxed Long, so the id can be null, and a caller unboxing it into a long must handle that
     * case.
     */
    private Long id;
    private String serial;                  //账号
    private String hphm;                    //号牌号码
    private String hpzl;                    //号牌种类
    private String clzt;                    //车辆状态
    private String syr;                     //所有人
    private String scrq;                    //审车日期
    private String bxrq;                    //保险日期
    private String carLogoIconUrl;          //车标地址

    /**
     * Arguments are stored in the order given; apart from the leading Long all are strings, so
     * swapping two of them compiles without error.
     */
    public ClInfoDataBean(Long id, String serial, String hphm, String hpzl, String clzt, String syr, String scrq, String bxrq, String carLogoIconUrl) {
        this.id = id;
        this.serial = serial;
        this.hphm = hphm;
        this.hpzl = hpzl;
        this.clzt = clzt;
        this.syr = syr;
        this.scrq = scrq;
        this.bxrq = bxrq;
        this.carLogoIconUrl = carLogoIconUrl;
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

    public String getClzt() {
        return clzt;
    }

    public void setClzt(String clzt) {
        this.clzt = clzt;
    }

    public String getSyr() {
        return syr;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }

    public String getScrq() {
        return scrq;
    }

    /**
     * The date setters take any string, including null or empty; parsing is left to the code that
     * reads them.
     */
    public void setScrq(String scrq) {
        this.scrq = scrq;
    }

    public String getBxrq() {
        return bxrq;
    }

    public void setBxrq(String bxrq) {
        this.bxrq = bxrq;
    }

    public String getCarLogoIconUrl() {
        return carLogoIconUrl;
    }

    public void setCarLogoIconUrl(String carLogoIconUrl) {
        this.carLogoIconUrl = carLogoIconUrl;
    }
}
