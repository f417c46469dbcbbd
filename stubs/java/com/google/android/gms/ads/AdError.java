/* Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls. No ad ever loads. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * The code is dropped here, unlike the SDK's AdError, which returns it from getCode.
     */
    public AdError(int code, String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
