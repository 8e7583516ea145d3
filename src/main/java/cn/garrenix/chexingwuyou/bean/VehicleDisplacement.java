/*
 * Two mutable strings with only the default constructor, so both read null until setKey and
 * setDisplacement are called.
 */
package cn.garrenix.chexingwuyou.bean;

public class VehicleDisplacement {
    private String key;
    private String displacement;

    public String getKey() {
        return key;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }
}
