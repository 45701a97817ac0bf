/*
 * Describes one job in the order-details response and ties its parts together: status, address and
 * startTime as strings, the driver's earning as a Double, and nested User, Order and Loc objects
 * that Gson builds from the matching JSON objects.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Job {

    /**
     * Kept as the raw string; no allowed values are listed here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * A string, so any date parsing happens outside this class.
     */
    @SerializedName("startTime")
    @Expose
    private String startTime;
    /**
     * Null when absent; unboxing it to double would throw.
     */
    @SerializedName("driverEarning")
    @Expose
    private Double driverEarning;
    /**
     * The same User type is reused by UpcomingOrders.Job, so a field added to User shows up in
     * both responses.
     */
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("order")
    @Expose
    private Order order;
    @SerializedName("loc")
    @Expose
    private Loc loc;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Double getDriverEarning() {
        return driverEarning;
    }

    public void setDriverEarning(Double driverEarning) {
        this.driverEarning = driverEarning;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Loc getLoc() {
        return loc;
    }

    public void setLoc(Loc loc) {
        this.loc = loc;
    }

}
