/*
 * Holds one answerer record with sixteen string fields, all set positionally by the constructor.
 * There are no setters, so the values stay fixed after construction. Read access is limited to the
 * avatar, the nickname and newestBindVehicleRecord.
 */
package cn.garrenix.chexingwuyou.bean;

public class AnswererAttentionsPerson {
    private String id;
    private String serial;
    private String address;
    private String nickName;
    private String unionid;
    private String avatar;
    private String openid;
    private String platform;
    private String isExpert;
    private String chargeStandard;
    private String desc;
    private String excelField;
    private String phone;
    private String askNum;
    private String goodPercent;
    private String newestBindVehicleRecord;

    /**
     * Arguments are stored in the order they are given and with no checks, so callers must pass
     * the sixteen strings in exactly this order; swapping two adjacent strings compiles without
     * error.
     */
    public AnswererAttentionsPerson(String id, String serial, String address, String nickName, String unionid, String avatar, String openid, String platform, String isExpert, String chargeStandard, String desc, String excelField, String phone, String askNum, String goodPercent, String newestBindVehicleRecord) {
        this.id = id;
        this.serial = serial;
        this.address = address;
        this.nickName = nickName;
        this.unionid = unionid;
        this.avatar = avatar;
        this.openid = openid;
        this.platform = platform;
        this.isExpert = isExpert;
        this.chargeStandard = chargeStandard;
        this.desc = desc;
        this.excelField = excelField;
        this.phone = phone;
        this.askNum = askNum;
        this.goodPercent = goodPercent;
        this.newestBindVehicleRecord = newestBindVehicleRecord;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNewestBindVehicleRecord() {
        return newestBindVehicleRecord;
    }
}
