package com.quavevan.driver.ontaps.Models.RetrofitModels.UpcomingOrders;

/**
 * Only referenced by Order; no caller reads a product here, so it carries no fields.
 */
public class Product {

}
