/*
 * Brand entry filled through setters after the default constructor. Each field is null until it is
 * set. alpha can be written but has no getter, so it cannot be read back through this class.
 */
package cn.garrenix.chexingwuyou.bean;

public class BrandFirst {
    private String alpha;
    private String brand;
    private String logo;
    private String keyw;

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    public String getKeyw() {
        return keyw;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setKeyw(String keyw) {
        this.keyw = keyw;
    }
}
