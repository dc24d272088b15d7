/*
 * Shows the image saved at Mirror_Main_Fragment.imageFile and offers back, home, share targets and
 * a popup menu. Every button click in onClick first builds an ACTION_SEND intent with an image
 * MIME type, a store-link text and the file's Uri. The WhatsApp, Instagram and Facebook cases pin
 * that intent to one package, while the share-more case builds its own intent and opens a chooser.
 * A native ad fills its container once loaded. An interstitial is loaded at start, shown on the
 * home button if ready, and reloaded after it is dismissed. Both ads are destroyed with the
 * activity.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments.Mirror_Main_Fragment;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The back, home and share buttons route to onClick; the popup menu's items route to
 * onMenuItemClick.
 */
public class Mirror_Save_Activity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private ImageView backButton;
    private ImageView finalImage;
    private ImageView homeButton;
    private ImageView iv_Share_More;
    private ImageView whatsappButton;
    private ImageView instagramButton;
    private ImageView facebookButton;
    private ImageView menuButton;

    NativeAd nativeAd;
    /**
     * Both native ad views are assigned only inside onAdLoaded, so they stay null until an ad
     * arrives.
     */
    LinearLayout nativeAdContainer;
    LinearLayout nativeAdView;

    private InterstitialAd interstitialAd;

    /**
     * Loads only when no ad is ready, so an ad that has already loaded is not replaced. It is
     * called once at creation and again after each dismissal.
     */
    final void reloadInterstitial() {
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onClick(View v) {

        // This intent is built on every click, including home and back, so
        // Mirror_Main_Fragment.imageFile must already be set when any button is pressed.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" +
                this.getApplicationContext().getPackageName() + "&hl=en");
        // Uri of the saved image
        Uri uri = Uri.fromFile(Mirror_Main_Fragment.imageFile);
        share.putExtra(Intent.EXTRA_STREAM, uri);

        switch (v.getId()) {
            case R.id.home:

                Intent homeIntent = new Intent(
                        this.getApplicationContext(),
                        Mirror_Start_Activity.class);
                // With CLEAR_TOP, an existing start screen in the task is brought forward and the
                // activities above it, this one included, are finished.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);

                // The interstitial is shown only when it has already loaded; otherwise home
                // proceeds without an ad.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                break;


            case R.id.ic_back:
                finish();
                break;

            case R.id.iv_whatsapp:
                try {
                    // Pinning the package makes startActivity throw when that app is not
                    // installed; the catch turns this into a toast. The Instagram and Facebook
                    // cases work the same way.
                    share.setPackage("com.whatsapp");
                    Uri uri2 = Uri.fromFile(Mirror_Main_Fragment.imageFile);
                    share.putExtra(Intent.EXTRA_STREAM, uri2);
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(Mirror_Save_Activity.this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    share.setPackage("com.instagram.android");
                    // Appending "" turns the File into its path string, and new File rebuilds the
                    // same path, so the Uri matches the one built above.
                    Uri uri2 = Uri.fromFile(new File(Mirror_Main_Fragment.imageFile + ""));
                    share.putExtra(Intent.EXTRA_STREAM, uri2);
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(Mirror_Save_Activity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_facebook:

                try {
                    share.setPackage("com.facebook.katana");

                    Uri uri2 = Uri.fromFile(new File(Mirror_Main_Fragment.imageFile + ""));
                    share.putExtra(Intent.EXTRA_STREAM, uri2);
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(Mirror_Save_Activity.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_Share_More:

                // A separate intent with slightly different text is sent through a chooser, so the
                // user picks the target; this case has no try/catch.
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("image/*");

                shareintent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id="
                        +
                        this.getApplicationContext().getPackageName() + "&hl=en");
                // Uri of the saved image
                shareintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Mirror_Main_Fragment.imageFile + "")));
                startActivity(Intent.createChooser(shareintent, "Share Image using"));
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirror_save_activity);


        //-----------------ADD NATIVE -----------------

        nativeAd = new NativeAd(this, getString(R.string.native_fb3));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load errors are read but not acted on, so the container stays in its
                // layout-defined state.
                adError.getErrorMessage();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is looked up only once an ad has loaded and is made visible then.
                nativeAdContainer = findViewById(R.id.native_ad_container3);
                nativeAdContainer.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(Mirror_Save_Activity.this);
                // The ad view is inflated without attaching and then added explicitly, which keeps
                // the container's layout params on it.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.mirror_fb_native_ad, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);
                // Add the AdChoicesView

                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Mirror_Save_Activity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.

                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                TextView nativeAdSponsored = nativeAdView.findViewById(R.id.sponsored_label);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdSponsored.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button respond to clicks; the media and
                // icon are passed separately below.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        nativeAdView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();

        // The placement id comes from the interstitial_fb2 string resource.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb2));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // Loading the next ad as soon as one closes means a later home tap can show an ad
            // again.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                reloadInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                StringBuilder builder = new StringBuilder();
                builder.append(adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // The first load starts here; it may not finish before the user taps home.
        reloadInterstitial();


        this.backButton = (ImageView) findViewById(R.id.ic_back);
        this.backButton.setOnClickListener(this);
        // Glide loads the saved file into finalimg asynchronously, in the line after this one.
        this.finalImage = (ImageView) findViewById(R.id.finalimg);


        // Show the saved image
        Glide.with(this).load(Mirror_Main_Fragment.imageFile).into(finalImage);
        this.homeButton = (ImageView) findViewById(R.id.home);
        this.homeButton.setOnClickListener(this);
        this.whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        this.whatsappButton.setOnClickListener(this);
        this.instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        this.instagramButton.setOnClickListener(this);
        this.facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        this.facebookButton.setOnClickListener(this);
        this.iv_Share_More = (ImageView) findViewById(R.id.iv_Share_More);
        this.iv_Share_More.setOnClickListener(this);

        this.menuButton = (ImageView) findViewById(R.id.menu);

        // A new PopupMenu is built on each tap and anchored to the tapped view.
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popup = new PopupMenu(Mirror_Save_Activity.this, v);
                popup.setOnMenuItemClickListener(Mirror_Save_Activity.this);
                popup.inflate(R.menu.mirror_menu_popup);
                popup.show();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The ads keep their listeners, and through them this activity, until destroyed.
        nativeAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handled items return true; any other id falls to default and returns false.
        switch (item.getItemId()) {

            case R.id.rate:
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
                return true;
            case R.id.privacypolicy:
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps-privacy.example/home")));
                return true;
            case R.id.more:
                // Opens a market search for the publisher name taken from the account_name
                // resource.
                String devId = "market://search?q=pub:" + getResources().getString(R.string.account_name);
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(devId)));
                return true;

            case R.id.share:
                // Below M, the text recommendation is shared at once. From M on, it is shared only
                // when READ_EXTERNAL_STORAGE is granted; otherwise the permission is requested
                // with code 5 and the share runs on a later tap.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String message = "Let me Recommend to You this app Called " + getString(R.string.app_name);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message + " \n\n Mirror Lab is the Best Free Photo Editor App for You to Create Mirror Photos.\n\nhttps://play.google.com/store/apps/details?id=com.example.sampleapp");
                    startActivity(Intent.createChooser(sendIntent, "Choose one"));
                    return true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String message = "Let me Recommend to You this app Called " + getString(R.string.app_name);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, message + " \n\nMirror Lab is the Best Free Photo Editor App for You to Create Mirror Photos.\n\nhttps://play.google.com/store/apps/details?id=com.example.sampleapp");
                        startActivity(Intent.createChooser(sendIntent, "Choose one"));
                        return true;
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                        return true;
                    }
                }
            default:
                return false;
        }
    }
}
