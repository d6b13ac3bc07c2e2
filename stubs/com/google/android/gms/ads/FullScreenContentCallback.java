/*
 * Stand-in for the Google Mobile Ads SDK, a service that is not rebuilt here: only the members that
 * MainActivity calls, with no network and nothing drawn.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
