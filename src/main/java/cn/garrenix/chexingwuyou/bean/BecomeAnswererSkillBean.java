/*
 * Wraps one string of content, set in the constructor and read back through the single getter.
 */
package cn.garrenix.chexingwuyou.bean;

public class BecomeAnswererSkillBean {
    private String content;

    public BecomeAnswererSkillBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
