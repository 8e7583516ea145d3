/*
 * Pairs a message count, kept as a string, with a chat type; the only constructor requires both,
 * and toString prints them quoted.
 */
package cn.garrenix.chexingwuyou.bean;

public class ChatMessagesNum {
    /**
     * Stored as text, so a caller comparing or summing counts must parse it first.
     */
    private String nums;
    private String chatType;

    /**
     * 消息数量
     *
     * @return
     */
    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public ChatMessagesNum(String nums, String chatType) {
        this.nums = nums;
        this.chatType = chatType;
    }

    @Override
    public String toString() {
        return "ChatMessagesNum{" +
                "nums='" + nums + '\'' +
                ", chatType='" + chatType + '\'' +
                '}';
    }

}
