/*
 * Mutable record of four values, set together by the constructor and each readable and replaceable
 * through a getter and setter; searchTime is kept as a String, so no date format is enforced.
 */
package cn.garrenix.chexingwuyou.bean;

public class SearchDataBean {
    /**
     * Boxed Long so the record can carry a null id, unlike a primitive field.
     */
    private Long id;
    private String serial;
    private String searchContent;
    private String searchTime;

    public SearchDataBean(Long id, String serial, String searchContent, String searchTime) {
        this.id = id;
        this.serial = serial;
        this.searchContent = searchContent;
        this.searchTime = searchTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
