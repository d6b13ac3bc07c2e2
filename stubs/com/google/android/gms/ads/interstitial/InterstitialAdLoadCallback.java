/*
 * Stand-in for the Google Mobile Ads SDK, a service that is not rebuilt here: only the members that
 * MainActivity calls, with no network and nothing drawn.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
