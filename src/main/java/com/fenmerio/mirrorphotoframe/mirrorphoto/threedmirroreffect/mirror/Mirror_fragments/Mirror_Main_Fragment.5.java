package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Main_Activity;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import unnamed.MirrorConfig;

/**
 * Shows the photo beside a second tile with its transformed copy. It offers bottom lists for 2D
 * mirrors, 3D mirrors, filters and aspect ratios, loads banner and interstitial ads, and handles
 * clicks on its own controls.
 */
public class Mirror_Main_Fragment extends Fragment implements View.OnClickListener {
    Animation inAnimation;
    Animation outAnimation;
    LinearLayout bottomLayout;
    HorizontalLayoutManager horizontalLayoutManager;
    RecyclerView bottomRecycler;
    ImageView backButton;
    TextView textStyle;
    LinearLayout filterBar;
    LinearLayout imagesLayout;
    RelativeLayout captureLayout;
    RelativeLayout mirrorLayout;
    RelativeLayout containerLayout;
    RelativeLayout controlsLayout;
    RelativeLayout backgroundLayout;
    RelativeLayout bottomLayout3;
    RelativeLayout bottomLayout2;
    RelativeLayout cropScaleButton;
    RelativeLayout blurScaleButton;
    ImageView hiddenImage;
    ImageView previewImage;
    ImageView applyIcon;
    EffectAdapter2 effectAdapter;
    MirrorAdapter mirrorAdapter;
    EffectAdapter filterAdapter;
    FilterAdapter cropAdapter;
    LinearLayout bottomTabLayout;
    Bitmap sourceBitmap;
    DisplayMetrics displayMetrics;
    Mirror_TouchImageView firstTouchImage;
    Mirror_TouchImageView mirrorImage2;
    GPUImage gpuImage;
    /**
     * Nine slots, the size of an android.graphics.Matrix value array.
     */
    float[] matrixValues = new float[9];
    boolean autoRefresh = false;
    boolean isApplied = false;
    int viewWidth;
    int viewHeight;
    int selectedTab = 0;
    int selectedMode = 0;
    /**
     * One selection index is shared by all four adapters. An index chosen in one list shows as
     * highlighted at the same position in any other list bound afterwards.
     */
    int lastOffset = 0;
    int screenHeight;
    int screenWidth;
    int borderWidth = 0;
    Bitmap currentBitmap;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd4;

