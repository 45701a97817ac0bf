package com.stripe.android.model;

/**
 * Plain stand-in for a Stripe token: only its id.
 */
public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
