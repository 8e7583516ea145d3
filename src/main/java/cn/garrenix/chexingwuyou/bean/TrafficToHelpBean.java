/*
 * Immutable pair of a title and a searchId, both set once by the constructor and read through
 * getters.
 */
package cn.garrenix.chexingwuyou.bean;

public class TrafficToHelpBean {
    private String title;
    private String searchId;

    public TrafficToHelpBean(String title, String searchId) {
        this.title = title;
        this.searchId = searchId;
    }

    public String getTitle() {
        return title;
    }

    public String getSearchId() {
        return searchId;
    }
}
