package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's load error. */
public class AdError {
    private final int errorCode;

    /**
     * Holds no message, unlike the SDK's AdError.
     */
    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
