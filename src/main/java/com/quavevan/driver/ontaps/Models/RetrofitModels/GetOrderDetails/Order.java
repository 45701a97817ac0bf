/*
 * Holds a job's order: the delivery charge and the product list, where Gson builds each Product
 * from one element of "products".
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {

    @SerializedName("deliveryCharges")
    @Expose
    private Double deliveryCharges;
    /**
     * Null rather than empty when the key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public Double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(Double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

}
