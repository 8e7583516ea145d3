/*
 * Chat list entry with twelve private string fields, each read through its own getter. The class
 * declares no constructor and no setter. A plain new ChatListBean2() therefore returns null from
 * every getter, and only code that writes the private fields directly can give them values. status
 * and amount are the two fields not found in ChatListBean.
 */
package cn.garrenix.chexingwuyou.bean;

public class ChatListBean2 {
    private String id;
    private String from;
    private String to;
    private String avatar;
    private String nickName;
    private String theme;
    private String title;
    private String begintime;
    private String endtime;
    private String createtime;
    private String status;
    private String amount;

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }
}
