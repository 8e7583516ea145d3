/*
 * Holds one bound vehicle record: its sequence number, plate, vehicle content in two forms, frame
 * number, a deleted flag, a VIP marker and an insertion timestamp. Instances are built either all
 * at once through the full constructor, or empty and then filled by setters.
 */
package cn.garrenix.chexingwuyou.bean;

public class BindDataBean {
    /**
     * Boxed so it can be null before a value is assigned; the no-argument constructor leaves it
     * null.
     */
    private Long id;
    private int bindID;                         //绑定车辆序号
    private String serial;                      //车辆车牌号
    private String content;                     //车辆信息加密后
    private String contentSecret;               //车辆信息加密
    private String cjh;                         //车架号
    /**
     * An int flag rather than a boolean, and the class does not restrict it, so any int value is
     * accepted and returned unchanged.
     */
    private int deleted;                        //是否删除
    private String isvip;                       //是否为VIP
    /**
     * Zero until set, since the no-argument constructor assigns nothing.
     */
    private long time;                          //插入数据的时间戳

    /**
     * Assigns all nine values in parameter order. content and contentSecret are adjacent Strings,
     * so swapping them compiles without error.
     */
    public BindDataBean(Long id, int bindID, String serial, String content, String contentSecret, String cjh, int deleted, String isvip, long time) {
        this.id = id;
        this.bindID = bindID;
        this.serial = serial;
        this.content = content;
        this.contentSecret = contentSecret;
        this.cjh = cjh;
        this.deleted = deleted;
        this.isvip = isvip;
        this.time = time;
    }

    public BindDataBean() {

    }

    /**
     * 主键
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
     * 绑定车辆序号
     *
     * @return
     */
    public int getBindID() {
        return bindID;
    }

    public void setBindID(int bindID) {
        this.bindID = bindID;
    }

    /**
     * 车辆车牌号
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
     * 车辆信息加密后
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
     * 车辆信息加密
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
     * 是否删除
     *
     * @return
     */
    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    /**
     * 是否为VIP
     *
     * @return
     */
    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    /**
     * 插入数据时的时间戳
     *
     * @return
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
