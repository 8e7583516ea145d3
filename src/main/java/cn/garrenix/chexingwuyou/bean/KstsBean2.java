/*
 * Stores one vehicle registration for a user: plate type and number, the last six engine-number
 * digits, a flag and a boxed id. It can be created empty and filled with setters, or built in one
 * step through the six-argument constructor.
 */
package cn.garrenix.chexingwuyou.bean;

/**
 * 一个车辆信息类对应一个车辆
 */
public class KstsBean2 {
    /**
     * Null until assigned; the no-argument constructor leaves every field unset.
     */
    private Long id;
    private String serial;//对应与那个用户
    private String Hpzl;//号牌种类
    private String Hphm;//号牌号码
    /**
     * The six-character length is not enforced here; any string is stored as given.
     */
    private String fdjh;//发动机号(后6位)
    private String ischoice_flag;//是否删除

    /**
     * Assigns in parameter order. Five adjacent String parameters mean a swapped argument compiles
     * and is stored in the wrong field.
     */
    public KstsBean2(Long id, String serial, String Hpzl, String Hphm, String fdjh, String ischoice_flag) {
        this.id = id;
        this.serial = serial;
        this.Hpzl = Hpzl;
        this.Hphm = Hphm;
        this.fdjh = fdjh;
        this.ischoice_flag = ischoice_flag;
    }

    public KstsBean2() {
    }

    /**
     * 主键ID
     *
     * @return
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 手机号
     *
     * @return
     */
    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * 号牌种类
     *
     * @return
     */
    public String getHpzl() {
        return Hpzl;
    }

    /**
     * The parameter differs from the field only in letter case, so the assignment targets the
     * field directly.
     */
    public void setHpzl(String hpzl) {
        Hpzl = hpzl;
    }

    /**
     * 号牌号码
     *
     * @return
     */
    public String getHphm() {
        return Hphm;
    }

    public void setHphm(String hphm) {
        Hphm = hphm;
    }

    /**
     * 发动机号后6位
     *
     * @return
     */
    public String getFdjh() {
        return fdjh;
    }

    public void setFdjh(String fdjh) {
        this.fdjh = fdjh;
    }

    /**
     * 是否删除
     *
     * @return
     */
    public String getIschoice_flag() {
        return ischoice_flag;
    }

    public void setIschoice_flag(String ischoice_flag) {
        this.ischoice_flag = ischoice_flag;
    }
}
