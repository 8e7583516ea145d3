/*
 * Holds one vehicle's violation summary for a user: owner, frame number, content in two forms,
 * violation counts, fine and point totals, licence deduction figures, a VIP marker and an update
 * time. Every value except the id is a String, so whoever does arithmetic on the totals must parse
 * them first. Objects are filled either by the fifteen-argument constructor or by the no-argument
 * constructor followed by setters.
 */
package cn.garrenix.chexingwuyou.bean;

public class IllegalsStatistics {
//    cjh车辆车架号    syr所有人
//    违章条数     罚款总金额    违章总扣分   驾证累积扣分
//    在几年间扣分
//    驾驶证违法扣除总次数   驾驶证违法扣除总分数

    private Long id;
    private String serial;
    private String content;
    private String contentSecret;
    private String cjh;
    private String syr;
    /**
     * From here to jszwjkzje, the count and amount fields are all text. An empty or non-numeric
     * value is accepted here and only fails when a caller parses it.
     */
    private String clwzts;
    private String clfkzje;
    private String clwzzjf;
    private String jszljkf;
    private String jszsyfs;
    private String jszwjkzts;
    private String jszwjkzje;
    /**
     * Held as a String marker rather than a boolean, so callers must agree on which text means
     * VIP.
     */
    private String isVip;
    /**
     * Kept as text rather than a numeric timestamp, so sorting by it compares characters, not
     * points in time.
     */
    private String dataUpdateTime;

    /**
     * Takes fourteen String values after the id, assigned in exactly this order. Because all are
     * Strings, a misplaced argument compiles and silently lands in the wrong field, for example a
     * fine total stored as the point total.
     */
    public IllegalsStatistics(Long id, String serial, String content, String contentSecret, String cjh, String syr, String clwzts, String clfkzje, String clwzzjf, String jszljkf, String jszsyfs, String jszwjkzts, String jszwjkzje, String isVip, String dataUpdateTime) {
        this.id = id;
        this.serial = serial;
        this.content = content;
        this.contentSecret = contentSecret;
        this.cjh = cjh;
        this.syr = syr;
        this.clwzts = clwzts;
        this.clfkzje = clfkzje;
        this.clwzzjf = clwzzjf;
        this.jszljkf = jszljkf;
        this.jszsyfs = jszsyfs;
        this.jszwjkzts = jszwjkzts;
        this.jszwjkzje = jszwjkzje;
        this.isVip = isVip;
        this.dataUpdateTime = dataUpdateTime;
    }

    /**
     * Leaves every field null, including id.
     */
    public IllegalsStatistics() {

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
     * 手机号码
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
     * 加密后的内容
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
     * 解密后的内容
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
     * 车辆车架号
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
     * 所有人
     *
     * @return
     */
    public String getSyr() {
        return syr;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }

    /**
     * 违章条数
     *
     * @return
     */
    public String getClwzts() {
        return clwzts;
    }

    public void setClwzts(String clwzts) {
        this.clwzts = clwzts;
    }

    /**
     * 罚款总金额
     *
     * @return
     */
    public String getClfkzje() {
        return clfkzje;
    }

    public void setClfkzje(String clfkzje) {
        this.clfkzje = clfkzje;
    }

    /**
     * 违章总扣分
     *
     * @return
     */
    public String getClwzzjf() {
        return clwzzjf;
    }

    public void setClwzzjf(String clwzzjf) {
        this.clwzzjf = clwzzjf;
    }

    /**
     * 驾证累积扣分
     *
     * @return
     */
    public String getJszljkf() {
        return jszljkf;
    }

    public void setJszljkf(String jszljkf) {
        this.jszljkf = jszljkf;
    }

    /**
     * 在几年间扣分
     *
     * @return
     */
    public String getJszsyfs() {
        return jszsyfs;
    }

    public void setJszsyfs(String jszsyfs) {
        this.jszsyfs = jszsyfs;
    }

    /**
     * 驾驶证违法扣除次数
     *
     * @return
     */
    public String getJszwjkzts() {
        return jszwjkzts;
    }

    public void setJszwjkzts(String jszwjkzts) {
        this.jszwjkzts = jszwjkzts;
    }

    /**
     * 驾驶证违法扣除分数
     *
     * @return
     */
    public String getJszwjkzje() {
        return jszwjkzje;
    }

    public void setJszwjkzje(String jszwjkzje) {
        this.jszwjkzje = jszwjkzje;
    }

    /**
     * 是否VIP
     *
     * @return
     */
    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    /**
     * 更新时间
     *
     * @return
     */
    public String getDataUpdateTime() {
        return dataUpdateTime;
    }

    public void setDataUpdateTime(String dataUpdateTime) {
        this.dataUpdateTime = dataUpdateTime;
    }
}
