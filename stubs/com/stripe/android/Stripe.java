package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.BankAccount;
import com.stripe.android.model.Token;

/**
 * Plain stand-in for the Stripe payment service, which is not reachable here. A bank account
 * token is made locally and answered on the main looper; its id, btok_<routing number>_<last four
 * digits of the account number>, carries what the backend stand-in shows for the account on file.
 */
public class Stripe {
    private String publishableKey;

    public Stripe(Context context) {
    }

    public void setDefaultPublishableKey(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void createBankAccountToken(BankAccount bankAccount, final TokenCallback callback) {
        String routingNumber = bankAccount.getRoutingNumber();
        String accountNumber = bankAccount.getAccountNumber();
        final String error;
        final Token token;
        if (!isDigitsAndDashes(routingNumber)) {
            error = "Invalid routing number";
        } else if (!isDigitsAndDashes(accountNumber) || accountNumber.replace("-", "").length() < 4) {
            error = "Invalid account number";
        } else {
            error = null;
        }
        if (error == null) {
            String digits = accountNumber.replace("-", "");
            // Routing 110000000 and account 000-123-456789 give btok_110000000_6789, unlike the
            // generated ids Stripe returns.
            token = new Token("btok_" + routingNumber + "_" + digits.substring(digits.length() - 4));
        } else {
            token = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    callback.onError(new Exception(error));
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    private static boolean isDigitsAndDashes(String text) {
        return text != null && text.matches("[0-9-]+");
    }
}
