/*
 * One earned job as Gson reads it from the selected-week reply. It holds the id, address, end time
 * and the driver's earning, plus a User type shared from GetOrderDetails and an Order of this
 * package.
 */
package com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetSelectedWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails.User;

public class Job {

    /**
     * The server key is _id; the field name id maps to it only through SerializedName.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * endTime is kept as the raw string; no parsing or time zone handling happens here.
     */
    @SerializedName("endTime")
    @Expose
    private String endTime;
    /**
     * Boxed Double that is null when the key is missing, so totals over several jobs must skip or
     * default nulls before unboxing.
     */
    @SerializedName("driverEarning")
    @Expose
    private Double driverEarning;
    /**
     * User is imported from the GetOrderDetails models, not the ChatMessages package, so it has
     * the fields that class declares.
     */
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("order")
    @Expose
    private Order order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

}
