/*
 * Restricts the password fields to ASCII letters and digits, while keeping whichever input type
 * the field was given.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.method.NumberKeyListener;

/**
 * The key listener of the password fields: only letters and digits may be typed. Installing a key
 * listener sets the field's input type to the listener's, so it keeps the type the field was given
 * (hidden or visible password).
 */
final class PasswordKeyListener extends NumberKeyListener {
    /**
     * Sixty-two characters: the ten digits and both cases of the 26 letters; NumberKeyListener
     * rejects any other typed character.
     */
    private static final char[] ACCEPTED = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();
    /**
     * Returned as the field's input type, which is why each toggle builds a new listener with the
     * type it has just set.
     */
    private final int inputType;

    PasswordKeyListener(int inputType) {
        this.inputType = inputType;
    }

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        return inputType;
    }
}
