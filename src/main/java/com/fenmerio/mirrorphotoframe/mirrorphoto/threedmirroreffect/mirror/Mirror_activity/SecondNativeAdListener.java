/*
 * Fills the second native ad slot of the start screen once its ad loads. It follows the same steps
 * as the first slot but uses native_ad_container2 and the activity's secondNativeAd fields. It
 * shows the container, inflates the shared native ad layout into it and adds an AdChoices icon. It
 * then copies the advertiser name, social context, body, call to action and sponsored label into
 * the views and registers the view for clicks; load errors change nothing.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import java.util.ArrayList;
import java.util.List;

final class SecondNativeAdListener
        implements NativeAdListener {
    final Mirror_Start_Activity owner;

    SecondNativeAdListener(Mirror_Start_Activity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked(Ad ad) {

    }

    @Override
    public final void onAdLoaded(Ad ad) {
        this.owner.secondNativeAdContainer = (LinearLayout) this.owner.findViewById(R.id.native_ad_container2);
        this.owner.secondNativeAdContainer.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this.owner);
        // With attachToRoot false the view takes the container's layout parameters without being
        // attached twice; addView on the next line attaches it.
        this.owner.secondNativeAdView = (LinearLayout) inflater.inflate(R.layout.mirror_fb_native_ad, owner.secondNativeAdContainer, false);
        this.owner.secondNativeAdContainer.addView(this.owner.secondNativeAdView);
        // As in the first slot, the AdChoices container is found through the activity layout
        // rather than the inflated view, and the icon is inserted at index 0.
        LinearLayout adChoicesContainer = (LinearLayout) this.owner.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this.owner, this.owner.secondNativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        MediaView mediaView = (MediaView) this.owner.secondNativeAdView.findViewById(R.id.native_ad_media);
        AdIconView iconView = (AdIconView) this.owner.secondNativeAdView.findViewById(R.id.native_ad_icon);
        TextView titleView = (TextView) this.owner.secondNativeAdView.findViewById(R.id.native_ad_title);
        TextView sponsoredLabel = (TextView) this.owner.secondNativeAdView.findViewById(R.id.sponsored_label);
        TextView socialContextView = (TextView) this.owner.secondNativeAdView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = (TextView) this.owner.secondNativeAdView.findViewById(R.id.native_ad_body);
        Button callToActionButton = (Button) this.owner.secondNativeAdView.findViewById(R.id.native_ad_call_to_action);
        // Texts are read from owner.secondNativeAd, which onCreate assigns before calling loadAd;
        // the ad argument is not used.
        titleView.setText(this.owner.secondNativeAd.getAdvertiserName());
        socialContextView.setText(this.owner.secondNativeAd.getAdSocialContext());
        bodyView.setText(this.owner.secondNativeAd.getAdBodyText());
        callToActionButton.setText(this.owner.secondNativeAd.getAdCallToAction());
        sponsoredLabel.setText(this.owner.secondNativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered to take clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        this.owner.secondNativeAd.registerViewForInteraction(this.owner.secondNativeAdView, mediaView, iconView, clickableViews);
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        error.getErrorMessage();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }
}
