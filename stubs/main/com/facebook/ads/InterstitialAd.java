/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members the app calls, so that its ad code runs on the host. Loads always succeed, nothing is
 * fetched and nothing is shown beyond a log line.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * A load makes the ad ready; show() uses it up, reporting it displayed and then dismissed.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Succeeds at once and calls back inside the call. The SDK loads asynchronously and may report
     * onError instead.
     */
    public void loadAd() {
        Log.d("AdStandIn", "interstitial loaded: " + placementId);
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Drops the listener and the loaded ad, so a destroyed ad shows and reports nothing more. */
    public void destroy() {
        Log.d("AdStandIn", "interstitial destroyed: " + placementId);
        listener = null;
        loaded = false;
    }

    /**
     * No screen opens: dismissed follows displayed at once, before show returns.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.d("AdStandIn", "interstitial shown: " + placementId);
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
