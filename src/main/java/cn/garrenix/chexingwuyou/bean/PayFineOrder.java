/*
 * Read-only order record: both constructors set the fields at once and only getters follow, so
 * values never change after construction.
 */
package cn.garrenix.chexingwuyou.bean;

public class PayFineOrder {
    private int status;
    private String orderid;
    private String time;
    private String money;
    private String payType;
    private String remark;
    private String payStatus;

    /**
     * The six-argument form leaves payStatus unset, so getPayStatus() returns null for orders
     * built this way.
     */
    public PayFineOrder(int status, String orderid, String time, String money, String payType, String remark) {
        this.status = status;
        this.orderid = orderid;
        this.time = time;
        this.money = money;
        this.payType = payType;
        this.remark = remark;
    }

    /**
     * Same as above plus payStatus; status is a primitive int and money a String, so no numeric
     * range or format is checked.
     */
    public PayFineOrder(int status, String orderid, String time, String money, String payType, String remark, String payStatus) {
        this.status = status;
        this.orderid = orderid;
        this.time = time;
        this.money = money;
        this.payType = payType;
        this.remark = remark;
        this.payStatus = payStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public String getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
