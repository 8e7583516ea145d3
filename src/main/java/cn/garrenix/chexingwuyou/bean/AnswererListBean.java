/*
 * Carries one answerer's profile for a list screen: display fields, statistics and identifiers as
 * strings, plus a selection flag. The two constructors fill every string field at once. The longer
 * one also sets the selection flag, which otherwise starts false. The class is Serializable and
 * declares no serialVersionUID, so the runtime derives one from the class shape, and adding or
 * renaming a field changes it.
 */
package cn.garrenix.chexingwuyou.bean;

import java.io.Serializable;

public class AnswererListBean implements Serializable {

    //头像
    private String avatar;
    //昵称
    private String nickname;
    //描述
    private String desc;
    /**
     * Has no Javadoc; it is set only through the constructors or setExcelfield and is included in
     * toString.
     */
    private String excelfield;
    //收费标准
    private String chargestandard;
    //问题个数
    private String asknum;
    //好评百分比
    private String goodpercent;
    //手机号
    private String phone;
    //序列号
    private String serial;
    //openid
    private String openid;
    //是否被选中
    private boolean isChecked;

    /**
     * 序列号
     *
     * @return
     */
    public String getSerial() {
        return serial;
    }

    /**
     * 序列号
     *
     * @param serial
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * openID
     *
     * @return
     */
    public String getOpenid() {
        return openid;
    }

    /**
     * openID
     *
     * @param openid
     */
    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * 头像
     *
     * @return
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 头像
     *
     * @param avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 昵称
     *
     * @return
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 昵称
     *
     * @param nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 描述
     *
     * @return
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 描述
     *
     * @param desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExcelfield() {
        return excelfield;
    }

    public void setExcelfield(String excelfield) {
        this.excelfield = excelfield;
    }

    /**
     * 收费标准
     *
     * @return
     */
    public String getChargestandard() {
        return chargestandard;
    }

    /**
     * 收费标准
     *
     * @param chargestandard
     */
    public void setChargestandard(String chargestandard) {
        this.chargestandard = chargestandard;
    }

    /**
     * 问题个数
     *
     * @return
     */
    public String getAsknum() {
        // Returned as stored text, so a caller that needs a count must parse it, and a non-numeric
        // value would only fail at that point.
        return asknum;
    }

    /**
     * 问题个数
     *
     * @param asknum
     */
    public void setAsknum(String asknum) {
        this.asknum = asknum;
    }

    /**
     * 好评百分比
     *
     * @return
     */
    public String getGoodpercent() {
        // Also stored as text, so it may or may not carry a percent sign; nothing here checks or
        // normalises the value.
        return goodpercent;
    }

    /**
     * 好评百分比
     *
     * @param goodpercent
     */
    public void setGoodpercent(String goodpercent) {
        this.goodpercent = goodpercent;
    }

    /**
     * 手机号
     *
     * @return
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 手机号
     *
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @param avatar        头像
     * @param nickname      昵称
     * @param desc          描述
     * @param excelfield
     * @param chargestandard    收费标准
     * @param asknum        问题个数
     * @param goodpercent   好评百分比
     * @param phone         手机号
     */
    public AnswererListBean(String avatar, String nickname, String desc, String excelfield, String chargestandard, String asknum, String goodpercent, String phone, String serial, String openid) {
        // Copies the arguments in declaration order. All ten are Strings, so swapping two at a
        // call site compiles silently and stores the values under the wrong fields. isChecked
        // keeps its default of false.
        this.avatar = avatar;
        this.nickname = nickname;
        this.desc = desc;
        this.excelfield = excelfield;
        this.chargestandard = chargestandard;
        this.asknum = asknum;
        this.goodpercent = goodpercent;
        this.phone = phone;
        this.serial = serial;
        this.openid = openid;
    }

    @Override
    public String toString() {
        // Prints each string field wrapped in single quotes, so a null field shows as 'null'; the
        // selection flag is not included.
        return "AnswererListBean{" +
                "avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", desc='" + desc + '\'' +
                ", excelfield='" + excelfield + '\'' +
                ", chargestandard='" + chargestandard + '\'' +
                ", asknum='" + asknum + '\'' +
                ", goodpercent='" + goodpercent + '\'' +
                ", phone='" + phone + '\'' +
                ", serial='" + serial + '\'' +
                ", openid='" + openid + '\'' +
                '}';
    }
    /**
     * Not set by the ten-argument constructor and not printed by toString, so it reflects only
     * what setChecked or the eleven-argument constructor assigned.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Same as the ten-argument constructor but also takes the initial selection flag, for example
     * true to show the item already checked.
     */
    public AnswererListBean(String avatar, String nickname, String desc, String excelfield, String chargestandard, String asknum, String goodpercent, String phone, String serial, String openid, boolean isChecked) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.desc = desc;
        this.excelfield = excelfield;
        this.chargestandard = chargestandard;
        this.asknum = asknum;
        this.goodpercent = goodpercent;
        this.phone = phone;
        this.serial = serial;
        this.openid = openid;
        this.isChecked = isChecked;
    }
}
