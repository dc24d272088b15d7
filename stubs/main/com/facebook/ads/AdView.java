/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members the app calls, so that its ad code runs on the host. Loads always succeed, nothing is
 * fetched and nothing is shown beyond a log line.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * A banner: an empty view that reports loaded to its listener on each load.
 */
public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    /**
     * adSize is ignored; onMeasure always gives a 50 dp height.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    /**
     * BANNER_HEIGHT_50: as wide as its parent allows and 50 dp high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once and never calls onError. The SDK fetches the ad over the network and
     * calls back later.
     */
    public void loadAd() {
        Log.d("AdStandIn", "banner loaded: " + placementId);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** Drops the listener, so a destroyed banner reports nothing more. */
    public void destroy() {
        Log.d("AdStandIn", "banner destroyed: " + placementId);
        listener = null;
    }
}
