/*
 * Mutable holder for the values of an order request, filled one field at a time through setters;
 * the class itself never reads them back.
 */
package com.selvolio.edu_student.model.entity;

/**
 * Params of the "CreateOrder" command. commodityType: "1" small class, "2" answer package, "3" diagnosis.
 */
public class Params {

    private String commodityType;
    private String commodity_id;
    private String order_price;
    private String open_id;
    /**
     * Unlike order_price, which is a String, the discount is a primitive double, so an object
     * whose setter was never called carries 0.0 rather than null.
     */
    private double discount_price;

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public void setCommodity_id(String commodity_id) {
        this.commodity_id = commodity_id;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }
}
