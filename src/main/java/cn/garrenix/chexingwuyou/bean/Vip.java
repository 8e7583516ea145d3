/*
 * Stores one VIP membership for a phone-number user: ids, member type, service content, begin and
 * end times as text, and a long time value. The seven-argument constructor leaves id null and time
 * zero, while the nine-argument one sets both. An empty constructor is there for filling through
 * setters.
 */
package cn.garrenix.chexingwuyou.bean;

public class Vip {
    private Long id;
    private String serial;
    private String idvip;
    private String accountserial;
    private String membertype;
    private String servicecontent;
    /**
     * Kept as text together with endtime. Nothing here checks the format or that the begin time
     * comes before the end time.
     */
    private String begintime;
    private String endtime;
    /**
     * Primitive long, so it reads 0 rather than null when not given; the seven-argument
     * constructor never sets it.
     */
    private long time;

    /**
     * Used when no id or time is known yet, so id stays null and time stays 0.
     */
    public Vip(String serial, String idvip, String accountserial, String membertype, String servicecontent, String begintime, String endtime) {
        this.serial = serial;
        this.idvip = idvip;
        this.accountserial = accountserial;
        this.membertype = membertype;
        this.servicecontent = servicecontent;
        this.begintime = begintime;
        this.endtime = endtime;
    }

    /**
     * Sets all nine fields in parameter order. Seven adjacent String parameters mean swapped
     * arguments compile without error.
     */
    public Vip(Long id, String serial, String idvip, String accountserial, String membertype, String servicecontent, String begintime, String endtime, long time) {
        this.id = id;
        this.serial = serial;
        this.idvip = idvip;
        this.accountserial = accountserial;
        this.membertype = membertype;
        this.servicecontent = servicecontent;
        this.begintime = begintime;
        this.endtime = endtime;
        this.time = time;
    }

    public Vip() {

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
     * 电话号码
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
     * VIPID
     *
     * @return
     */
    public String getIdvip() {
        return idvip;
    }

    public void setIdvip(String idvip) {
        this.idvip = idvip;
    }

    /**
     * 账号ID
     *
     * @return
     */
    public String getAccountserial() {
        return accountserial;
    }

    public void setAccountserial(String accountserial) {
        this.accountserial = accountserial;
    }

    /**
     * 成员类型
     *
     * @return
     */
    public String getMembertype() {
        return membertype;
    }

    public void setMembertype(String membertype) {
        this.membertype = membertype;
    }

    /**
     * 服务内容
     *
     * @return
     */
    public String getServicecontent() {
        return servicecontent;
    }

    public void setServicecontent(String servicecontent) {
        this.servicecontent = servicecontent;
    }

    /**
     * 开始时间
     *
     * @return
     */
    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    /**
     * 结束时间
     *
     * @return
     */
    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Has no Javadoc; it returns 0 unless the nine-argument constructor or setTime assigned a
     * value.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