    /**
     * Builds the side-by-side mirror preview, the bottom tool bar and the ads.
     */
    @TargetApi(16)
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.mirror_main_activity, viewGroup, false);
        if (Build.VERSION.SDK_INT >= 16) {
            // Level 10 is ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, which was added in API 16,
            // hence the version check. The activity's own callback is invoked directly, before the
            // bitmaps below are set.
            getActivity().onTrimMemory(10);
        }

        backgroundLayout = (RelativeLayout) inflate.findViewById(R.id.imageContainerLayout);
        bottomLayout2 = (RelativeLayout) inflate.findViewById(R.id.twoD);
        controlsLayout = (RelativeLayout) inflate.findViewById(R.id.threeD);
        containerLayout = (RelativeLayout) inflate.findViewById(R.id.filter);
        blurScaleButton = (RelativeLayout) inflate.findViewById(R.id.blurScale);
        cropScaleButton = (RelativeLayout) inflate.findViewById(R.id.cropScale);
        filterBar = (LinearLayout) inflate.findViewById(R.id.topHeaderLayOut);
        bottomLayout = (LinearLayout) inflate.findViewById(R.id.mainBottomLayout);
        bottomTabLayout = (LinearLayout) inflate.findViewById(R.id.bottomTab);
        bottomRecycler = (RecyclerView) inflate.findViewById(R.id.bottomRecyclerView);
        mirrorLayout = (RelativeLayout) inflate.findViewById(R.id.apply);
        bottomLayout3 = (RelativeLayout) inflate.findViewById(R.id.cancel);
        textStyle = (TextView) inflate.findViewById(R.id.textStyle);
        backButton = (ImageView) inflate.findViewById(R.id.ic_back);
        applyIcon = (ImageView) inflate.findViewById(R.id.ic_apply);
        captureLayout = new RelativeLayout(getContext());
        hiddenImage = new ImageView(getContext());
        previewImage = (ImageView) inflate.findViewById(R.id.blurImg);
        bottomLayout2.setOnClickListener(this);
        controlsLayout.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
        blurScaleButton.setOnClickListener(this);
        cropScaleButton.setOnClickListener(this);
        mirrorLayout.setOnClickListener(this);
        bottomLayout3.setOnClickListener(this);
        applyIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        //bannerAdView block
        AdView bannerAdView = new AdView(getActivity(), getString(R.string.fb_banner3), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerLayout = (LinearLayout) inflate.findViewById(R.id.banner_container3);
        bannerLayout.addView(bannerAdView);

        // The listener is attached before loadAd is called below, so no callback of this load is
        // missed.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        bannerAdView.loadAd();
        displayMetrics = new DisplayMetrics();
        mirrorAdapter = new MirrorAdapter();
        effectAdapter = new EffectAdapter2();
        filterAdapter = new EffectAdapter();
        cropAdapter = new FilterAdapter();
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        hiddenImage.setVisibility(View.INVISIBLE);
        // Fills displayMetrics, which screenHeight and screenWidth are read from next, so this
        // call must come first.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        bottomTabLayout.setVisibility(View.GONE);
        filterBar.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        bottomRecycler.setHasFixedSize(true);
        horizontalLayoutManager = new HorizontalLayoutManager(getContext());
        bottomRecycler.setLayoutManager(horizontalLayoutManager);
        currentBitmap = Mirror_Main_Activity.sharedBitmap;
        // A non-null sourceBitmap takes precedence over the bitmap shared by Mirror_Main_Activity.
        if (sourceBitmap != null) {
            currentBitmap = sourceBitmap;
        }
        firstTouchImage = new Mirror_TouchImageView(getContext());
        firstTouchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imagesLayout = new LinearLayout(getContext());
        // -2 is WRAP_CONTENT in both directions, with a layout weight of 16.
        imagesLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 16.0f));
        // viewWidth and viewHeight are read right after this call, so it must stay ahead of the
        // layout params below.
        computeViewSize(0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        // 13 is RelativeLayout.CENTER_IN_PARENT, which centres the preview within its parent.
        layoutParams.addRule(13);
        backgroundLayout.setLayoutParams(layoutParams);
        // Each tile takes half the width less the border. With viewWidth 1080, viewHeight 1080 and
        // borderWidth 0, both tiles are 540 × 1080. A border of 10 gives 530 × 1070.
        firstTouchImage.setLayoutParams(new LinearLayout.LayoutParams((viewWidth / 2) - borderWidth, viewHeight - borderWidth));
        mirrorImage2.setLayoutParams(new LinearLayout.LayoutParams((viewWidth / 2) - borderWidth, viewHeight - borderWidth));
        imagesLayout.addView(firstTouchImage);
        imagesLayout.addView(mirrorImage2);
        firstTouchImage.initialize();
        mirrorImage2.initialize();
        backgroundLayout.addView(imagesLayout);
        firstTouchImage.setImageBitmap(currentBitmap);
        // The second tile shows MirrorConfig.flipBitmap's result for mode 2 rather than
        // currentBitmap itself.
        mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
        bindFirstTileListeners();
        bindSecondTileListeners();
        // Every transition type is disabled, so children added to, removed from or resized in
        // backgroundLayout change at once without animating.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        backgroundLayout.setLayoutTransition(layoutTransition);

        //interstitial fb3

        interstitialAd = new InterstitialAd(getActivity(), getContext().getResources().getString(R.string.interstitial_fb3));

        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {

            // onAdLoaded callback
            @Override
            public void onAdLoaded(Ad ad) {

            }

            // onAdClicked callback
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // onError callback
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            // onInterstitialDisplayed callback
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // onInterstitialDismissed callback
            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        loadFirstInterstitial();


        //interstitial fb4

        interstitialAd4 = new InterstitialAd(getActivity(), getContext().getResources().getString(R.string.interstitial_fb4));

        interstitialAd4.setAdListener(new com.facebook.ads.InterstitialAdListener() {

            // onAdLoaded callback
            @Override
            public void onAdLoaded(Ad ad) {

            }

            // onAdClicked callback
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // onError callback
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            // onInterstitialDisplayed callback
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // onInterstitialDismissed callback
            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        loadSecondInterstitial();

        return inflate;
    }


    /**
     * Adapter for MirrorConfig.mirror2dIcons. The item count follows that array's length, and the
     * highlight follows lastOffset.
     */
    final class MirrorAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MirrorHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mirror_item_layout, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            MirrorHolder aa = (MirrorHolder) viewHolder;
            aa.image.setImageResource(MirrorConfig.mirror2dIcons[i]);
            aa.highlightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the item that is already selected does nothing.
                    if (lastOffset != i) {
                        applyIcon.setVisibility(View.VISIBLE);
                        bottomLayout.startAnimation(inAnimation);
                        bottomLayout.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.VISIBLE);
                        previewImage.clearFocus();
                        previewImage.requestFocus();
                        lastOffset = i;
                        // A full rebind is needed because both the previously selected row and the
                        // new one change background.
                        notifyDataSetChanged();
                    }
                }
            });

            // Both branches set a background because holders are recycled. Without the else
            // branch, a reused row that was once selected would keep the highlight.
            if (lastOffset == i) {
                aa.highlightLayout.setBackgroundResource(R.drawable.mirror_item_bkg);
            } else {
                aa.highlightLayout.setBackgroundColor(getResources().getColor(R.color.lightprimary));
            }
        }

        @Override
        public int getItemCount() {
            return MirrorConfig.mirror2dIcons.length;
        }

        final class MirrorHolder extends RecyclerView.ViewHolder {
            ImageView image;
            RelativeLayout highlightLayout;

            MirrorHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.recycleImage);
                highlightLayout = (RelativeLayout) view.findViewById(R.id.backtoHighlight);
            }
        }
    }


    /**
     * Adapter for MirrorConfig.mirror3dIcons, with the same selection rules as MirrorAdapter.
     */
    final class EffectAdapter2 extends RecyclerView.Adapter {

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new Mirror3dHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mirror_item_layout, null));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            Mirror3dHolder uu = (Mirror3dHolder) viewHolder;
            uu.image.setImageResource(MirrorConfig.mirror3dIcons[i]);
            uu.highlightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lastOffset != i) {
                        lastOffset = i;
                        notifyDataSetChanged();
                        applyIcon.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.startAnimation(inAnimation);
                        // Unlike the 2D adapter, choosing a 3D item also hides the bottom tab bar.
                        bottomTabLayout.setVisibility(View.GONE);
                    }
                }
            });
            if (lastOffset == i) {
                uu.highlightLayout.setBackgroundResource(R.drawable.mirror_item_bkg);
            } else {
                uu.highlightLayout.setBackgroundColor(getResources().getColor(R.color.lightprimary));
            }
        }

        @Override
        public final int getItemCount() {
            return MirrorConfig.mirror3dIcons.length;
        }

        final class Mirror3dHolder extends RecyclerView.ViewHolder {
            ImageView image;
            RelativeLayout highlightLayout;

            Mirror3dHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.recycleImage);
                highlightLayout = (RelativeLayout) view.findViewById(R.id.backtoHighlight);
            }
        }
    }

    /**
     * Adapter for MirrorConfig.filterIcons, with a caption for each item.
     */
    final class EffectAdapter extends RecyclerView.Adapter {

        @Override
        public final int getItemCount() {
            return MirrorConfig.filterIcons.length;
        }


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            EffectHolder effectHolder = (EffectHolder) viewHolder;
            effectHolder.image.setImageResource(MirrorConfig.filterIcons[i]);
            // filterNames is read with the same index as filterIcons, so it must have at least as
            // many entries.
            effectHolder.textView.setText(MirrorConfig.filterNames[i]);
            // Only the icon is clickable here, while the other adapters listen on the whole
            // highlight layout.
            effectHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lastOffset != i) {
                        lastOffset = i;
                        notifyDataSetChanged();
                        applyIcon.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.VISIBLE);
                        previewImage.clearFocus();
                        previewImage.requestFocus();
                    }
                }
            });
            if (lastOffset == i) {
                effectHolder.highlightLayout.setBackgroundResource(R.drawable.mirror_item_bkg);

            } else {
                effectHolder.highlightLayout.setBackgroundColor(getResources().getColor(R.color.lightprimary));

            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new EffectHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mirror_filter_item_layout, null));
        }

        final class EffectHolder extends RecyclerView.ViewHolder {
            RelativeLayout backgroundLayout;
            ImageView image;
            RelativeLayout highlightLayout;
            TextView textView;
            TextView cropModeText;

            EffectHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.recycleImage);
                textView = (TextView) view.findViewById(R.id.txt_effect);
                cropModeText = (TextView) view.findViewById(R.id.tv_cropMode);
                backgroundLayout = (RelativeLayout) view.findViewById(R.id.tv_backgraound);
                highlightLayout = (RelativeLayout) view.findViewById(R.id.backtoHighlight);
                // Every new holder replaces the fragment's gpuImage, so the field keeps the
                // instance from the last holder created.
                gpuImage = new GPUImage(Mirror_Main_Fragment.this.getContext());
            }
        }
    }

    /**
     * Lists MirrorConfig.aspectRatios. A tap only moves the shared selection and touches no other
     * panel.
     */
    final class FilterAdapter extends RecyclerView.Adapter {

        @Override
        public final int getItemCount() {
            return MirrorConfig.aspectRatios.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            CropHolder cropHolder = (CropHolder) viewHolder;
            cropHolder.cropModeText.setText(MirrorConfig.aspectRatios[i]);
            cropHolder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lastOffset != i) {
                        lastOffset = i;
                        notifyDataSetChanged();
                    }
                }
            });
            if (lastOffset == i) {
                cropHolder.backgroundLayout.setBackgroundResource(R.drawable.mirror_item_bkg);
            } else {
                cropHolder.backgroundLayout.setBackgroundColor(getResources().getColor(R.color.lightprimary));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CropHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mirror_crop_item_layout, null));
        }

        final class CropHolder extends RecyclerView.ViewHolder {
            TextView cropModeText;
            RelativeLayout backgroundLayout;

            CropHolder(View view) {
                super(view);
                cropModeText = (TextView) view.findViewById(R.id.tv_cropMode);
                backgroundLayout = (RelativeLayout) view.findViewById(R.id.tv_backgraound);
                // As in EffectHolder, each holder creation overwrites the shared gpuImage field.
                gpuImage = new GPUImage(Mirror_Main_Fragment.this.getContext());

            }
        }
    }

    /**
     * LinearLayoutManager fixed to horizontal layout, with a slower smooth scroll.
     */
    final class HorizontalLayoutManager extends LinearLayoutManager {
        private Context context;

        /**
         * The LinearLayoutManager constructor calls setOrientation, so the override below makes
         * this manager horizontal as soon as construction ends.
         */
        HorizontalLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        // Always lays items out horizontally, whatever orientation is requested.
        @Override
        public final void setOrientation(int orientation) {
            super.setOrientation(HORIZONTAL);
        }

        @Override
        public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // This is milliseconds per pixel, 14 times the scroller's default of 25 per
                    // inch. At 440 dpi that is 350 / 440 ≈ 0.80 ms per pixel, so a 1000 px scroll
                    // takes about 800 ms.
                    return 350.0F / (float) displayMetrics.densityDpi;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // The scroller asks this manager which way the target lies; for a horizontal
                    // manager the vector has only an x part.
                    return HorizontalLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

    }
}
