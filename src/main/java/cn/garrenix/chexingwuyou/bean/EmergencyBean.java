/*
 * Emergency contact entry with three string fields, each with its own getter and setter; the
 * default constructor leaves all three null until they are set.
 */
package cn.garrenix.chexingwuyou.bean;

public class EmergencyBean {
    private String emergencyName;
    private String emergencyPhone;
    private String emergencyPhoneTo;

    public String getEmergencyName() {
        return emergencyName;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public String getEmergencyPhoneTo() {
        return emergencyPhoneTo;
    }

    public void setEmergencyName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public void setEmergencyPhoneTo(String emergencyPhoneTo) {
        this.emergencyPhoneTo = emergencyPhoneTo;
    }
}
