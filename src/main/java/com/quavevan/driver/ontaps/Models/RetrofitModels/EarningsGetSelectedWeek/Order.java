/*
 * Gson model for one order record among the selected-week earnings models. It holds ids,
 * timestamps, money amounts, flags, a receipt link, the product list and a shipping address. Each
 * field maps to a reply key through @SerializedName and has a plain getter and setter, and nothing
 * is computed or validated. Product and ShippingAddress come from this package and are filled by
 * Gson from nested JSON.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetSelectedWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {

    /**
     * The reply key "_id" maps to the field id. This string id is separate from the numeric
     * orderId below.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * All timestamps stay as raw strings. No date parsing happens here, so callers must parse them
     * before comparing or formatting.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("orderCancelTime")
    @Expose
    private String orderCancelTime;
    /**
     * orderId is a boxed Integer, so it is null when absent and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("orderId")
    @Expose
    private Integer orderId;
    /**
     * The three money amounts are Doubles, so Gson accepts whole or fractional JSON numbers for
     * them.
     */
    @SerializedName("totalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("deliveryCharges")
    @Expose
    private Double deliveryCharges;
    @SerializedName("orderAmount")
    @Expose
    private Double orderAmount;
    @SerializedName("orderNote")
    @Expose
    private String orderNote;
    @SerializedName("orderDate")
    @Expose
    private String orderDate;
    /**
     * promoCodeUsed is typed Object, so Gson fills it with a generic value: a String, a Double, a
     * map for a JSON object, a list for an array, or null.
     */
    @SerializedName("promoCodeUsed")
    @Expose
    private Object promoCodeUsed;
    /**
     * discountedAmount is an Integer, unlike the Double amounts, so a fractional value such as 2.5
     * in the reply makes Gson's parse fail.
     */
    @SerializedName("discountedAmount")
    @Expose
    private Integer discountedAmount;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("toBeDeliveredBy")
    @Expose
    private String toBeDeliveredBy;
    /**
     * Gson matches the key, not the name, so isOrderRated and isCancelledEnable get the accessors
     * getIsOrderRated and getIsCancelledEnable.
     */
    @SerializedName("isOrderRated")
    @Expose
    private Boolean isOrderRated;
    @SerializedName("paymentMethod")
    @Expose
    private String paymentMethod;
    @SerializedName("promoCodeApplied")
    @Expose
    private Boolean promoCodeApplied;
    @SerializedName("isCancelledEnable")
    @Expose
    private Boolean isCancelledEnable;
    @SerializedName("receiptURL")
    @Expose
    private String receiptURL;
    /**
     * The list starts as null, and Gson replaces it only when "products" is present. Callers must
     * null-check before iterating.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;
    @SerializedName("shippingAddress")
    @Expose
    private ShippingAddress shippingAddress;
    /**
     * The reply key "__v" is stored in the field v.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;
    /**
     * jobId is a String read straight from the reply, separate from the order's own ids.
     */
    @SerializedName("jobId")
    @Expose
    private String jobId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getOrderCancelTime() {
        return orderCancelTime;
    }

    public void setOrderCancelTime(String orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(Double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public Object getPromoCodeUsed() {
        return promoCodeUsed;
    }

    public void setPromoCodeUsed(Object promoCodeUsed) {
        this.promoCodeUsed = promoCodeUsed;
    }

    public Integer getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(Integer discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToBeDeliveredBy() {
        return toBeDeliveredBy;
    }

    public void setToBeDeliveredBy(String toBeDeliveredBy) {
        this.toBeDeliveredBy = toBeDeliveredBy;
    }

    public Boolean getIsOrderRated() {
        return isOrderRated;
    }

    public void setIsOrderRated(Boolean isOrderRated) {
        this.isOrderRated = isOrderRated;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Boolean getPromoCodeApplied() {
        return promoCodeApplied;
    }

    public void setPromoCodeApplied(Boolean promoCodeApplied) {
        this.promoCodeApplied = promoCodeApplied;
    }

    public Boolean getIsCancelledEnable() {
        return isCancelledEnable;
    }

    public void setIsCancelledEnable(Boolean isCancelledEnable) {
        this.isCancelledEnable = isCancelledEnable;
    }

    public String getReceiptURL() {
        return receiptURL;
    }

    public void setReceiptURL(String receiptURL) {
        this.receiptURL = receiptURL;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

}
