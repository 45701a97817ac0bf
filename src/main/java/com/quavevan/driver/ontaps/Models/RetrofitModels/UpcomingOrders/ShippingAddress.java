package com.quavevan.driver.ontaps.Models.RetrofitModels.UpcomingOrders;

/**
 * Only referenced by Order; no caller reads the shipping address, so it carries no fields.
 */
public class ShippingAddress {

}
