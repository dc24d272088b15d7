/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members the app calls, so that its ad code runs on the host. Loads always succeed, nothing is
 * fetched and nothing is shown beyond a log line.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * A native ad whose texts are fixed placeholders; a load reports loaded to its listener.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once and never calls onError or onMediaDownloaded.
     */
    public void loadAd() {
        Log.d("AdStandIn", "native ad loaded: " + placementId);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** Drops the listener, so a destroyed ad reports nothing more. */
    public void destroy() {
        Log.d("AdStandIn", "native ad destroyed: " + placementId);
        listener = null;
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdSocialContext() {
        return "Sponsored content";
    }

    public String getAdBodyText() {
        return "Ad placeholder " + placementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * Only logs. Unlike the SDK, it attaches no click or impression handling to the views.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        Log.d("AdStandIn", "native ad registered: " + placementId + ", " + clickableViews.size() + " clickable views");
    }
}
