/*
 * Records whether a question, identified by its id and the current user, has been saved, together
 * with the question text. Two getter and setter pairs, isSave/setSave and getIsSave/setIsSave,
 * read and write the same isSave field, so either naming style sees the same value.
 */
package cn.garrenix.chexingwuyou.bean;

public class FastChatSaveMessageBean {
    /**
     * Boxed so it stays null until assigned. The no-argument constructor sets nothing, which also
     * leaves isSave false.
     */
    private Long id;
    private String fastChatId;//问题ID
    private String serial;//当前登录用户
    private String title;//问题描述
    private boolean isSave;//是否已保存

    /**
     * Assigns in parameter order. fastChatId, serial and title are adjacent Strings, so a swapped
     * pair compiles without error.
     */
    public FastChatSaveMessageBean(Long id, String fastChatId, String serial, String title, boolean isSave) {
        this.id = id;
        this.fastChatId = fastChatId;
        this.serial = serial;
        this.title = title;
        this.isSave = isSave;
    }

    public FastChatSaveMessageBean() {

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
     * 问题Id
     *
     * @return
     */
    public String getFastChatId() {
        return fastChatId;
    }

    public void setFastChatId(String fastChatId) {
        this.fastChatId = fastChatId;
    }


    /**
     * 问题描述
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 是否收藏
     *
     * @return
     */
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public boolean getIsSave() {
        return isSave;
    }

    public void setIsSave(boolean save) {
        isSave = save;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
