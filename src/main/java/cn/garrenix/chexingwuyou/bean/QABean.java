/*
 * Immutable question and answer pair, fixed by the constructor and read back through two getters
 * with no null check.
 */
package cn.garrenix.chexingwuyou.bean;

public class QABean {
    private String question;
    private String answer;

    public QABean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
