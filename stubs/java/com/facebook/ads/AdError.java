// Stand-in for Audience Network's com.facebook.ads.AdError: an error message.
package com.facebook.ads;

public class AdError {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
