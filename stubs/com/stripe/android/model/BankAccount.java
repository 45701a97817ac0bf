/*
 * Unlike the library's class, country and currency have no getters.
 */
package com.stripe.android.model;

/**
 * Plain stand-in for the bank account details sent to Stripe for a token.
 */
public class BankAccount {
    private final String accountNumber;
    private final String countryCode;
    private final String currency;
    private final String routingNumber;

    public BankAccount(String accountNumber, String countryCode, String currency, String routingNumber) {
        this.accountNumber = accountNumber;
        this.countryCode = countryCode;
        this.currency = currency;
        this.routingNumber = routingNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }
}
