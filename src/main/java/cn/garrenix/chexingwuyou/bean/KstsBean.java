/*
 * Describes one plate entry with its plate type and number, a choice flag and the id of the bound
 * vehicle record, all as strings. It is Serializable, and toString prints the plate fields and
 * flag but not the bound record id.
 */
package cn.garrenix.chexingwuyou.bean;

import java.io.Serializable;

public class KstsBean implements Serializable {
    //号牌种类
    private String Hpzl;
    //号牌号码
    private String Hphm;
    //是否绑定车辆
    private String ischoice_flag;
    //绑定车辆在数据库中的ID
    private String vehicleBindId;

    /**
     * 号牌种类
     *
     * @return
     */
    public String getHpzl() {
        return Hpzl;
    }

    /**
     * The parameter name differs from the field only in case, so the plain assignment writes the
     * field without needing this.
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
     * 是否绑定车辆
     *
     * @return
     */
    public String getIschoice_flag() {
        return ischoice_flag;
    }

    public void setIschoice_flag(String ischoice_flag) {
        this.ischoice_flag = ischoice_flag;
    }

    /**
     * There is no no-argument constructor, so all four values must be supplied, though any of them
     * may be null.
     */
    public KstsBean(String hpzl, String hphm, String ischoice_flag, String vehicleBindId) {
        Hpzl = hpzl;
        Hphm = hphm;
        this.ischoice_flag = ischoice_flag;
        this.vehicleBindId = vehicleBindId;
    }

    @Override
    public String toString() {
        return "KstsBean{" +
                "Hpzl='" + Hpzl + '\'' +
                ", Hphm='" + Hphm + '\'' +
                ", ischoice_flag='" + ischoice_flag + '\'' +
                '}';
    }

    public String getVehicleBindId() {
        return vehicleBindId;
    }

    public void setVehicleBindId(String vehicleBindId) {
        this.vehicleBindId = vehicleBindId;
    }

}
