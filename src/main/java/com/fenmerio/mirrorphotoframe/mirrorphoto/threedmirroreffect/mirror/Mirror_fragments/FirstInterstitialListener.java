/*
 * Receives interstitial ad callbacks for the main mirror fragment. The only one with an effect is
 * dismissal, which asks the fragment to load another interstitial.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class FirstInterstitialListener
        implements InterstitialAdListener
{

    @Override
    public final void onAdClicked(Ad ad)
    {
    }

    @Override
    public final void onAdLoaded(Ad ad)
    {
    }

    @Override
    public final void onError(Ad ad, AdError adError)
    {
        (new StringBuilder()).append(adError.getErrorMessage());
    }

    @Override
    public final void onInterstitialDismissed(Ad ad)
    {
        // The next load starts only after the shown ad has been closed, never while it is on
        // screen.
        fragment.loadInterstitialAd();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad)
    {
    }

    @Override
    public final void onLoggingImpression(Ad ad)
    {
    }

    final Mirror_Main_Fragment fragment;

    FirstInterstitialListener(Mirror_Main_Fragment fragment)
    {
        this.fragment = fragment;
    }
}
