/*
 * Holds a user's vehicle record: record id, content in two forms, frame number, key dates, and
 * brand details such as logo, model, year, displacement and brand image. Every value besides the
 * boxed id is a String, including the dates, so callers handle any date comparison or formatting.
 * Objects come either from the fourteen-argument constructor or from the empty constructor
 * followed by setters.
 */
package cn.garrenix.chexingwuyou.bean;

/**
 * 车辆档案记录车辆实体类
 */
public class VehicleRecordBean {

    /**
     * Null until assigned; the empty constructor leaves every field null.
     */
    private Long id;

    private String serial;//对应用户

    private String vehicleRecordId;//用户车辆档案ID

    private String content;//内容

    private String contentSecret;//内容解密后

    private String cjh;//车架号

    /**
     * The date fields are plain text. No format is checked, so whatever text is set is returned
     * unchanged.
     */
    private String cclzrq;//初次领证日期

    private String bxdqrq;//保险到期日

    private String scrq;//生产日期

    private String logoUrl;//LogoURL

    private String brandItem;//汽车型号

    /**
     * Text as well, so a year such as 2015 must be parsed before any numeric comparison.
     */
    private String carYear;//汽车年份

    /**
     * Stored as text, so values with or without units are accepted alike.
     */
    private String pailiang;//汽车排量

    private String brandImg;//汽车品牌图片

    /**
     * Assigns all fourteen values in parameter order. Thirteen consecutive String parameters mean
     * a swapped pair, for example cclzrq and bxdqrq, compiles and stores each date under the
     * other's name.
     */
    public VehicleRecordBean(Long id, String serial, String vehicleRecordId, String content, String contentSecret, String cjh, String cclzrq, String bxdqrq, String scrq, String logoUrl, String brandItem, String carYear, String pailiang, String brandImg) {
        this.id = id;
        this.serial = serial;
        this.vehicleRecordId = vehicleRecordId;
        this.content = content;
        this.contentSecret = contentSecret;
        this.cjh = cjh;
        this.cclzrq = cclzrq;
        this.bxdqrq = bxdqrq;
        this.scrq = scrq;
        this.logoUrl = logoUrl;
        this.brandItem = brandItem;
        this.carYear = carYear;
        this.pailiang = pailiang;
        this.brandImg = brandImg;
    }

    public VehicleRecordBean() {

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
     * 车辆档案ID
     *
     * @return
     */
    public String getVehicleRecordId() {
        return vehicleRecordId;
    }

    public void setVehicleRecordId(String vehicleRecordId) {
        this.vehicleRecordId = vehicleRecordId;
    }

    /**
     * 车辆加密内容
     *
     * @return
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 车辆内容解密
     *
     * @return
     */
    public String getContentSecret() {
        return contentSecret;
    }

    public void setContentSecret(String contentSecret) {
        this.contentSecret = contentSecret;
    }

    /**
     * 车架号
     *
     * @return
     */
    public String getCjh() {
        return cjh;
    }

    public void setCjh(String cjh) {
        this.cjh = cjh;
    }

    /**
     * 初次领证日期
     *
     * @return
     */
    public String getCclzrq() {
        return cclzrq;
    }

    public void setCclzrq(String cclzrq) {
        this.cclzrq = cclzrq;
    }

    /**
     * 保险到期日期
     *
     * @return
     */
    public String getBxdqrq() {
        return bxdqrq;
    }

    public void setBxdqrq(String bxdqrq) {
        this.bxdqrq = bxdqrq;
    }

    /**
     * 生产日期
     *
     * @return
     */
    public String getScrq() {
        return scrq;
    }

    public void setScrq(String scrq) {
        this.scrq = scrq;
    }

    /**
     * 汽车LogoURL
     *
     * @return
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * 汽车型号
     *
     * @return
     */
    public String getBrandItem() {
        return brandItem;
    }

    public void setBrandItem(String brandItem) {
        this.brandItem = brandItem;
    }

    /**
     * 汽车年份
     *
     * @return
     */
    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    /**
     * 汽车排量
     *
     * @return
     */
    public String getPailiang() {
        return pailiang;
    }

    public void setPailiang(String pailiang) {
        this.pailiang = pailiang;
    }

    /**
     * 汽车品牌图片
     *
     * @return
     */
    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }
}
