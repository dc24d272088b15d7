/*
 * Keeps an interstitial ad ready for the start activity. Each time one is dismissed it asks the
 * activity to load the next, so a later showInterstitialAd finds a loaded ad; the other callbacks
 * change nothing.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialDismissListener
        implements InterstitialAdListener {
    final Mirror_Start_Activity owner;

    InterstitialDismissListener(Mirror_Start_Activity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        (new StringBuilder()).append(error.getErrorMessage());
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        // loadInterstitialAd skips the request while an ad is still loaded.
        this.owner.loadInterstitialAd();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
