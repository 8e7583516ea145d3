/*
 * Mutable log entry of eight values, set together by the constructor and each readable and
 * replaceable through a getter and setter; time is a String, so its format is whatever the caller
 * supplies.
 */
package cn.garrenix.chexingwuyou.bean;

public class UserActLogBean {
    /**
     * Boxed Long so it can be null; the remaining fields other than isActLogSubmitOk are Strings
     * and can be null too.
     */
    private Long id;
    private String platform;
    private String versionName;
    private String act;
    private String data;
    private String serial;
    private String time;
    /**
     * Primitive boolean, so it is always true or false and never null.
     */
    private boolean isActLogSubmitOk;

    public UserActLogBean(Long id, String platform, String versionName, String act, String data, String serial, String time, boolean isActLogSubmitOk) {
        this.id = id;
        this.platform = platform;
        this.versionName = versionName;
        this.act = act;
        this.data = data;
        this.serial = serial;
        this.time = time;
        this.isActLogSubmitOk = isActLogSubmitOk;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The getter and setter keep the field's is prefix and add get or set to it, giving
     * getIsActLogSubmitOk rather than isActLogSubmitOk.
     */
    public boolean getIsActLogSubmitOk() {
        return isActLogSubmitOk;
    }

    public void setIsActLogSubmitOk(boolean isActLogSubmitOk) {
        this.isActLogSubmitOk = isActLogSubmitOk;
    }
}
