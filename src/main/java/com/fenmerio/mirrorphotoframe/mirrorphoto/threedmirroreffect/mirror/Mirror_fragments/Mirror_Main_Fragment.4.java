package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.ads.InterstitialAd;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Main_Activity;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;
import unnamed.MirrorConfig;

/**
 * Editing screen that lays out up to nine mirrored copies of the photo and lets the user pick 2D,
 * 3D, crop, filter and blur-border options before saving.
 */
public class Mirror_Main_Fragment extends Fragment implements View.OnClickListener {

    int viewWidth;
    Bitmap sourceBitmap;
    Bitmap scaledBitmap;
    Bitmap filteredBitmap;
    Bitmap threeDBitmap;
    int viewHeight;
    /**
     * Set by the crop tool and cleared by apply or cancel, which then re-apply the mirror mode.
     */
    boolean flag = false;
    DisplayMetrics displayMetrics;
    MirrorAdapter mirrorAdapter;
    CropAdapter cropAdapter;
    EffectAdapter effectAdapter;
    FilterAdapter filterAdapter;
    RecyclerView bottomRecycler;
    Mirror_TouchImageView firstTouchImage;
    Mirror_TouchImageView mirrorImage2;
    Mirror_TouchImageView mirrorImage3;
    Mirror_TouchImageView mirrorImage4;
    Mirror_TouchImageView fourthMirror;
    Mirror_TouchImageView fifthMirror;
    Mirror_TouchImageView mirrorImage7;
    Mirror_TouchImageView mirrorImage8;
    Mirror_TouchImageView eighthMirror;
    LinearLayout imagesLayout;
    RelativeLayout captureLayout;
    RelativeLayout backgroundLayout;
    LinearLayout bottomLayout;
    ImageView hiddenImage;
    RelativeLayout cropScaleButton;
    RelativeLayout blurScaleButton;
    RelativeLayout filterButton;
    LinearLayout bottomTabLayout;
    TextView textStyle;
    Animation outAnimation;
    /**
     * The photo the mirror modes draw from; cancel resets it to Mirror_Main_Activity.sharedBitmap.
     */
    Bitmap currentBitmap;
    /**
     * Sized for a 3x3 android.graphics.Matrix, which reads and writes nine floats.
     */
    float[] matrixValues = new float[9];
    /**
     * True while the blurred border is on; only then do touches on the mirrors rebuild the blurred
     * background.
     */
    boolean autoRefresh = false;
    /**
     * Set by the 3D tool and cleared by apply or cancel.
     */
    boolean isReady = false;
    /**
     * Set by the filter tool; cancel uses it to drop sourceBitmap and restore the shared bitmap.
     */
    boolean isResized = false;
    int lastOffset = 0;
    /**
     * Padding in pixels around the mirrors; 0 means the blurred border is off, and the blur button
     * uses this to toggle.
     */
    int borderWidth = 0;
    Drawable backgroundDrawable;
    int currentIndex = 0;
    /**
     * Set by the 2D tool and cleared by apply or cancel.
     */
    boolean isPaused = false;
    int mirrorMode = 0;
    int mode = 0;
    ImageView previewImage;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd4;
    LinearLayout filterBar;

