/* Stand-in for the Google Mobile Ads SDK (see MobileAds): why no ad was loaded. */
package com.google.android.gms.ads;

public class LoadAdError {
    /** The SDK's code for a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
