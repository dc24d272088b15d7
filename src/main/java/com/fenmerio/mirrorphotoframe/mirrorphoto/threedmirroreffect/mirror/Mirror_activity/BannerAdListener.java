/*
 * Shows the banner container once its banner ad has loaded. The activity adds the ad view to the
 * container and passes both to this listener; clicks, impressions and errors leave the screen
 * unchanged.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class BannerAdListener
        implements AdListener {
    final Mirror_Start_Activity activity;
    final LinearLayout bannerContainer;

    BannerAdListener(Mirror_Start_Activity activity, LinearLayout bannerContainer) {
        this.activity = activity;
        this.bannerContainer = bannerContainer;
    }

    @Override
    public final void onAdClicked(Ad ad) {

    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Only this callback touches the layout, so the container keeps whatever visibility it
        // already had until a load succeeds.
        this.bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        (new StringBuilder()).append(error.getErrorMessage());
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
