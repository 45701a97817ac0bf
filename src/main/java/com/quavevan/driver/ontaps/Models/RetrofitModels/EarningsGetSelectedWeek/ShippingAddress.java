package com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetSelectedWeek;

/**
 * Only referenced by Order; no caller reads the shipping address, so it carries no fields.
 */
public class ShippingAddress {

}