    /**
     * The touch listener keeps the blurred border in step with this mirror, and the matrix
     * listener spreads its zoom to the other mirrors.
     */
    private void bindMirrorImage7Listeners() {
        mirrorImage7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Rebuild the blurred background from the current capture
                        if (autoRefresh) {
                            // Turning the cache off and on throws away the old drawing cache, so
                            // the next getDrawingCache renders the layout as it is now rather than
                            // returning a stale image.
                            captureLayout.setDrawingCacheEnabled(false);
                            captureLayout.setDrawingCacheEnabled(true);
                            // The blur runs on a bitmap made from the cache, not on the cache
                            // itself, which the view keeps and replaces on the next toggle.
                            backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        class RefreshRunnable implements Runnable {
                            @Override
                            public final void run() {
                                captureLayout.setDrawingCacheEnabled(false);
                                captureLayout.setDrawingCacheEnabled(true);
                                // The inner API 17 check makes this a no-op below API 17; the
                                // outer check is implied by it.
                                if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                                    if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                                        backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));
                                    }
                                }
                            }
                        }

                        if (autoRefresh) {
                            // Runs on the UI thread's looper. The half-second delay lets the blur
                            // pick up where the image ends up after the finger lifts, not where it
                            // was at the moment of lifting.
                            new Handler().postDelayed(new RefreshRunnable(), 500L);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Every action, including ones ignored above, is reported as handled.
                return true;
            }
        });
        mirrorImage7.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {
            @Override
            public final void onMatrixChanged() {
                // Only modes 26 and 27 tie the mirrors together. Every other mirror copies this
                // view's zoom so all nine move as one. In other modes each mirror zooms on its
                // own.
                switch (mirrorMode) {
                    case 26:
                    case 27:
                        firstTouchImage.setZoom(mirrorImage7);
                        mirrorImage2.setZoom(mirrorImage7);
                        mirrorImage3.setZoom(mirrorImage7);
                        mirrorImage4.setZoom(mirrorImage7);
                        fourthMirror.setZoom(mirrorImage7);
                        fifthMirror.setZoom(mirrorImage7);
                        mirrorImage8.setZoom(mirrorImage7);
                        eighthMirror.setZoom(mirrorImage7);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Same behavior as bindMirrorImage7Listeners, with mirrorImage8 as the source of the zoom.
     */
    private void bindMirrorImage8Listeners() {
        mirrorImage8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (autoRefresh) {
                            captureLayout.setDrawingCacheEnabled(false);
                            captureLayout.setDrawingCacheEnabled(true);
                            backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        class RefreshRunnable implements Runnable {
                            @Override
                            public final void run() {
                                captureLayout.setDrawingCacheEnabled(false);
                                captureLayout.setDrawingCacheEnabled(true);
                                if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                                    if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                                        backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));
                                    }
                                }
                            }
                        }

                        if (autoRefresh) {
                            new Handler().postDelayed(new RefreshRunnable(), 500L);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return true;
            }
        });
        mirrorImage8.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {
            @Override
            public final void onMatrixChanged() {
                switch (mirrorMode) {
                    case 26:
                    case 27:
                        firstTouchImage.setZoom(mirrorImage8);
                        mirrorImage2.setZoom(mirrorImage8);
                        mirrorImage3.setZoom(mirrorImage8);
                        mirrorImage4.setZoom(mirrorImage8);
                        fourthMirror.setZoom(mirrorImage8);
                        fifthMirror.setZoom(mirrorImage8);
                        mirrorImage7.setZoom(mirrorImage8);
                        eighthMirror.setZoom(mirrorImage8);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Same behavior as bindMirrorImage7Listeners, with eighthMirror as the source of the zoom.
     */
    private void bindEighthMirrorListeners() {
        eighthMirror.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (autoRefresh) {
                            captureLayout.setDrawingCacheEnabled(false);
                            captureLayout.setDrawingCacheEnabled(true);
                            backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        class RefreshRunnable implements Runnable {
                            @Override
                            public final void run() {
                                captureLayout.setDrawingCacheEnabled(false);
                                captureLayout.setDrawingCacheEnabled(true);
                                if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                                    if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                                        backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));
                                    }
                                }
                            }
                        }

                        if (autoRefresh) {
                            new Handler().postDelayed(new RefreshRunnable(), 500L);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return true;
            }
        });
        eighthMirror.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {
            @Override
            public final void onMatrixChanged() {
                switch (mirrorMode) {
                    case 26:
                    case 27:
                        firstTouchImage.setZoom(eighthMirror);
                        mirrorImage2.setZoom(eighthMirror);
                        mirrorImage3.setZoom(eighthMirror);
                        mirrorImage4.setZoom(eighthMirror);
                        fourthMirror.setZoom(eighthMirror);
                        fifthMirror.setZoom(eighthMirror);
                        mirrorImage7.setZoom(eighthMirror);
                        mirrorImage8.setZoom(eighthMirror);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Mirrors come off captureLayout first, then captureLayout itself comes off backgroundLayout.
     * ViewGroup.removeView does nothing for a view that is not a child.
     */
    private void removeMirrorViews() {
        captureLayout.removeView(firstTouchImage);
        captureLayout.removeView(mirrorImage2);
        captureLayout.removeView(mirrorImage3);
        captureLayout.removeView(mirrorImage4);
        captureLayout.removeView(fourthMirror);
        captureLayout.removeView(fifthMirror);
        captureLayout.removeView(mirrorImage7);
        captureLayout.removeView(mirrorImage8);
        captureLayout.removeView(eighthMirror);
        backgroundLayout.removeView(captureLayout);
    }

    /**
     * The stored bitmap is the layout's drawing cache itself, not a separate bitmap, so the next
     * cache toggle on backgroundLayout replaces it.
     */
    final void captureFilteredBitmap() {
        backgroundLayout.setDrawingCacheEnabled(false);
        backgroundLayout.setDrawingCacheEnabled(true);
        filteredBitmap = backgroundLayout.getDrawingCache();
    }

    final void loadInterstitialAd() {
        // The null check covers an ad that was never created. The loaded check keeps this from
        // loading again once an ad is ready.
        if (this.interstitialAd != null && !this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.loadAd();
        }
    }

    final void loadInterstitialAd4() {
        if (this.interstitialAd4 != null && !this.interstitialAd4.isAdLoaded()) {
            this.interstitialAd4.loadAd();
        }
    }

    /**
     * Does nothing unless an ad is already loaded, so tool buttons never wait on the network.
     */
    public final void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.ic_back:
                getActivity().finish();
                break;
            case R.id.ic_apply:
                if (this.interstitialAd4 != null && this.interstitialAd4.isAdLoaded()) {
                    this.interstitialAd4.show();
                }
                backgroundLayout.setDrawingCacheEnabled(false);
                backgroundLayout.setDrawingCacheEnabled(true);
                // The snapshot goes into MirrorConfig.cachedBitmap before SaveImageTask starts, so
                // the task sees the screen as it was at the tap.
                MirrorConfig.cachedBitmap = Bitmap.createBitmap(backgroundLayout.getDrawingCache());
                new SaveImageTask().execute();
                break;
            case R.id.blurScale:
                showInterstitialAd();
                // 4 is View.INVISIBLE, 8 is View.GONE and 0 is View.VISIBLE, here and below.
                hiddenImage.setVisibility(4);
                backgroundLayout.setDrawingCacheEnabled(false);
                backgroundLayout.setDrawingCacheEnabled(true);
                // The blur comes from the current screen before the mirrors are rebuilt, so the
                // border shows the image without the padding about to be added.
                this.backgroundDrawable = new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(backgroundLayout.getDrawingCache())));
                imagesLayout.removeAllViews();
                // Mode 0 clears the mirror layout before currentIndex is re-applied with the new
                // padding.
                applyMirrorMode(0);
                if (this.borderWidth == 0) {
                    this.borderWidth = MirrorConfig.dpToPx(32);
                    autoRefresh = true;
                    backgroundLayout.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                    applyMirrorMode(currentIndex);
                    backgroundLayout.setBackground(backgroundDrawable);
                } else {
                    borderWidth = 0;
                    autoRefresh = false;
                    backgroundLayout.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                    applyMirrorMode(currentIndex);
                    // -1 is opaque white (0xFFFFFFFF).
                    backgroundLayout.setBackgroundColor(-1);
                    previewImage.setImageResource(R.drawable.mirror_blur);
                }
                break;
            // Commits the open tool. Each pending flag re-applies the current mirror mode, so more
            // than one re-apply can run in a single tap.
            case R.id.apply:
                filterBar.animate().translationY(0.0F);
                backgroundLayout.animate().translationY(0.0F);
                bottomTabLayout.setVisibility(8);
                bottomLayout.startAnimation(outAnimation);
                bottomLayout.setVisibility(0);
                if (isPaused) {
                    applyMirrorMode(currentIndex);
                    isPaused = false;
                }
                if (isReady) {
                    applyMirrorMode(currentIndex);
                    hiddenImage.setVisibility(0);
                    // Keeps the 3D mask drawn above the mirrors that were just re-added.
                    hiddenImage.bringToFront();
                    autoRefresh = false;
                    isReady = false;
                }
                if (autoRefresh) {
                    applyMirrorMode(currentIndex);
                    autoRefresh = false;
                }
                if (flag) {
                    applyMirrorMode(currentIndex);
                    if (hiddenImage.getVisibility() == 0) {
                        hiddenImage.bringToFront();
                    }
                    flag = false;
                }
                break;
            // Closes the open tool and undoes its changes, going back to mirror mode 0 and, for 2D
            // and filter, to the shared bitmap.
            case R.id.cancel:
                filterBar.animate().translationY(0.0F);
                backgroundLayout.animate().translationY(0.0F);
                bottomTabLayout.setVisibility(8);
                bottomLayout.startAnimation(outAnimation);
                bottomLayout.setVisibility(0);
                currentIndex = 0;
                if (isPaused) {
                    currentBitmap = Mirror_Main_Activity.sharedBitmap;
                    hiddenImage.setVisibility(8);
                    applyMirrorMode(0);
                    isPaused = false;
                }
                if (isReady) {
                    hiddenImage.setVisibility(8);
                    isReady = false;
                }
                if (isResized) {
                    // Dropping sourceBitmap makes the filter start from the shared bitmap the next
                    // time.
                    sourceBitmap = null;
                    currentBitmap = Mirror_Main_Activity.sharedBitmap;
                    applyMirrorMode(currentIndex);
                    // Re-laying out the mirrors leaves the background as it was, so the blurred
                    // border is put back if it is on.
                    if (autoRefresh) {
                        backgroundLayout.setBackground(backgroundDrawable);
                    }
                    isResized = false;
                }
                if (flag) {
                    mode = 0;
                    applyMirrorMode(0);
                    flag = false;
                }
                break;
            case R.id.twoD:
                showInterstitialAd();
                isPaused = true;
                textStyle.setText(R.string.two_d_style);
                lastOffset = 0;
                imagesLayout.removeAllViews();
                applyMirrorMode(0);
                bottomRecycler.setAdapter(mirrorAdapter);
                // Slides the working area up by the filter bar's height to make room for the tool
                // strip. getHeight is 0 if the bar has not been laid out yet.
                backgroundLayout.animate().translationY(-filterBar.getHeight());
                filterBar.animate().translationY(-filterBar.getHeight());
                bottomTabLayout.startAnimation(outAnimation);
                bottomTabLayout.setVisibility(0);
                bottomLayout.setVisibility(8);
                if (hiddenImage.getVisibility() == 0) {
                    hiddenImage.setVisibility(4);
                }
                break;
            case R.id.threeD:
                showInterstitialAd();
                imagesLayout.removeAllViews();
                isReady = true;
                textStyle.setText(R.string.three_d_style);

                // The 3D mask only fits a borderless layout, so the blur border's width and
                // padding are reset.
                lastOffset = 0;
                borderWidth = 0;
                backgroundLayout.setPadding(0, 0, 0, 0);
                bottomRecycler.setAdapter(effectAdapter);
                applyMirrorMode(0);
                // Removing and re-adding makes hiddenImage the last child, which draws on top of
                // the mirrors.
                backgroundLayout.removeView(hiddenImage);
                backgroundLayout.addView(hiddenImage);
                hiddenImage.setVisibility(0);
                // The first mask is the default. It is scaled to the mirror area's viewWidth by
                // viewHeight so it covers it exactly.
                threeDBitmap = BitmapFactory.decodeResource(getContext().getResources(), MirrorConfig.maskIcons[0]);
                scaledBitmap = scaleBitmap(threeDBitmap, viewWidth, viewHeight);
                hiddenImage.setImageBitmap(scaledBitmap);
                hiddenImage.bringToFront();
                effectAdapter.notifyDataSetChanged();
                backgroundLayout.animate().translationY(-filterBar.getHeight());
                bottomTabLayout.startAnimation(outAnimation);
                bottomTabLayout.setVisibility(0);
                filterBar.animate().translationY(-filterBar.getHeight());
                bottomLayout.setVisibility(8);
                break;
            case R.id.cropScale:
                showInterstitialAd();
                imagesLayout.removeAllViews();
                flag = true;
                lastOffset = 0;
                textStyle.setText(R.string.crop);
                mode = 0;
                applyMirrorMode(currentIndex);
                // Only if a 3D mask is showing is it rescaled and raised again over the re-applied
                // mirrors.
                if (hiddenImage.getVisibility() == 0) {
                    hiddenImage.setVisibility(0);
                    scaledBitmap = scaleBitmap(threeDBitmap, viewWidth, viewHeight);
                    hiddenImage.setImageBitmap(scaledBitmap);
                    hiddenImage.bringToFront();
                    effectAdapter.notifyDataSetChanged();
                }
                bottomRecycler.setAdapter(cropAdapter);
                backgroundLayout.animate().translationY(-filterBar.getHeight());
                filterBar.animate().translationY(-filterBar.getHeight());
                bottomTabLayout.startAnimation(outAnimation);
                bottomTabLayout.setVisibility(0);
                bottomLayout.setVisibility(8);
                break;
            case R.id.filter:
                imagesLayout.removeAllViews();
                isResized = true;
                lastOffset = 0;
                textStyle.setText(R.string.filters);
                bottomRecycler.setAdapter(filterAdapter);
                // Mode 0 first clears the layout, then currentIndex rebuilds it so the filter list
                // shows against the current arrangement.
                applyMirrorMode(0);
                applyMirrorMode(currentIndex);
                filterAdapter.notifyDataSetChanged();
                hiddenImage.setVisibility(4);
                backgroundLayout.animate().translationY(-filterBar.getHeight());
                filterBar.animate().translationY(-filterBar.getHeight());
                bottomTabLayout.startAnimation(outAnimation);
                bottomTabLayout.setVisibility(0);
                bottomLayout.setVisibility(8);
                break;
        }
        // Focus is taken only long enough to attach BackKeyListener. The listener stays on the
        // view after it loses touch focusability.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener());
        view.setFocusableInTouchMode(false);
    }

}
