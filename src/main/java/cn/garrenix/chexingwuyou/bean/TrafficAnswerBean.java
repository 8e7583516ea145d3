/*
 * Four answer strings readable through getters only; with no constructor or setter here, a new
 * instance returns null from every getter.
 */
package cn.garrenix.chexingwuyou.bean;

public class TrafficAnswerBean {
    private String answerAvator;
    private String answerName;
    private String answerContent;
    private String answerTime;

    public String getAnswerAvator() {
        return answerAvator;
    }

    public String getAnswerName() {
        return answerName;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getAnswerTime() {
        return answerTime;
    }
}
