/*
 * Three mutable strings with underscore names, reached only through matching getters and setters;
 * with just the default constructor, each reads null until its setter runs.
 */
package cn.garrenix.chexingwuyou.bean;

public class WhxxBean {
    private String city_name;
    private String letter;
    private String xx_url;

    public String getCity_name() {
        return city_name;
    }

    public String getLetter() {
        return letter;
    }

    public String getXx_url() {
        return xx_url;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setXx_url(String xx_url) {
        this.xx_url = xx_url;
    }
}
