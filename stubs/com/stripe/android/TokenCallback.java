package com.stripe.android;

import com.stripe.android.model.Token;

/**
 * Plain stand-in for Stripe's token callback.
 */
public interface TokenCallback {
    void onError(Exception error);

    void onSuccess(Token token);
}
