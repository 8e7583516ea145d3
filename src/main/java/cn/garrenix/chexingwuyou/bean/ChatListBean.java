/*
 * Holds one chat list entry with twelve string fields set positionally by the constructor and no
 * setters. Ten fields have getters; bindid and serial are stored but cannot be read back through
 * this class. The constructor takes all twelve strings in field order without checks, so mixing up
 * adjacent arguments such as from and to, or the three time strings, compiles but stores them in
 * the wrong fields.
 */
package cn.garrenix.chexingwuyou.bean;

public class ChatListBean {
    private String id;
    private String bindid;
    private String serial;
    private String from;
    private String to;
    private String avatar;
    private String nickName;
    private String theme;
    private String title;
    private String begintime;
    private String endtime;
    private String createtime;

    public ChatListBean(String id, String bindid, String serial, String from, String to, String avatar, String nickName, String theme, String title, String begintime, String endtime, String createtime) {
        this.id = id;
        this.bindid = bindid;
        this.serial = serial;
        this.from = from;
        this.to = to;
        this.avatar = avatar;
        this.nickName = nickName;
        this.theme = theme;
        this.title = title;
        this.begintime = begintime;
        this.endtime = endtime;
        this.createtime = createtime;
    }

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
}
