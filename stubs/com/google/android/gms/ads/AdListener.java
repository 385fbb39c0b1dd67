// Stand-in for the ad SDK, which is not rebuilt here: only what HalloweenActivity calls.
package com.google.android.gms.ads;

/**
 * Hears an InterstitialAd's events. Each method does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
