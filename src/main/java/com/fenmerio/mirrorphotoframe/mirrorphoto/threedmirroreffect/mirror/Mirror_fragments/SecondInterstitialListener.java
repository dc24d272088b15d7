package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listener for the second interstitial. It mirrors the first one but reloads through
 * loadSecondInterstitialAd, so the fragment reloads the ad that was closed.
 */
final class SecondInterstitialListener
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
        fragment.loadSecondInterstitialAd();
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

    SecondInterstitialListener(Mirror_Main_Fragment fragment)
    {
        this.fragment = fragment;
    }
}
