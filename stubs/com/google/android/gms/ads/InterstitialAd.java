// Stand-in for the ad SDK, which is not rebuilt here: only what HalloweenActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that serves nothing. loadAd marks it loaded at once and tells the listener.
 * show, on a loaded ad, marks it not loaded; the listener hears onAdClosed later on the main
 * thread, as when a person closes the ad.
 */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * No ad is served, so the unit goes unused.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Here the listener hears onAdLoaded before loadAd returns, unlike the real SDK, which loads
     * over the network and reports later.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdClosed();
            }
        });
    }
}
