/*
 * Pairs a car logo's icon URL with its name; both fields start null and are set only through the
 * setters.
 */
package cn.garrenix.chexingwuyou.bean;

public class CarLogoBean {

    private String carLogoIconUrl;
    private String carLogoName;

    public String getCarLogoName() {
        return carLogoName;
    }

    public void setCarLogoName(String carLogoName) {
        this.carLogoName = carLogoName;
    }

    public String getCarLogoIconUrl() {
        return carLogoIconUrl;
    }

    public void setCarLogoIconUrl(String carLogoIconUrl) {
        this.carLogoIconUrl = carLogoIconUrl;
    }


}
