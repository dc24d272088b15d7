/*
 * Receives banner ad callbacks from the Facebook Audience Network SDK for the main mirror
 * fragment. Only the error callback does anything: it reads the error message. No callback changes
 * fragment state.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class BannerAdListener
        implements AdListener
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
    public final void onLoggingImpression(Ad ad)
    {
    }

    /**
     * Owning fragment, set once in the constructor; none of the callbacks above reads it.
     */
    final Mirror_Main_Fragment fragment;

    BannerAdListener(Mirror_Main_Fragment fragment)
    {
        this.fragment = fragment;
    }
}
