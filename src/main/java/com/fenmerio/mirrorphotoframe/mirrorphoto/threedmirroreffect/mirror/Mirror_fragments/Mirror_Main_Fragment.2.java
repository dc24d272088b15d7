package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Lays one source bitmap out as a grid of Mirror_TouchImageView tiles inside captureLayout,
 * centred in backgroundLayout, and applies GPUImage filters picked by list position.
 */
public class Mirror_Main_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Each applyStage method reassigns only the tile fields it uses. The others keep the views an
     * earlier stage put there, since nothing here clears them.
     */
    Mirror_TouchImageView firstTouchImage;
    Mirror_TouchImageView mirrorImage2;
    Mirror_TouchImageView mirrorImage3;
    Mirror_TouchImageView mirrorImage4;
    Mirror_TouchImageView fourthMirror;
    Mirror_TouchImageView fifthMirror;
    Mirror_TouchImageView mirrorImage7;
    Mirror_TouchImageView mirrorImage8;
    Mirror_TouchImageView eighthMirror;
    RelativeLayout backgroundLayout;
    RelativeLayout captureLayout;
    RelativeLayout mirrorLayout;

    Bitmap currentBitmap;

    ImageView previewImage;
    RelativeLayout blurScaleButton;

    LinearLayout bottomTabLayout;
    RelativeLayout bottomLayout3;
    FilterAdapter cropAdapter;
    RelativeLayout cropScaleButton;
    Drawable backgroundDrawable;
    DisplayMetrics displayMetrics;

    RelativeLayout containerLayout;
    EffectAdapter filterAdapter;

    Bitmap filteredBitmap;
    int viewHeight;

    int viewWidth;
    GPUImage gpuImage;
    float[] matrixValues = new float[9];
    boolean autoRefresh = false;
    int currentMode = 0;
    boolean flag = false;
    int mode = 0;
    boolean isResized = false;
    int borderWidth = 0;
    int adCounter = 0;

    /**
     * Lays out two tiles, one above the other.
     */
    private void applyStageOne() {
        loadSourceBitmap();

        firstTouchImage = new Mirror_TouchImageView(getContext());
        firstTouchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        // -2 is WRAP_CONTENT and rule 13 is CENTER_IN_PARENT. So captureLayout shrinks to the
        // tiles, and whatever width or height they leave shows as an even frame of
        // backgroundLayout around them.
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        wrapLayoutParams.addRule(13);
        captureLayout.setLayoutParams(wrapLayoutParams);
        // The sizes below all depend on viewWidth and viewHeight, so this call has to stay ahead
        // of them.
        computeViewSize(mode);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(13);
        backgroundLayout.setLayoutParams(lp);
        // With viewWidth 900, viewHeight 1000 and borderWidth 30, each tile is 870 x 470.
        // captureLayout wraps to 870 x 940, leaving 15 px of background left and right and 30 px
        // top and bottom.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(viewWidth - borderWidth, (viewHeight / 2) - borderWidth);
        lp1.addRule(10);
        firstTouchImage.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(viewWidth - borderWidth, (viewHeight / 2) - borderWidth);
        // The top margin equals the tile height, so the second tile starts exactly where the first
        // ends. Rule 10 above is ALIGN_PARENT_TOP.
        lp2.setMargins(0, (viewHeight / 2) - borderWidth, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        captureLayout.addView(firstTouchImage);
        captureLayout.addView(mirrorImage2);
        firstTouchImage.initialize();
        mirrorImage2.initialize();
        backgroundLayout.addView(captureLayout);
        // The bind methods read the tile fields. They must run after the new views are assigned,
        // or the listeners go onto views from an earlier layout.
        bindFirstTileListeners();
        bindSecondTileListeners();
    }

    private void applyStageTwo() {
        loadSourceBitmap();
        firstTouchImage = new Mirror_TouchImageView(getContext());
        firstTouchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        wrapLayoutParams.addRule(13);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(mode);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(13);
        backgroundLayout.setLayoutParams(lp);
        // Three columns, each viewWidth/3 minus two thirds of borderWidth. With 900 and 30 each
        // column is 280 wide and sits at 0, 280 and 560. The row is 840 wide, and the centred
        // wrapper leaves 30 px of background at each side. Rule 9 is ALIGN_PARENT_LEFT.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), viewHeight - borderWidth);
        lp1.addRule(9);
        firstTouchImage.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), viewHeight - borderWidth);
        lp2.setMargins((viewWidth / 3) - ((borderWidth * 2) / 3), 0, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), viewHeight - borderWidth);
        // Integer rounding happens before doubling, so this offset is exactly twice the column
        // width. The three columns therefore never overlap or leave a gap, even when viewWidth or
        // borderWidth don't divide by 3.
        lp3.setMargins((viewWidth / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        captureLayout.addView(firstTouchImage);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        firstTouchImage.initialize();
        mirrorImage2.initialize();
        mirrorImage3.initialize();
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
        bindThirdTileListeners();
    }

    private void applyStageThree() {
        loadSourceBitmap();
        firstTouchImage = new Mirror_TouchImageView(getContext());
        firstTouchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        wrapLayoutParams.addRule(13);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(mode);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(13);
        backgroundLayout.setLayoutParams(lp);
        // Full-width rows, so background shows only above and below. Row heights follow the thirds
        // rule used for the columns in applyStageTwo.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(viewWidth, (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp1.addRule(10);
        firstTouchImage.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(viewWidth, (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp2.setMargins(0, (viewHeight / 3) - ((borderWidth * 2) / 3), 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(viewWidth, (viewHeight / 3) - ((borderWidth * 2) / 3));
        // As with the columns, the offset is exactly twice the row height because rounding comes
        // before doubling.
        lp3.setMargins(0, (viewHeight / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        captureLayout.addView(firstTouchImage);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        firstTouchImage.initialize();
        mirrorImage2.initialize();
        mirrorImage3.initialize();
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
        bindThirdTileListeners();
    }

    private void applyStageFour() {
        loadSourceBitmap();
        firstTouchImage = new Mirror_TouchImageView(getContext());
        firstTouchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage4 = new Mirror_TouchImageView(getContext());
        mirrorImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        wrapLayoutParams.addRule(13);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(mode);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(13);
        backgroundLayout.setLayoutParams(lp);
        // Four columns, each viewWidth/4 minus half of borderWidth. With 800 and 20 each is 190
        // wide, at offsets 0, 190, 380 and 570, for a row 760 wide. Unlike the other stages,
        // height here loses only half of borderWidth.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((viewWidth / 4) - (borderWidth / 2), viewHeight - (borderWidth / 2));
        lp1.addRule(9);
        firstTouchImage.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((viewWidth / 4) - (borderWidth / 2), viewHeight - (borderWidth / 2));
        lp2.addRule(9);
        lp2.setMargins((viewWidth / 4) - (borderWidth / 2), 0, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((viewWidth / 4) - (borderWidth / 2), viewHeight - (borderWidth / 2));
        lp3.addRule(9);
        lp3.setMargins((viewWidth / 4) - (borderWidth / 2) + ((viewWidth / 4) - (borderWidth / 2)), 0, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((viewWidth / 4) - (borderWidth / 2), viewHeight - (borderWidth / 2));
        lp4.addRule(9);
        lp4.setMargins((viewWidth / 4) * 3 - (borderWidth * 3) / 2, 0, 0, 0);
        mirrorImage4.setLayoutParams(lp4);
        captureLayout.addView(firstTouchImage);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        captureLayout.addView(mirrorImage4);
        firstTouchImage.initialize();
        mirrorImage2.initialize();
        mirrorImage3.initialize();
        mirrorImage4.initialize();
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
        bindThirdTileListeners();
        bindFourthTileListeners();
    }

    private void applyStageFive() {
        loadSourceBitmap();
        firstTouchImage = new Mirror_TouchImageView(getContext());
        firstTouchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage4 = new Mirror_TouchImageView(getContext());
        mirrorImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        wrapLayoutParams.addRule(13);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(mode);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(13);
        backgroundLayout.setLayoutParams(lp);
        // A 2x2 grid with cells of half the size minus a full borderWidth. With 800 x 1000 and 20,
        // cells are 380 x 480 at offsets 380 and 480, leaving 20 px of background on every side.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth);
        // Rules 9 and 10 pin this cell to the top-left corner. The other cells are placed by
        // margins measured from that corner.
        lp1.addRule(9);
        lp1.addRule(10);
        firstTouchImage.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth);
        lp2.addRule(10);
        lp2.setMargins((viewWidth / 2) - borderWidth, 0, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth);
        lp3.addRule(9);
        lp3.setMargins(0, (viewHeight / 2) - borderWidth, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth);
        lp4.setMargins((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth, 0, 0);
        mirrorImage4.setLayoutParams(lp4);
        captureLayout.addView(firstTouchImage);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        captureLayout.addView(mirrorImage4);
        firstTouchImage.initialize();
        mirrorImage2.initialize();
        mirrorImage3.initialize();
        mirrorImage4.initialize();
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
        bindThirdTileListeners();
        bindFourthTileListeners();
    }

    private void applyStageSix() {
        loadSourceBitmap();
        firstTouchImage = new Mirror_TouchImageView(getContext());
        firstTouchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage4 = new Mirror_TouchImageView(getContext());
        mirrorImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fourthMirror = new Mirror_TouchImageView(getContext());
        fourthMirror.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fifthMirror = new Mirror_TouchImageView(getContext());
        fifthMirror.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage7 = new Mirror_TouchImageView(getContext());
        mirrorImage7.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage8 = new Mirror_TouchImageView(getContext());
        mirrorImage8.setScaleType(ImageView.ScaleType.CENTER_CROP);
        eighthMirror = new Mirror_TouchImageView(getContext());
        eighthMirror.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        wrapLayoutParams.addRule(13);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(mode);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(13);
        backgroundLayout.setLayoutParams(lp);
        // A 3x3 grid using the thirds rule in both directions. Cells fill row by row:
        // firstTouchImage, mirrorImage2 and mirrorImage3 on top; mirrorImage4, fourthMirror and
        // fifthMirror in the middle; mirrorImage7, mirrorImage8 and eighthMirror at the bottom.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp1.addRule(9);
        lp1.addRule(10);
        firstTouchImage.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp2.addRule(10);
        lp2.setMargins((viewWidth / 3) - ((borderWidth * 2) / 3), 0, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp3.addRule(10);
        lp3.setMargins((viewWidth / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp4.addRule(9);
        lp4.setMargins(0, (viewHeight / 3) - ((borderWidth * 2) / 3), 0, 0);
        mirrorImage4.setLayoutParams(lp4);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp5.setMargins((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3), 0, 0);
        fourthMirror.setLayoutParams(lp5);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp6.setMargins((viewWidth / 3) * 2 - ((borderWidth * 2) / 3) * 2, (viewHeight / 3) - ((borderWidth * 2) / 3), 0, 0);
        fifthMirror.setLayoutParams(lp6);
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp7.addRule(9);
        lp7.setMargins(0, (viewHeight / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0);
        mirrorImage7.setLayoutParams(lp7);
        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp8.setMargins((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0);
        mirrorImage8.setLayoutParams(lp8);
        RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp9.setMargins((viewWidth / 3) * 2 - ((borderWidth * 2) / 3) * 2, (viewHeight / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0);
        eighthMirror.setLayoutParams(lp9);
        captureLayout.addView(firstTouchImage);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        captureLayout.addView(mirrorImage4);
        captureLayout.addView(fourthMirror);
        captureLayout.addView(fifthMirror);
        captureLayout.addView(mirrorImage7);
        captureLayout.addView(mirrorImage8);
        captureLayout.addView(eighthMirror);
        firstTouchImage.initialize();
        mirrorImage2.initialize();
        mirrorImage3.initialize();
        mirrorImage4.initialize();
        fourthMirror.initialize();
        fifthMirror.initialize();
        mirrorImage7.initialize();
        mirrorImage8.initialize();
        eighthMirror.initialize();
        backgroundLayout.addView(captureLayout);
        // Each tile assigned above needs its own bind call. A tile left out here is a fresh view
        // and gets no listeners at all.
        bindFirstTileListeners();
        bindSecondTileListeners();
        bindThirdTileListeners();
        bindFourthTileListeners();
        bindFifthTileListeners();
        bindSixthTileListeners();
        bindSeventhTileListeners();
        bindEighthTileListeners();
        bindNinthTileListeners();
    }

    /**
     * Attaches the touch listeners of the first tile.
     */
    private void bindFirstTileListeners() {
        firstTouchImage.setOnTouchListener(new FirstTileTouchListener());
        firstTouchImage.setOnTouchImageViewListener(new FirstTileViewListener());
    }

    private void bindSecondTileListeners() {
        mirrorImage2.setOnTouchListener(new MirrorTouchListenerApi17());
        mirrorImage2.setOnTouchImageViewListener(new PanTouchListener());
    }

    private void bindThirdTileListeners() {
        mirrorImage3.setOnTouchListener(new MirrorTouchListenerLegacy());
        mirrorImage3.setOnTouchImageViewListener(new ScaleTouchListener());
    }

    /**
     * LinearLayoutManager locked to horizontal scrolling, whose smooth scroll runs at 350 ms per
     * inch of travel.
     */
    final class HorizontalLayoutManager extends LinearLayoutManager {
        private Context context;

        HorizontalLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public final void setOrientation(int orientation) {
            // The argument is ignored. 0 is LinearLayoutManager.HORIZONTAL, so no caller can turn
            // this list vertical.
            super.setOrientation(0);
        }

        @Override
        public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
                @Override
                public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel. 350 / densityDpi is 350 ms per inch at any density:
                    // at 420 dpi that is about 0.83 ms per pixel, so 1000 px take roughly 830 ms.
                    return 350.0f / ((float) displayMetrics.densityDpi);
                }

                @Override
                public final PointF computeScrollVectorForPosition(int position) {
                    // Delegating to the layout manager gives the scroller the direction toward the
                    // target while the target view is not laid out yet.
                    return HorizontalLayoutManager.this.computeScrollVectorForPosition(position);
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * applyFilter maps list positions 1 to 15 onto these constants in their declared order, naming
     * each one explicitly.
     */
    enum FilterType {
        CONTRAST,
        GAMMA,
        GAUSSIAN_BLUR,
        GRAYSCALE,
        EXPOSURE,
        HUE,
        CROSSHATCH,
        COLORSPACE,
        MATRIX,
        VIGNETTE,
        DILATION,
        SEPIA,
        RED,
        GREEN,
        BLUE
    }

    /**
     * Sets the filter for the given list position (0 keeps the current one) and refreshes
     * the tiles when automatic refresh is on.
     */
    static void applyFilter(Mirror_Main_Fragment fragment, int position) {
        // Positions outside 0..15 fall to default and change nothing, not even a refresh.
        // Positions 1..15 read fragment.gpuImage, so it must be set before the filter list can be
        // used.
        switch (position) {
            case 0:
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 1:
                // The filter is set before the refresh so the redrawn tiles use it. With
                // autoRefresh off, the new filter only shows at a later refresh.
                fragment.gpuImage.setFilter(createFilter(FilterType.CONTRAST));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 2:
                fragment.gpuImage.setFilter(createFilter(FilterType.GAMMA));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 3:
                fragment.gpuImage.setFilter(createFilter(FilterType.GAUSSIAN_BLUR));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 4:
                fragment.gpuImage.setFilter(createFilter(FilterType.GRAYSCALE));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 5:
                fragment.gpuImage.setFilter(createFilter(FilterType.EXPOSURE));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 6:
                fragment.gpuImage.setFilter(createFilter(FilterType.HUE));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 7:
                fragment.gpuImage.setFilter(createFilter(FilterType.CROSSHATCH));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 8:
                fragment.gpuImage.setFilter(createFilter(FilterType.COLORSPACE));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 9:
                fragment.gpuImage.setFilter(createFilter(FilterType.MATRIX));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 10:
                fragment.gpuImage.setFilter(createFilter(FilterType.VIGNETTE));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 11:
                fragment.gpuImage.setFilter(createFilter(FilterType.DILATION));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 12:
                fragment.gpuImage.setFilter(createFilter(FilterType.SEPIA));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 13:
                fragment.gpuImage.setFilter(createFilter(FilterType.RED));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 14:
                fragment.gpuImage.setFilter(createFilter(FilterType.GREEN));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            case 15:
                fragment.gpuImage.setFilter(createFilter(FilterType.BLUE));
                if (fragment.autoRefresh) {
                    fragment.refreshFilteredImages();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the new value, always 0, so a caller can reset the counter and use the result in one
     * expression.
     */
    static int resetAdCounter(Mirror_Main_Fragment fragment) {
        fragment.adCounter = 0;
        return 0;
    }

}
