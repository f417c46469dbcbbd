/* Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls. No ad ever loads. */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
