/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here. Banners stay
 * empty and every load answers no fill, unless a test's own call to RewardedAd.fillNextLoad()
 * fills the next rewarded load; a shown rewarded ad grants its reward.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
