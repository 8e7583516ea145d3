/*
 * Mutable pair of a product id and a vehicle string; both are null until their setters are called.
 */
package cn.garrenix.chexingwuyou.bean;

public class BrandSecond {
    private String productID;
    private String vehicle;

    public String getProductID() {
        return productID;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
