/*
 * Builds the photo editing screen, which tiles one bitmap into two to nine Mirror_TouchImageView
 * copies, some of them flipped, inside a preview sized to a chosen aspect ratio, and saves a
 * capture of that preview as a PNG. onCreateView first shows a two-tile preview. The 2D, 3D, crop,
 * filter and blur buttons in onClick then empty it and call applyMirrorMode, which rebuilds
 * captureLayout inside backgroundLayout through one of six layout builders and binds the tile
 * listeners. When a tile's zoom or pan changes, its matrix listener reads mirrorMode, viewWidth,
 * viewHeight and borderWidth, writes the shared matrixValues, offsetX and offsetY, and copies the
 * zoom onto the other tiles, shifting some of them. With the blurred border on, touches also
 * redraw backgroundLayout's background from a blurred capture of the tiles, and the apply icon
 * hands a copy of the preview to SaveImageTask, which writes it off the UI thread.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Main_Activity;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Save_Activity;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import unnamed.ColorSpaceFilter;
import unnamed.DialogHelper;
import unnamed.MirrorConfig;

/**
 * Editing screen that lays out up to nine mirrored copies of the photo and lets the user pick 2D,
 * 3D, crop, filter and blur-border options before saving.
 * <p>
 * Fragment that shows the chosen image as mirrored tiles inside backgroundLayout and sizes that
 * area to the selected aspect ratio.
 * <p>
 * Lays one source bitmap out as a grid of Mirror_TouchImageView tiles inside captureLayout,
 * centred in backgroundLayout, and applies GPUImage filters picked by list position.
 * <p>
 * Shows the photo beside a second tile with its transformed copy. It offers bottom lists for 2D
 * mirrors, 3D mirrors, filters and aspect ratios, loads banner and interstitial ads, and handles
 * clicks on its own controls.
 * <p>
 * Fragment that shows several Mirror_TouchImageView panes and, according to mirrorMode, copies one
 * pane's zoom and pan onto the others so they move as one mirrored picture.
 * <p>
 * mirrorMode decides which of these views follow mirrorImage3 when its zoom changes.
 * <p>
 * Holds the state the matrix listener reads. viewWidth, viewHeight, borderWidth and mirrorMode
 * must be set before the first matrix change, because every offset below is derived from them.
 */
public class Mirror_Main_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so the value is shared by every instance and outlives the fragment.
     * <p>
     * Static, so the last saved file stays reachable after the task ends and outside this fragment
     * instance.
     */
    public static File imageFile;
    /**
     * Found in the inflated layout by the blurImg id. Turning the blurred border off sets its
     * picture back to R.drawable.mirror_blur, and taps in the 2D and filter lists make it visible
     * and move focus to it.
     */
    ImageView blurImage;
    /**
     * Created in code, not inflated, and invisible at first. The 3D button re-adds it as the last
     * child of backgroundLayout with a mask scaled to the preview size. The 2D, crop and apply
     * handlers check its visibility to tell whether a 3D mask is in use.
     */
    ImageView maskImage;
    Bitmap overlayBitmap;
    /**
     * Each layout builder reassigns only the tile fields it uses. The others keep the views an
     * earlier layout put there, since nothing here clears them.
     * <p>
     * Which of these are on screen depends on mirrorMode; the listeners below call them without
     * null checks, so every view a mode touches must already be assigned.
     * <p>
     * mirrorImage1 is the source of the zoom and translation for all mirrors in
     * MatrixChangeListener. It must be non-null before any matrix change reaches the listener.
     * <p>
     * mirrorImage2 is touched by every mode from 0 to 27, mirrorImage3 from mode 9 on, and
     * mirrorImage4 from mode 14 on. Whichever ones the current mode touches must be non-null, or
     * the listener throws NullPointerException.
     * <p>
     * mirrorImage5, mirrorImage6, mirrorImage7, mirrorImage8 and mirrorImage9 are touched only in
     * modes 26 and 27, where all eight mirrors copy the zoom.
     */
    Mirror_TouchImageView mirrorImage1;
    Mirror_TouchImageView mirrorImage2;
    Mirror_TouchImageView mirrorImage3;
    Mirror_TouchImageView mirrorImage4;
    Mirror_TouchImageView mirrorImage5;
    Mirror_TouchImageView mirrorImage6;
    Mirror_TouchImageView mirrorImage7;
    Mirror_TouchImageView mirrorImage8;
    Mirror_TouchImageView mirrorImage9;
    /**
     * The preview container from the layout. Every builder resizes it to viewWidth by viewHeight
     * and centres it, the blur toggle pads it by borderWidth, and its drawing cache is the picture
     * that gets blurred for the border or copied for saving.
     */
    RelativeLayout backgroundLayout;
    /**
     * Panel shown while a 2D, 3D, crop or filter list is open; bottomLayout is shown in its place
     * otherwise. The list buttons, apply, cancel and the back handler swap the two.
     */
    LinearLayout bottomTabLayout;
    /**
     * Wrapper holding the current tiles. Each builder detaches the old one through
     * removeMirrorViews and then assigns a new RelativeLayout here. The touch listeners read this
     * field when they run, so they always capture whichever wrapper is on screen at that moment.
     */
    RelativeLayout captureLayout;
    /**
     * Last computed offsets. They are kept between calls and overwritten only by the modes that
     * shift, so the other one keeps its earlier value across calls and mode switches.
     * <p>
     * Both fields are overwritten on each call that computes them. offsetY is written only in
     * modes 19–22.
     */
    float offsetX;
    float offsetY;
    HorizontalLayoutManager layoutManager;
    /**
     * Header that slides up by its own height, together with backgroundLayout, while a list is
     * open. Apply, cancel and back animate both back to a translation of 0.
     */
    LinearLayout topHeaderLayout;
    ImageView backButton;
    MirrorAdapter mirrorAdapter;
    /**
     * Single RecyclerView whose adapter the 2D, 3D, crop and filter buttons swap, so only one list
     * is on screen at a time.
     */
    RecyclerView bottomRecycler;
    /**
     * Set by refreshFilteredImages to the bitmap that getDrawingCache returns for
     * backgroundLayout. Unlike the save path, that result is not passed through
     * Bitmap.createBitmap first.
     */
    Bitmap filteredBitmap;
    /**
     * Display size in pixels, read once in onCreateView. computeViewSize derives every preview
     * size from these, so they must be set before any layout builder runs.
     */
    int screenHeight;
    int screenWidth;
    /**
     * slide_down is stored as inAnimation and slide_up as outAnimation. Opening a list plays
     * outAnimation on bottomTabLayout, and closing one plays it on bottomLayout, while the 2D and
     * 3D row taps play inAnimation or both.
     */
    Animation inAnimation;
    Animation outAnimation;
    TextView textStyle;
    /**
     * Main toolbar. BackKeyListener treats it being visible as meaning no list is open and then
     * finishes the activity.
     */
    LinearLayout bottomLayout;
    EffectAdapter2 threeDAdapter;
    RelativeLayout threeDButton;
    /**
     * Two interstitials with separate placement ids. The first is shown by the 2D, 3D, crop and
     * blur buttons, the second by the apply icon just before saving. Both start loading in
     * onCreateView and are shown only once isAdLoaded reports true.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAd secondInterstitialAd;
    private AdView bannerAdView;
    RelativeLayout filterButton;
    /**
     * The bitmap applyMirrorMode places in the tiles. It starts as
     * Mirror_Main_Activity.sharedBitmap, is replaced by sourceBitmap whenever that is non-null,
     * and is set back to sharedBitmap when a 2D or filter edit is cancelled.
     */
    Bitmap currentBitmap;
    ImageView closeBtn;
    RelativeLayout applyButton;
    LinearLayout imagesLayout;
    RelativeLayout blurScaleButton;
    EffectAdapter filterAdapter;
    /**
     * Despite its type name, FilterAdapter lists the aspect ratios from MirrorConfig.aspectRatios,
     * while EffectAdapter, stored in filterAdapter, is the filter list.
     */
    FilterAdapter cropAdapter;
    RelativeLayout cropScaleButton;
    RelativeLayout twoDButton;
    RelativeLayout cancelButton;
    /**
     * Blurred capture of backgroundLayout, made by the blur button just before it toggles the
     * border. Cancel and back set it again as the background when a filter edit is undone with the
     * border on, replacing any newer blur from the touch listeners.
     */
    Drawable backgroundDrawable;
    DisplayMetrics displayMetrics;
    RelativeLayout toolsLayout;
    Bitmap thumbnailBitmap;
    /**
     * When non-null, it takes precedence over currentBitmap in onCreateView and in every
     * applyMirrorMode call. Cancelling a filter, through the button or the back key, sets it to
     * null so the original photo comes back.
     */
    Bitmap sourceBitmap;
    /**
     * The 3D mask stretched to the current viewWidth by viewHeight; maskImage shows this bitmap.
     */
    Bitmap scaledBitmap;
    /**
     * Unscaled mask decoded from MirrorConfig.maskIcons[0] by the 3D button. It is kept so the
     * crop button can rescale it when the preview size changes.
     */
    Bitmap threeDBitmap;
    /**
     * Preview size in pixels, as last set by computeViewSize. Both the builders and the offset
     * formulas read these, so after a ratio change the tiles have to be rebuilt through
     * applyMirrorMode before the offsets match the layout again.
     */
    int viewHeight;
    int viewWidth;
    /**
     * Created in the EffectHolder and CropHolder constructors, so it stays null until one of those
     * lists has made a row. applyFilter calls setFilter on it for positions 1 to 15.
     */
    GPUImage gpuImage;
    LinearLayout optionsLayout;
    /**
     * Apply-and-save icon. Taps in the 2D, 3D and filter lists make it visible.
     */
    ImageView applyIcon;
    /**
     * Nine entries, the size android.graphics.Matrix uses for getValues and setValues.
     * <p>
     * Shared buffer for Matrix.getValues; index 2 is the x translation and index 5 the y
     * translation. Each mode that needs them refills it before reading. The contents are current
     * only right after a getValues call in a listener; cases that skip getValues leave the old
     * values in place and never read them.
     */
    float[] matrixValues = new float[9];
    /**
     * True while the blurred border is on; only then do touches on the mirrors rebuild the blurred
     * background from the capture layout.
     */
    boolean autoRefresh = false;
    /**
     * Layout index that apply, crop and the blur toggle rebuild with. Cancel and back set it back
     * to 0.
     */
    int currentIndex = 0;
    /**
     * isCropOpen, isFilterOpen, isThreeDOpen and isTwoDOpen record which list is open, so that
     * apply, cancel and back know what to commit or undo. Each flag is cleared by whichever of the
     * three handles it, and each is checked on its own, so every flag that is set gets handled.
     */
    boolean isCropOpen = false;
    /**
     * Aspect-ratio index; 0 is the state back navigation returns to when isCropOpen is set.
     */
    int ratioIndex = 0;
    boolean isFilterOpen = false;
    boolean isApplied = false;
    int selectedTab = 0;
    int selectedMode = 0;
    /**
     * Highlighted row, shared by all four adapters. Each button that opens a list resets it to 0.
     * A tap on the row already highlighted is ignored, so tapping row 0 right after a list opens
     * does nothing.
     */
    int selectedPosition = 0;
    /**
     * Padding in pixels around the mirrors; 0 means the blurred border is off, and the blur button
     * uses this to toggle.
     * <p>
     * Kept as an int, so borderWidth / 2 rounds down: a border of 5 adds 2, not 2.5. It is added
     * to every offset, in full for halves and halved for quarters. At 0 the border adds nothing to
     * any offset, and the offsets depend only on image size, view size and translation.
     */
    int borderWidth = 0;
    /**
     * Selects the layout the sync logic follows and the case each matrix listener takes. Values
     * outside 0 to 27, including negatives, turn every matrix change into a no-op.
     * <p>
     * The default 0 takes the first case in PanTouchListener and MatrixChangeListener, while it
     * matches no case in ScaleTouchListener, so mirrorImage3 keeps nothing in step until a mode
     * from 9 to 27 is set. The mirrorImage4 switch acts only on values 14 to 27.
     */
    int mirrorMode = 0;
    int currentMode = 0;
    boolean isThreeDOpen = false;
    boolean isTwoDOpen = false;
    int adCounter = 0;

    /**
     * Blurs a smaller copy of src with RenderScript and returns it at that reduced size; callers
     * set it through a BitmapDrawable, which stretches it back over the background. Each call
     * creates and destroys its own RenderScript context, and every call in this file runs on the
     * UI thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context ctx, Bitmap src) {
        // Working at 0.4 scale cuts the pixel count to 16 percent and widens the blur's reach on
        // screen: a 1080 by 1080 capture becomes 432 by 432.
        float scale = 0.4f;
        int width = Math.round(src.getWidth() * scale);
        int height = Math.round(src.getHeight() * scale);
        // With filter set to false, the scaling takes the nearest pixel instead of interpolating;
        // the blur that follows smooths out the result.
        Bitmap inputBm = Bitmap.createScaledBitmap(src, width, height, false);

        // The output allocation needs a bitmap with the same size as the input, so a second bitmap
        // is made from the scaled one to receive the result.
        Bitmap bitmap = Bitmap.createBitmap(inputBm);
        RenderScript rs = RenderScript.create(ctx);
        // U8_4 is the element type for four unsigned 8-bit channels per pixel.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBm);
        Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap);

        // ScriptIntrinsicBlur accepts radii above 0 and up to 25. A radius of 9.5 on the 0.4-scale
        // copy spreads about as far as 24 pixels would at full size.
        float radius = 9.5f;
        theIntrinsic.setRadius(radius);

        theIntrinsic.setInput(tmpIn);
        // forEach runs the blur from tmpIn into tmpOut, and copyTo then writes the result back
        // into bitmap.
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(bitmap);
        // The RenderScript objects hold native memory until destroyed; the blurred copy is in bitmap.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return bitmap;
    }

    /**
     * Builds a new GPUImage filter for one FilterType. Several settings come from
     * MirrorConfig.defaultScaleValue, so changing that value shifts the contrast, gamma, exposure,
     * hue, colour matrix and vignette centre together.
     */
    private static GPUImageFilter createFilter(FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(MirrorConfig.defaultScaleValue);
            case GAMMA:
                return new GPUImageGammaFilter(MirrorConfig.defaultScaleValue);
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case EXPOSURE:
                // Exposure takes a quarter of the shared value and hue ten times it; a value of
                // 1.0 would give exposure 0.25 and hue 10.
                return new GPUImageExposureFilter(MirrorConfig.defaultScaleValue / 4);
            case HUE:
                return new GPUImageHueFilter(MirrorConfig.defaultScaleValue * 10.0f);
            case CROSSHATCH:
                return new GPUImageCrosshatchFilter();
            case COLORSPACE:
                return new ColorSpaceFilter();
            case MATRIX:
                // The first argument is the filter intensity, half the shared value. The 16 floats
                // form a 4 by 4 colour matrix whose diagonal is half, full, full and half the
                // shared value; every entry off the diagonal is 0, so no channel is mixed into
                // another.
                return new GPUImageColorMatrixFilter(MirrorConfig.defaultScaleValue / 2, new float[]{
                        MirrorConfig.defaultScaleValue / 2, 0.0f, 0.0f, 0.0f,
                        0.0f, MirrorConfig.defaultScaleValue, 0.0f, 0.0f,
                        0.0f, 0.0f, MirrorConfig.defaultScaleValue, 0.0f,
                        0.0f, 0.0f, 0.0f, MirrorConfig.defaultScaleValue / 2
                });
            case VIGNETTE:
                // The vignette is centred at a quarter of the shared value on both axes, uses the
                // colour (0.3, 0, 0), and fades from 0.1 to 0.7 of the distance from that centre.
                return new GPUImageVignetteFilter(new PointF(MirrorConfig.defaultScaleValue / 4, MirrorConfig.defaultScaleValue / 4),
                        new float[]{0.3f, 0.0f, 0.0f},
                        0.1f, 0.7f);
            case DILATION:
                return new GPUImageDilationFilter(0);
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case RED: {
                // Each colour preset multiplies one channel by 1.2 and leaves the other two at
                // 1.0. A red value of 200 becomes 240, while 220 would give 264 and is clipped to
                // the maximum.
                float r = 1.2f;
                float g = 1.0f;
                float b = 1.0f;
                return new GPUImageRGBFilter(r, g, b);
            }
            case GREEN: {
                float r = 1.0f;
                float g = 1.2f;
                float b = 1.0f;
                return new GPUImageRGBFilter(r, g, b);
            }
            case BLUE: {
                float r = 1.0f;
                float g = 1.0f;
                float b = 1.2f;
                return new GPUImageRGBFilter(r, g, b);
            }
            default:
                return null;
        }
    }

    // Builds the tile layout for the given mirror mode and fills each tile with the image or a flipped copy of it.
    void applyMirrorMode(int layoutIndex) {
        // A non-null sourceBitmap replaces currentBitmap on every rebuild, so it persists through
        // layout changes until cancel or back sets it to null.
        if (sourceBitmap != null) {
            currentBitmap = sourceBitmap;
        }
        // createMirrorViews creates new tile views, so in every case the bitmaps are set only
        // after the layout builder has run. Indexes 0 to 4 use two tiles, 5 to 8
        // createTwoRowMirrorViews, 9 and 10 createThreeColumnMirrorViews, 11 to 13
        // createThreeRowMirrorViews, 14 to 18 createFourColumnMirrorViews, 19 to 25
        // createTwoByTwoMirrorViews, and 26 and 27 createThreeByThreeMirrorViews with nine tiles.
        switch (layoutIndex) {
            // Modes 0 and 1 differ only in which of the two side-by-side tiles gets the copy from
            // flipBitmap with argument 2. Mode 2 shows the plain bitmap in both tiles and mode 3
            // the copy in both.
            case 0:
                mirrorMode = 0;
                createMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 1:
                mirrorMode = 1;
                createMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 2:
                mirrorMode = 2;
                createMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 3:
                mirrorMode = 3;
                createMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                break;
            // Mode 4 keeps the side-by-side tiles but pairs the plain bitmap with a copy from
            // flipBitmap with argument 1. Modes 5 to 8 stack the two tiles vertically and vary
            // which copy each gets.
            case 4:
                mirrorMode = 4;
                createMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 5:
                mirrorMode = 5;
                createTwoRowMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 6:
                mirrorMode = 6;
                createTwoRowMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 7:
                mirrorMode = 7;
                createTwoRowMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 8:
                mirrorMode = 8;
                createTwoRowMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                break;
            // Modes 9 and 10 set three columns to the plain bitmap or to the copy from argument 2.
            // Modes 11 to 13 do the same in three rows, and mode 13 puts the copy in the middle
            // row only.
            case 9:
                mirrorMode = 9;
                createThreeColumnMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            case 10:
                mirrorMode = 10;
                createThreeColumnMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            case 11:
                mirrorMode = 11;
                createThreeRowMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            case 12:
                mirrorMode = 12;
                createThreeRowMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            case 13:
                mirrorMode = 13;
                createThreeRowMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            // Four columns. Modes 14 and 15 give the left pair and the right pair opposite
            // versions, 16 uses the plain bitmap four times, and 17 and 18 alternate versions from
            // tile to tile.
            case 14:
                mirrorMode = 14;
                createFourColumnMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 15:
                mirrorMode = 15;
                createFourColumnMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 16:
                mirrorMode = 16;
                createFourColumnMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 17:
                mirrorMode = 17;
                createFourColumnMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 18:
                mirrorMode = 18;
                createFourColumnMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            // Two by two, with tile 1 at top left, 2 at top right, 3 at bottom left and 4 at
            // bottom right. Modes 19 to 22 show four versions: plain, argument 2, argument 1 and
            // both. Each mode puts the plain bitmap in a different corner, from top left in 19 to
            // bottom right in 22.
            case 19:
                mirrorMode = 19;
                createTwoByTwoMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                // The two calls chain both flips to give the fourth version.
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(MirrorConfig.flipBitmap(currentBitmap, 1), 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 20:
                mirrorMode = 20;
                createTwoByTwoMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(MirrorConfig.flipBitmap(currentBitmap, 2), 1));
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 21:
                mirrorMode = 21;
                createTwoByTwoMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(MirrorConfig.flipBitmap(currentBitmap, 1), 2));
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 22:
                mirrorMode = 22;
                createTwoByTwoMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(MirrorConfig.flipBitmap(currentBitmap, 2), 1));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            // Mode 23 repeats the plain bitmap, 24 repeats the copy from argument 2, and 25 puts
            // the plain bitmap at top left and bottom right, with the copy on the other diagonal.
            case 23:
                mirrorMode = 23;
                createTwoByTwoMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 24:
                mirrorMode = 24;
                createTwoByTwoMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 25:
                mirrorMode = 25;
                createTwoByTwoMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            // Nine tiles in a three by three grid. Mode 26 calls flipBitmap once for each tile,
            // nine calls on the same source in all, while mode 27 gives every tile the one plain
            // bitmap.
            case 26:
                mirrorMode = 26;
                createThreeByThreeMirrorViews();
                mirrorImage1.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage5.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage6.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage7.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage8.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage9.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                mirrorImage5.resetZoom();
                mirrorImage6.resetZoom();
                mirrorImage7.resetZoom();
                mirrorImage8.resetZoom();
                mirrorImage9.resetZoom();
                break;
            case 27:
                mirrorMode = 27;
                createThreeByThreeMirrorViews();
                mirrorImage1.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(currentBitmap);
                mirrorImage5.setImageBitmap(currentBitmap);
                mirrorImage6.setImageBitmap(currentBitmap);
                mirrorImage7.setImageBitmap(currentBitmap);
                mirrorImage8.setImageBitmap(currentBitmap);
                mirrorImage9.setImageBitmap(currentBitmap);
                mirrorImage1.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                mirrorImage5.resetZoom();
                mirrorImage6.resetZoom();
                mirrorImage7.resetZoom();
                mirrorImage8.resetZoom();
                mirrorImage9.resetZoom();
                break;
            // Any other index returns before mirrorMode or the tiles change, so the layout already
            // on screen stays.
            default:
                return;
        }
    }

    /**
     * Registers an existing file with the media store so that galleries list it. The keys are the
     * raw names of the MediaStore columns for date taken, MIME type and file path, and the date is
     * the current time in milliseconds.
     */
    public static void insertIntoGallery(String filePath, Context context) {
        ContentValues values = new ContentValues();
        values.put("datetaken", System.currentTimeMillis());
        values.put("mime_type", "image/jpeg");
        values.put("_data", filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Stretches originalImage to exactly sw by sh, ignoring its aspect ratio, by building a scale
     * matrix for Bitmap.createBitmap. A 500 by 400 mask scaled to 1080 by 1080 uses factors of
     * 2.16 and 2.7; with filter set to false, no smoothing is applied.
     */
    static Bitmap scaleBitmap(Bitmap originalImage, int sw, int sh) {
        Matrix matrix = new Matrix();
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        matrix.postScale((float) sw / (float) width, (float) sh / (float) height);

        return Bitmap.createBitmap(originalImage, 0, 0,
                width, height, matrix, false);
    }

    /**
     * Builds the two-column layout used by modes 0 to 4. It removes the old tiles and wrapper,
     * makes two new tiles and a new captureLayout, resizes backgroundLayout for ratioIndex and
     * places the tiles side by side. The listeners are bound last because they read the new
     * mirrorImage1 and mirrorImage2 fields.
     */
    private void createMirrorViews() {
        removeMirrorViews();
        mirrorImage1 = new Mirror_TouchImageView(getContext());
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureLayout.setLayoutParams(layoutParams);
        // Must run before any of the sizes below are built, since they all read viewWidth and
        // viewHeight.
        computeViewSize(ratioIndex);
        layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(layoutParams);
        // Each column is half the width minus borderWidth, so together the two are viewWidth minus
        // twice borderWidth, the width left inside the padding the blur toggle sets. With 1080 and
        // a border of 84, each tile is 456 wide and the pair 912.
        layoutParams = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, viewHeight - borderWidth);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mirrorImage1.setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, viewHeight - borderWidth);
        // The left margin is the first tile's width, 456 in the example above, so the second tile
        // starts where the first ends.
        layoutParams.setMargins((viewWidth / 2) - borderWidth, 0, 0, 0);
        mirrorImage2.setLayoutParams(layoutParams);
        captureLayout.addView(mirrorImage1);
        captureLayout.addView(mirrorImage2);
        mirrorImage1.resetZoom();
        mirrorImage2.resetZoom();
        // The wrapper joins backgroundLayout only after its tiles are added and sized.
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
    }

    // Sets viewWidth and viewHeight for the given aspect-ratio index.
    private void computeViewSize(int ratioIndex) {
        // Layouts with a fixed height use containHeight, the screen height minus 190 dp; layouts
        // with a fixed width use the full screen width.
        int containWidth = screenWidth;
        int containHeight = screenHeight - MirrorConfig.dpToPx(190);
        switch (ratioIndex) {
            // Index 0 is a square as wide as the screen, whatever containHeight is.
            case 0:
                viewHeight = viewWidth = screenWidth;
                break;
            // Odd indexes from 1 to 9 fix the height at containHeight and derive the width, while
            // even indexes from 2 to 10 fix the width and derive the height.
            case 1:
                viewHeight = containHeight;
                // Only this case multiplies before dividing. A containHeight of 1500 gives a width
                // of exactly 1000.
                viewWidth = ((containHeight * 2) / 3);
                break;
            case 2:
                viewWidth = containWidth;
                // Here the division comes first and drops its remainder: 1080 gives 360 × 2 = 720,
                // while 1000 would give 333 × 2 = 666.
                viewHeight = ((containWidth / 3) * 2);
                break;
            case 3:
                // A containHeight of 1500 gives 375 × 3 = 1125 wide.
                viewWidth = ((containHeight / 4) * 3);
                viewHeight = containHeight;
                break;
            case 4:
                viewWidth = containWidth;
                // 1080 gives 270 × 3 = 810 high.
                viewHeight = ((containWidth / 4) * 3);
                break;
            case 5:
                // A containHeight of 1500 gives 300 × 3 = 900 wide.
                viewWidth = ((containHeight / 5) * 3);
                viewHeight = containHeight;
                break;
            case 6:
                viewWidth = containWidth;
                // 1080 gives 216 × 3 = 648 high.
                viewHeight = ((containWidth / 5) * 3);
                break;
            case 7:
                // 1500 / 7 is cut to 214, so the width is 1070, not about 1071.4.
                viewWidth = ((containHeight / 7) * 5);
                viewHeight = containHeight;
                break;
            case 8:
                viewWidth = containWidth;
                // 1080 / 7 is cut to 154, so the height is 770.
                viewHeight = ((containWidth / 7) * 5);
                break;
            case 9:
                // 1500 / 16 is cut to 93, giving 837 wide instead of 843.75; the larger the
                // divisor, the more the truncation loses.
                viewWidth = ((containHeight / 16) * 9);
                viewHeight = containHeight;
                break;
            case 10:
                viewWidth = containWidth;
                // 1080 / 16 is cut to 67, so the height is 603 instead of 607.5.
                viewHeight = ((containWidth / 16) * 9);
                break;
            // Any other index leaves viewWidth and viewHeight at their previous values.
            default:
                break;
        }
    }

    /**
     * Builds the side-by-side mirror preview, the bottom tool bar and the ads.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because a fragment's view is attached by the FragmentManager, not
        // by the inflater.
        View rootView = layoutInflater.inflate(R.layout.mirror_main_activity, viewGroup, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // TRIM_MEMORY_RUNNING_LOW was added in API 16, hence the version check. The activity's
            // own callback is invoked directly, before the bitmaps below are set.
            getActivity().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        }

        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.imageContainerLayout);
        twoDButton = (RelativeLayout) rootView.findViewById(R.id.twoD);
        threeDButton = (RelativeLayout) rootView.findViewById(R.id.threeD);
        filterButton = (RelativeLayout) rootView.findViewById(R.id.filter);
        blurScaleButton = (RelativeLayout) rootView.findViewById(R.id.blurScale);
        cropScaleButton = (RelativeLayout) rootView.findViewById(R.id.cropScale);
        topHeaderLayout = (LinearLayout) rootView.findViewById(R.id.topHeaderLayOut);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.mainBottomLayout);
        bottomTabLayout = (LinearLayout) rootView.findViewById(R.id.bottomTab);
        bottomRecycler = (RecyclerView) rootView.findViewById(R.id.bottomRecyclerView);
        applyButton = (RelativeLayout) rootView.findViewById(R.id.apply);
        cancelButton = (RelativeLayout) rootView.findViewById(R.id.cancel);
        textStyle = (TextView) rootView.findViewById(R.id.textStyle);
        backButton = (ImageView) rootView.findViewById(R.id.ic_back);
        applyIcon = (ImageView) rootView.findViewById(R.id.ic_apply);
        // This first wrapper is never added to backgroundLayout, because the initial tiles go into
        // imagesLayout instead. It still has to exist, because the first rebuild calls
        // removeMirrorViews on it before a builder replaces it.
        captureLayout = new RelativeLayout(getContext());
        maskImage = new ImageView(getContext());
        blurImage = (ImageView) rootView.findViewById(R.id.blurImg);
        // All nine controls route to this fragment's onClick, which switches on the view id.
        twoDButton.setOnClickListener(this);
        threeDButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        blurScaleButton.setOnClickListener(this);
        cropScaleButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        applyIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        //bannerAdView block
        bannerAdView = new AdView(getActivity(), getString(R.string.fb_banner3), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerLayout = (LinearLayout) rootView.findViewById(R.id.banner_container3);
        bannerLayout.addView(bannerAdView);

        bannerAdView.setAdListener(new BannerAdListener(this));

        bannerAdView.loadAd();
        displayMetrics = new DisplayMetrics();
        // The four adapters are created once here and reused; the list buttons swap them into
        // bottomRecycler.
        mirrorAdapter = new MirrorAdapter();
        threeDAdapter = new EffectAdapter2();
        filterAdapter = new EffectAdapter();
        cropAdapter = new FilterAdapter();
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        maskImage.setVisibility(View.INVISIBLE);
        // The screen size has to be read before computeViewSize(0) below, which depends on it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // The main toolbar starts visible and the list panel hidden. BackKeyListener uses this
        // visibility to choose between finishing the activity and closing a list.
        bottomTabLayout.setVisibility(View.GONE);
        topHeaderLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip a full relayout on updates.
        bottomRecycler.setHasFixedSize(true);
        layoutManager = new HorizontalLayoutManager(getContext());
        bottomRecycler.setLayoutManager(layoutManager);
        // The photo comes from a static field on Mirror_Main_Activity, which must already hold a
        // bitmap when this view is created.
        currentBitmap = Mirror_Main_Activity.sharedBitmap;
        if (sourceBitmap != null) {
            currentBitmap = sourceBitmap;
        }
        // The first preview is built by hand rather than through applyMirrorMode, and its tiles
        // sit in imagesLayout, a LinearLayout, not in captureLayout. removeMirrorViews cannot
        // detach them, which is why every rebuilding button first calls
        // imagesLayout.removeAllViews.
        mirrorImage1 = new Mirror_TouchImageView(getContext());
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imagesLayout = new LinearLayout(getContext());
        // WRAP_CONTENT in both directions, with a layout weight of 16.
        imagesLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16.0f));
        // Index 0, a square of the screen width, is used directly here; ratioIndex also starts at
        // 0.
        computeViewSize(0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        // The preview is centred within its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(layoutParams);
        // Same sizing as createMirrorViews. On a first creation borderWidth is 0, so each tile is
        // exactly half the square.
        mirrorImage1.setLayoutParams(new LinearLayout.LayoutParams((viewWidth / 2) - borderWidth, viewHeight - borderWidth));
        mirrorImage2.setLayoutParams(new LinearLayout.LayoutParams((viewWidth / 2) - borderWidth, viewHeight - borderWidth));
        // LinearLayout is horizontal by default, so the second tile goes to the right of the
        // first.
        imagesLayout.addView(mirrorImage1);
        imagesLayout.addView(mirrorImage2);
        mirrorImage1.resetZoom();
        mirrorImage2.resetZoom();
        backgroundLayout.addView(imagesLayout);
        // The right tile gets the copy from flipBitmap with argument 2, matching layout index 0.
        mirrorImage1.setImageBitmap(currentBitmap);
        mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
        // Bound once both fields hold the new tiles, because each listener reads mirrorImage1 and
        // mirrorImage2 when it fires.
        bindFirstTileListeners();
        bindSecondTileListeners();
        // With all five transition types disabled, the LayoutTransition has nothing to animate, so
        // the tile rebuilds and the re-added mask appear at once.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        backgroundLayout.setLayoutTransition(layoutTransition);

        //interstitial fb3

        interstitialAd = new InterstitialAd(getActivity(), getContext().getResources().getString(R.string.interstitial_fb3));

        interstitialAd.setAdListener(new FirstInterstitialListener(this));
        loadInterstitialAd();

        //interstitial fb4

        secondInterstitialAd = new InterstitialAd(getActivity(), getContext().getResources().getString(R.string.interstitial_fb4));

        secondInterstitialAd.setAdListener(new SecondInterstitialListener(this));
        loadSecondInterstitialAd();

        return rootView;
    }

    /**
     * Destroys the three ads before the view goes. The fields are not cleared, so they keep
     * pointing at the destroyed ads until onCreateView runs again.
     */
    @Override
    public void onDestroyView() {
        // The ads made in onCreateView keep their listeners, and through them this fragment,
        // until destroyed.
        bannerAdView.destroy();
        interstitialAd.destroy();
        secondInterstitialAd.destroy();
        super.onDestroyView();
    }

    /**
     * Detaches every tile field from the current captureLayout and then the wrapper from
     * backgroundLayout. Each builder calls it before creating its new tiles and wrapper, so it
     * always works on the layout currently shown.
     */
    private void removeMirrorViews() {
        captureLayout.removeView(mirrorImage1);
        captureLayout.removeView(mirrorImage2);
        captureLayout.removeView(mirrorImage3);
        captureLayout.removeView(mirrorImage4);
        captureLayout.removeView(mirrorImage5);
        captureLayout.removeView(mirrorImage6);
        captureLayout.removeView(mirrorImage7);
        captureLayout.removeView(mirrorImage8);
        captureLayout.removeView(mirrorImage9);
        backgroundLayout.removeView(captureLayout);
    }

    /**
     * Turning the drawing cache off and on throws away the old cache, so getDrawingCache renders
     * backgroundLayout afresh, padding and background included.
     */
    final void refreshFilteredImages() {
        backgroundLayout.setDrawingCacheEnabled(false);
        backgroundLayout.setDrawingCacheEnabled(true);
        filteredBitmap = backgroundLayout.getDrawingCache();
    }

    /**
     * Starts a load only when the ad exists and has none ready, so calling it again does not
     * replace an ad that is already loaded.
     */
    final void loadInterstitialAd() {
        if (this.interstitialAd != null && !this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.loadAd();
        }
    }

    /**
     * Same guard as loadInterstitialAd, for the second interstitial.
     */
    final void loadSecondInterstitialAd() {
        if (this.secondInterstitialAd != null && !this.secondInterstitialAd.isAdLoaded()) {
            this.secondInterstitialAd.loadAd();
        }
    }

    /**
     * Shows the first interstitial only if one is already loaded; otherwise it does nothing and
     * starts no load.
     */
    public final void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Handles every control by view id. Opening a list clears the preview, rebuilds the tiles,
     * swaps bottomRecycler's adapter, slides the header and preview up and shows bottomTabLayout
     * in place of bottomLayout. Apply and cancel reverse that slide, then commit or undo according
     * to the open flags.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onClick(View view) {
        switch (view.getId()) {
            // The default case comes first in the source, but it still runs only for ids not
            // listed below.
            default:
                break;
            case R.id.ic_back:
                getActivity().finish();
                break;
            case R.id.ic_apply:
                // The second interstitial is shown without waiting for it to close; the capture
                // and save start straight away.
                if (this.secondInterstitialAd != null && this.secondInterstitialAd.isAdLoaded()) {
                    this.secondInterstitialAd.show();
                }
                // Cycling the cache forces a fresh render. The result is passed through
                // Bitmap.createBitmap and stored in MirrorConfig.cachedBitmap, where SaveImageTask
                // reads it.
                backgroundLayout.setDrawingCacheEnabled(false);
                backgroundLayout.setDrawingCacheEnabled(true);
                MirrorConfig.cachedBitmap = Bitmap.createBitmap(backgroundLayout.getDrawingCache());
                new SaveImageTask().execute();
                break;
            case R.id.blurScale:
                // The capture is taken before any rebuild, so the blur comes from what is on
                // screen now, with the current border and background.
                showInterstitialAd();
                maskImage.setVisibility(View.INVISIBLE);
                backgroundLayout.setDrawingCacheEnabled(false);
                backgroundLayout.setDrawingCacheEnabled(true);
                // The blurred capture is 0.4 of backgroundLayout's size; as a BitmapDrawable
                // background it is stretched to fill the view.
                this.backgroundDrawable = new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(backgroundLayout.getDrawingCache())));
                // Emptying imagesLayout removes the first-preview tiles, which removeMirrorViews
                // cannot reach, so they do not stay beneath the new ones.
                imagesLayout.removeAllViews();
                // Index 0 is built once with the old border, then built again below with
                // currentIndex and the new border.
                applyMirrorMode(0);
                // borderWidth also serves as the on/off state: 0 turns the border on at 32 dp, and
                // any other value turns it off.
                if (this.borderWidth == 0) {
                    this.borderWidth = MirrorConfig.dpToPx(32);
                    autoRefresh = true;
                    // The padding shrinks the area captureLayout is centred in by borderWidth on
                    // every side, and the builders take matching amounts off the tiles, so the
                    // blurred background shows as a frame. At 1080 wide with a border of 84, the
                    // tiles share 912 pixels.
                    backgroundLayout.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                    // The tiles must be rebuilt after borderWidth changes, because their sizes are
                    // worked out from it only at build time.
                    applyMirrorMode(currentIndex);
                    backgroundLayout.setBackground(backgroundDrawable);
                } else {
                    // Turning the border off clears autoRefresh, so touches stop redrawing the
                    // background, and replaces the blurred background with plain white.
                    borderWidth = 0;
                    autoRefresh = false;
                    backgroundLayout.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                    applyMirrorMode(currentIndex);
                    backgroundLayout.setBackgroundColor(Color.WHITE);
                    blurImage.setImageResource(R.drawable.mirror_blur);
                }
                break;
            case R.id.apply:
                // Slides the header and preview back to their resting place and brings back the
                // main toolbar.
                topHeaderLayout.animate().translationY(0.0F);
                backgroundLayout.animate().translationY(0.0F);
                bottomTabLayout.setVisibility(View.GONE);
                bottomLayout.startAnimation(outAnimation);
                bottomLayout.setVisibility(View.VISIBLE);
                if (isTwoDOpen) {
                    applyMirrorMode(currentIndex);
                    isTwoDOpen = false;
                }
                // Committing a 3D choice rebuilds the tiles, shows the mask above them and stops
                // the touch-driven background refresh; the 3D button has already set borderWidth
                // to 0.
                if (isThreeDOpen) {
                    applyMirrorMode(currentIndex);
                    maskImage.setVisibility(View.VISIBLE);
                    maskImage.bringToFront();
                    autoRefresh = false;
                    isThreeDOpen = false;
                }
                if (isFilterOpen) {
                    applyMirrorMode(currentIndex);
                    isFilterOpen = false;
                }
                // The rebuild adds a new captureLayout after the mask, so a visible mask has to be
                // brought to the front again or the tiles would cover it.
                if (isCropOpen) {
                    applyMirrorMode(currentIndex);
                    if (maskImage.getVisibility() == View.VISIBLE) {
                        maskImage.bringToFront();
                    }
                    isCropOpen = false;
                }
                break;
            case R.id.cancel:
                topHeaderLayout.animate().translationY(0.0F);
                backgroundLayout.animate().translationY(0.0F);
                bottomTabLayout.setVisibility(View.GONE);
                bottomLayout.startAnimation(outAnimation);
                bottomLayout.setVisibility(View.VISIBLE);
                // currentIndex goes back to 0 before the branches below, so the filter branch
                // rebuilds index 0.
                currentIndex = 0;
                if (isTwoDOpen) {
                    // Undoing a 2D choice reloads the original photo, hides the mask and rebuilds
                    // index 0.
                    currentBitmap = Mirror_Main_Activity.sharedBitmap;
                    maskImage.setVisibility(View.GONE);
                    applyMirrorMode(0);
                    isTwoDOpen = false;
                }
                // Undoing 3D only hides the mask; the tiles and the removed border stay as the 3D
                // button left them.
                if (isThreeDOpen) {
                    maskImage.setVisibility(View.GONE);
                    isThreeDOpen = false;
                }
                if (isFilterOpen) {
                    // sourceBitmap must be cleared, or applyMirrorMode would copy it straight back
                    // into currentBitmap.
                    sourceBitmap = null;
                    currentBitmap = Mirror_Main_Activity.sharedBitmap;
                    applyMirrorMode(currentIndex);
                    // With the border on, this puts back the blurred capture taken when the border
                    // was turned on, replacing any newer one the touch listeners set.
                    if (autoRefresh) {
                        backgroundLayout.setBackground(backgroundDrawable);
                    }
                    isFilterOpen = false;
                }
                // Undoing a ratio change returns to ratio 0 and layout 0.
                if (isCropOpen) {
                    ratioIndex = 0;
                    applyMirrorMode(0);
                    isCropOpen = false;
                }
                break;
            // Opens the 2D list: the preview resets to layout 0 and the highlight to row 0.
            case R.id.twoD:
                showInterstitialAd();
                isTwoDOpen = true;
                textStyle.setText(R.string.two_d_style);
                selectedPosition = 0;
                imagesLayout.removeAllViews();
                applyMirrorMode(0);
                bottomRecycler.setAdapter(mirrorAdapter);
                // The header and preview move up by the header's height; apply, cancel and back
                // animate both back to 0.
                backgroundLayout.animate().translationY(-topHeaderLayout.getHeight());
                topHeaderLayout.animate().translationY(-topHeaderLayout.getHeight());
                bottomTabLayout.startAnimation(outAnimation);
                bottomTabLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                // Hides a 3D mask while 2D layouts are browsed. INVISIBLE keeps it in the layout,
                // and the 2D branch of apply does not show it again.
                if (maskImage.getVisibility() == View.VISIBLE) {
                    maskImage.setVisibility(View.INVISIBLE);
                }
                break;
            // Opens the 3D list: removes the border, puts the first mask over layout 0 and shows
            // the 3D adapter.
            case R.id.threeD:
                showInterstitialAd();
                imagesLayout.removeAllViews();
                isThreeDOpen = true;
                textStyle.setText(R.string.three_d_style);

                selectedPosition = 0;
                // The border is switched off through its value and the padding, but autoRefresh
                // stays as it was until apply clears it.
                borderWidth = 0;
                backgroundLayout.setPadding(0, 0, 0, 0);
                bottomRecycler.setAdapter(threeDAdapter);
                applyMirrorMode(0);
                // Removing and re-adding makes maskImage the last child, which draws on top of
                // the mirrors.
                backgroundLayout.removeView(maskImage);
                backgroundLayout.addView(maskImage);
                maskImage.setVisibility(View.VISIBLE);
                // maskIcons[0] is decoded for the first row, matching selectedPosition 0.
                threeDBitmap = BitmapFactory.decodeResource(getContext().getResources(), MirrorConfig.maskIcons[0]);
                // The mask is stretched to the full preview size, including any area a border
                // would take.
                scaledBitmap = scaleBitmap(threeDBitmap, viewWidth, viewHeight);
                maskImage.setImageBitmap(scaledBitmap);
                maskImage.bringToFront();
                // notifyDataSetChanged redraws every row so the highlight moves to row 0.
                threeDAdapter.notifyDataSetChanged();
                backgroundLayout.animate().translationY(-topHeaderLayout.getHeight());
                bottomTabLayout.startAnimation(outAnimation);
                bottomTabLayout.setVisibility(View.VISIBLE);
                topHeaderLayout.animate().translationY(-topHeaderLayout.getHeight());
                bottomLayout.setVisibility(View.GONE);
                break;
            // Opens the ratio list; ratioIndex goes back to 0 and the current layout is rebuilt at
            // that size.
            case R.id.cropScale:
                showInterstitialAd();
                imagesLayout.removeAllViews();
                isCropOpen = true;
                selectedPosition = 0;
                textStyle.setText(R.string.crop);
                ratioIndex = 0;
                applyMirrorMode(currentIndex);
                // A visible mask is rescaled from threeDBitmap to the new size. The mask can only
                // be visible after the 3D button has decoded threeDBitmap, because only the 3D
                // button and the 3D branch of apply make it visible.
                if (maskImage.getVisibility() == View.VISIBLE) {
                    maskImage.setVisibility(View.VISIBLE);
                    scaledBitmap = scaleBitmap(threeDBitmap, viewWidth, viewHeight);
                    maskImage.setImageBitmap(scaledBitmap);
                    maskImage.bringToFront();
                    threeDAdapter.notifyDataSetChanged();
                }
                bottomRecycler.setAdapter(cropAdapter);
                backgroundLayout.animate().translationY(-topHeaderLayout.getHeight());
                topHeaderLayout.animate().translationY(-topHeaderLayout.getHeight());
                bottomTabLayout.startAnimation(outAnimation);
                bottomTabLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                break;
            // Opens the filter list; unlike the other list buttons, it shows no interstitial.
            // Layout 0 is built and then currentIndex, so two rebuilds run when currentIndex is
            // not 0.
            case R.id.filter:
                imagesLayout.removeAllViews();
                isFilterOpen = true;
                selectedPosition = 0;
                textStyle.setText(R.string.filters);
                bottomRecycler.setAdapter(filterAdapter);
                applyMirrorMode(0);
                applyMirrorMode(currentIndex);
                filterAdapter.notifyDataSetChanged();
                // The mask is hidden while filters are browsed, and the filter branch of apply
                // does not show it again.
                maskImage.setVisibility(View.INVISIBLE);
                backgroundLayout.animate().translationY(-topHeaderLayout.getHeight());
                topHeaderLayout.animate().translationY(-topHeaderLayout.getHeight());
                bottomTabLayout.startAnimation(outAnimation);
                bottomTabLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                break;
        }
        // The clicked control is made focusable in touch mode so that requestFocus can give it
        // focus, and key events reach its BackKeyListener while it keeps that focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // setOnKeyListener replaces any earlier listener, so each click attaches a fresh
        // BackKeyListener to that control.
        view.setOnKeyListener(new BackKeyListener());
        view.setFocusableInTouchMode(false);
    }

    /**
     * Lays out two tiles, one above the other.
     */
    private void createTwoRowMirrorViews() {
        removeMirrorViews();

        mirrorImage1 = new Mirror_TouchImageView(getContext());
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        // WRAP_CONTENT and CENTER_IN_PARENT: captureLayout shrinks to the
        // tiles, and whatever width or height they leave shows as an even frame of
        // backgroundLayout around them.
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(ratioIndex);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(lp);
        // Each row is viewWidth minus borderWidth wide and half the height minus borderWidth tall;
        // 1080 by 1080 with a border of 84 gives 996 by 456.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(viewWidth - borderWidth, (viewHeight / 2) - borderWidth);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage1.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(viewWidth - borderWidth, (viewHeight / 2) - borderWidth);
        // The top margin equals the tile height, so the second tile starts exactly where the first
        // ends.
        lp2.setMargins(0, (viewHeight / 2) - borderWidth, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        captureLayout.addView(mirrorImage1);
        captureLayout.addView(mirrorImage2);
        mirrorImage1.resetZoom();
        mirrorImage2.resetZoom();
        backgroundLayout.addView(captureLayout);
        // Bound after both fields hold the new tiles.
        bindFirstTileListeners();
        bindSecondTileListeners();
    }

    /**
     * Three-column layout for modes 9 and 10, built the same way as createMirrorViews with a third
     * tile and its listeners.
     */
    private void createThreeColumnMirrorViews() {
        removeMirrorViews();
        mirrorImage1 = new Mirror_TouchImageView(getContext());
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(ratioIndex);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(lp);
        // Three columns, each viewWidth/3 minus two thirds of borderWidth. With 900 and 30 each
        // column is 280 wide and sits at 0, 280 and 560. The row is 840 wide, and the centred
        // wrapper leaves 30 px of background at each side.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), viewHeight - borderWidth);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mirrorImage1.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), viewHeight - borderWidth);
        lp2.setMargins((viewWidth / 3) - ((borderWidth * 2) / 3), 0, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), viewHeight - borderWidth);
        // Built from the same truncated terms as the width, so it is exactly twice the tile width
        // even when twice the border is not a multiple of 3. A width of 900 and a border of 32
        // give tiles of 300 − 21 = 279 and this margin 558.
        lp3.setMargins((viewWidth / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        captureLayout.addView(mirrorImage1);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        mirrorImage1.resetZoom();
        mirrorImage2.resetZoom();
        mirrorImage3.resetZoom();
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
        // Only three sets of listeners are bound; this layout creates no fourth to ninth tile.
        bindThirdTileListeners();
    }

    /**
     * Three-row layout for modes 11 to 13, the vertical counterpart of
     * createThreeColumnMirrorViews.
     */
    private void createThreeRowMirrorViews() {
        removeMirrorViews();
        mirrorImage1 = new Mirror_TouchImageView(getContext());
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(ratioIndex);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(lp);
        // Full-width rows, so background shows only above and below. Row heights follow the thirds
        // rule used for the columns in createThreeColumnMirrorViews.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(viewWidth, (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage1.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(viewWidth, (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp2.setMargins(0, (viewHeight / 3) - ((borderWidth * 2) / 3), 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(viewWidth, (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp3.setMargins(0, (viewHeight / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        captureLayout.addView(mirrorImage1);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        mirrorImage1.resetZoom();
        mirrorImage2.resetZoom();
        mirrorImage3.resetZoom();
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
        bindThirdTileListeners();
    }

    /**
     * Four-column layout for modes 14 to 18, with four tiles and four sets of listeners.
     */
    private void createFourColumnMirrorViews() {
        removeMirrorViews();
        mirrorImage1 = new Mirror_TouchImageView(getContext());
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage4 = new Mirror_TouchImageView(getContext());
        mirrorImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(ratioIndex);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(lp);
        // Four columns, each viewWidth/4 minus half of borderWidth. With 800 and 20 each is 190
        // wide, at offsets 0, 190, 380 and 570, for a row 760 wide. Unlike the other layouts,
        // height here loses only half of borderWidth.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((viewWidth / 4) - (borderWidth / 2), viewHeight - (borderWidth / 2));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mirrorImage1.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((viewWidth / 4) - (borderWidth / 2), viewHeight - (borderWidth / 2));
        // ALIGN_PARENT_LEFT with a left margin places each column at that offset from the
        // wrapper's left edge.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp2.setMargins((viewWidth / 4) - (borderWidth / 2), 0, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((viewWidth / 4) - (borderWidth / 2), viewHeight - (borderWidth / 2));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The third margin is the tile width written out twice: with 800 and 20, that is 190 + 190
        // = 380, the same as the 3 × term gives for the fourth column at 570.
        lp3.setMargins((viewWidth / 4) - (borderWidth / 2) + ((viewWidth / 4) - (borderWidth / 2)), 0, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((viewWidth / 4) - (borderWidth / 2), viewHeight - (borderWidth / 2));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp4.setMargins((viewWidth / 4) * 3 - (borderWidth / 2) * 3, 0, 0, 0);
        mirrorImage4.setLayoutParams(lp4);
        captureLayout.addView(mirrorImage1);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        captureLayout.addView(mirrorImage4);
        mirrorImage1.resetZoom();
        mirrorImage2.resetZoom();
        mirrorImage3.resetZoom();
        mirrorImage4.resetZoom();
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
        bindThirdTileListeners();
        bindFourthTileListeners();
    }

    /**
     * Two-by-two layout for modes 19 to 25.
     */
    private void createTwoByTwoMirrorViews() {
        removeMirrorViews();
        mirrorImage1 = new Mirror_TouchImageView(getContext());
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage4 = new Mirror_TouchImageView(getContext());
        mirrorImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(ratioIndex);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(lp);
        // Each cell is half the width and half the height, each minus borderWidth; 1080 by 1080
        // with a border of 84 gives 456 by 456 cells.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth);
        // ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP pin this cell to the top-left corner. The other cells are placed by
        // margins measured from that corner.
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage1.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp2.setMargins((viewWidth / 2) - borderWidth, 0, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp3.setMargins(0, (viewHeight / 2) - borderWidth, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth);
        // The bottom-right cell has no alignment rules. RelativeLayout places such a child at the
        // top-left corner, so its two margins alone set its position.
        lp4.setMargins((viewWidth / 2) - borderWidth, (viewHeight / 2) - borderWidth, 0, 0);
        mirrorImage4.setLayoutParams(lp4);
        captureLayout.addView(mirrorImage1);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        captureLayout.addView(mirrorImage4);
        mirrorImage1.resetZoom();
        mirrorImage2.resetZoom();
        mirrorImage3.resetZoom();
        mirrorImage4.resetZoom();
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
        bindThirdTileListeners();
        bindFourthTileListeners();
    }

    /**
     * Three-by-three layout for modes 26 and 27. Every cell uses the thirds rule of
     * createThreeColumnMirrorViews on both axes.
     */
    private void createThreeByThreeMirrorViews() {
        removeMirrorViews();
        mirrorImage1 = new Mirror_TouchImageView(getContext());
        mirrorImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage3 = new Mirror_TouchImageView(getContext());
        mirrorImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage4 = new Mirror_TouchImageView(getContext());
        mirrorImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage5 = new Mirror_TouchImageView(getContext());
        mirrorImage5.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage6 = new Mirror_TouchImageView(getContext());
        mirrorImage6.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage7 = new Mirror_TouchImageView(getContext());
        mirrorImage7.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage8 = new Mirror_TouchImageView(getContext());
        mirrorImage8.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage9 = new Mirror_TouchImageView(getContext());
        mirrorImage9.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureLayout.setLayoutParams(wrapLayoutParams);
        computeViewSize(ratioIndex);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(lp);
        // A 3x3 grid using the thirds rule in both directions. Cells fill row by row:
        // mirrorImage1, mirrorImage2 and mirrorImage3 on top; mirrorImage4, mirrorImage5 and
        // mirrorImage6 in the middle; mirrorImage7, mirrorImage8 and mirrorImage9 at the bottom.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mirrorImage1.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp2.setMargins((viewWidth / 3) - ((borderWidth * 2) / 3), 0, 0, 0);
        mirrorImage2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp3.setMargins((viewWidth / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0, 0);
        mirrorImage3.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp4.setMargins(0, (viewHeight / 3) - ((borderWidth * 2) / 3), 0, 0);
        mirrorImage4.setLayoutParams(lp4);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        // The centre cell, like the other cells without alignment rules, starts at the wrapper's
        // top-left corner, so its two margins place it.
        lp5.setMargins((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3), 0, 0);
        mirrorImage5.setLayoutParams(lp5);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp6.setMargins((viewWidth / 3) * 2 - ((borderWidth * 2) / 3) * 2, (viewHeight / 3) - ((borderWidth * 2) / 3), 0, 0);
        mirrorImage6.setLayoutParams(lp6);
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp7.setMargins(0, (viewHeight / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0);
        mirrorImage7.setLayoutParams(lp7);
        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp8.setMargins((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0);
        mirrorImage8.setLayoutParams(lp8);
        RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams((viewWidth / 3) - ((borderWidth * 2) / 3), (viewHeight / 3) - ((borderWidth * 2) / 3));
        lp9.setMargins((viewWidth / 3) * 2 - ((borderWidth * 2) / 3) * 2, (viewHeight / 3) * 2 - ((borderWidth * 2) / 3) * 2, 0, 0);
        mirrorImage9.setLayoutParams(lp9);
        captureLayout.addView(mirrorImage1);
        captureLayout.addView(mirrorImage2);
        captureLayout.addView(mirrorImage3);
        captureLayout.addView(mirrorImage4);
        captureLayout.addView(mirrorImage5);
        captureLayout.addView(mirrorImage6);
        captureLayout.addView(mirrorImage7);
        captureLayout.addView(mirrorImage8);
        captureLayout.addView(mirrorImage9);
        mirrorImage1.resetZoom();
        mirrorImage2.resetZoom();
        mirrorImage3.resetZoom();
        mirrorImage4.resetZoom();
        mirrorImage5.resetZoom();
        mirrorImage6.resetZoom();
        mirrorImage7.resetZoom();
        mirrorImage8.resetZoom();
        mirrorImage9.resetZoom();
        backgroundLayout.addView(captureLayout);
        // All nine tiles get listeners. In modes 26 and 27, whichever tile changes copies its zoom
        // to the other eight.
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
        // FirstTileTouchListener redraws the blurred border on touch, and MatrixChangeListener
        // keeps the other tiles in step with this one.
        mirrorImage1.setOnTouchListener(new FirstTileTouchListener());
        mirrorImage1.setOnTouchImageViewListener(new MatrixChangeListener());
    }

    /**
     * The second tile redraws the border through MirrorTouchListenerApi17 and drives the other
     * tiles through PanTouchListener.
     */
    private void bindSecondTileListeners() {
        mirrorImage2.setOnTouchListener(new MirrorTouchListenerApi17());
        mirrorImage2.setOnTouchImageViewListener(new PanTouchListener());
    }

    /**
     * The third tile uses MirrorTouchListenerLegacy for the border and ScaleTouchListener for
     * syncing. Only the layouts with three or more tiles call this.
     */
    private void bindThirdTileListeners() {
        mirrorImage3.setOnTouchListener(new MirrorTouchListenerLegacy());
        mirrorImage3.setOnTouchImageViewListener(new ScaleTouchListener());
    }

    /**
     * Sets the filter for the given list position (0 keeps the current one) and refreshes
     * the tiles when automatic refresh is on.
     */
    static void applyFilter(Mirror_Main_Fragment fragment, int position) {
        // A position outside 0 to 15 falls to default and skips the refresh as well as the filter.
        switch (position) {
            case 0:
                if (fragment.autoRefresh) {
                    // With the border on, backgroundLayout is captured again into filteredBitmap
                    // after each choice.
                    fragment.refreshFilteredImages();
                }
                break;
            case 1:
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
     * Static helper that sets the fragment's adCounter to 0 and returns that value, so a caller
     * can use it inside an expression.
     */
    static int resetAdCounter(Mirror_Main_Fragment fragment) {
        fragment.adCounter = 0;
        return 0;
    }

    /**
     * Fourth tile: MirrorTouchListener redraws the border, and an inline listener makes
     * mirrorImage4 the zoom source. Only the four-column, two-by-two and three-by-three builders
     * call this.
     */
    private void bindFourthTileListeners() {

        mirrorImage4.setOnTouchListener(new MirrorTouchListener());
        // Keeps the other mirror views in step with this view's zoom and pan.
        mirrorImage4.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {
            @Override
            public final void onMatrixChanged() {
                switch (mirrorMode) {
                    case 14:
                        // Modes 14 and 15 copy the zoom to tiles 1 to 3 and shift the left pair by
                        // the quarter-width formula, using mirrorImage4's translation and
                        // mirrorImage1's image width.
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        // Example: image width 800, viewWidth 1080, border 0 and an x translation
                        // of -100 give 800 − 270 + 0 − 100 = 430.
                        offsetX = mirrorImage1.getImageWidth() - viewWidth / 4 + borderWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.setOffsetX(offsetX);
                        mirrorImage2.setOffsetX(offsetX);
                        break;
                    case 15:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        offsetX = mirrorImage1.getImageWidth() - viewWidth / 4 + borderWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.setOffsetX(offsetX);
                        mirrorImage2.setOffsetX(offsetX);
                        break;
                    case 16:
                        // Modes 16, 23 and 24 copy only the zoom; no tile is shifted.
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        break;
                    case 17:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        offsetX = mirrorImage1.getImageWidth() - viewWidth / 4 + borderWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.setOffsetX(offsetX);
                        // Modes 17 and 18 shift mirrorImage1 and mirrorImage3 instead of the left
                        // pair.
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 18:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        offsetX = mirrorImage1.getImageWidth() - viewWidth / 4 + borderWidth / 2 + matrixValues[Matrix.MTRANS_X];
                        mirrorImage1.setOffsetX(offsetX);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 19:
                        // In modes 19 to 22 the zoom is copied before the matrix is read; the
                        // translation comes from mirrorImage4, which this listener does not
                        // change.
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[Matrix.MTRANS_X];
                        // The half-height form: image height 900, viewHeight 1080, border 0 and a
                        // y translation of -60 give 900 − 540 − 60 = 300.
                        offsetY = mirrorImage1.getImageHeight() - viewHeight / 2 + borderWidth + matrixValues[Matrix.MTRANS_Y];
                        // mirrorImage1 takes both shifts, mirrorImage2 only the Y shift and
                        // mirrorImage3 only the X shift.
                        mirrorImage1.setOffsetX(offsetX);
                        mirrorImage1.setOffsetY(offsetY);
                        mirrorImage2.setOffsetY(offsetY);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 20:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - viewHeight / 2 + borderWidth + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.setOffsetX(offsetX);
                        mirrorImage1.setOffsetY(offsetY);
                        mirrorImage2.setOffsetY(offsetY);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 21:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - viewHeight / 2 + borderWidth + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.setOffsetX(offsetX);
                        mirrorImage1.setOffsetY(offsetY);
                        mirrorImage2.setOffsetY(offsetY);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 22:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = mirrorImage1.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[Matrix.MTRANS_X];
                        offsetY = mirrorImage1.getImageHeight() - viewHeight / 2 + borderWidth + matrixValues[Matrix.MTRANS_Y];
                        mirrorImage1.setOffsetX(offsetX);
                        mirrorImage1.setOffsetY(offsetY);
                        mirrorImage2.setOffsetY(offsetY);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 23:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        break;
                    case 24:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        break;
                    case 25:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        // Mode 25 shifts mirrorImage2 and mirrorImage3 on X only; mirrorImage1
                        // gets the zoom but stays in place.
                        offsetX = mirrorImage1.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[Matrix.MTRANS_X];
                        mirrorImage2.setOffsetX(offsetX);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 26:
                        // Modes 26 and 27 copy the zoom to the other eight tiles without any
                        // shift.
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage5.setZoom(mirrorImage4);
                        mirrorImage6.setZoom(mirrorImage4);
                        mirrorImage7.setZoom(mirrorImage4);
                        mirrorImage8.setZoom(mirrorImage4);
                        mirrorImage9.setZoom(mirrorImage4);
                        break;
                    case 27:
                        mirrorImage1.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage5.setZoom(mirrorImage4);
                        mirrorImage6.setZoom(mirrorImage4);
                        mirrorImage7.setZoom(mirrorImage4);
                        mirrorImage8.setZoom(mirrorImage4);
                        mirrorImage9.setZoom(mirrorImage4);
                        break;

                }

            }
        });

    }

    /**
     * Sets up mirrorImage5 as a touch source. With autoRefresh on, the blurred background is
     * rebuilt from a capture of captureLayout.
     */
    private void bindFifthTileListeners() {
        // The same two-step border redraw as the other tile touch listeners: once when the finger
        // goes down and again 500 ms after it lifts.
        mirrorImage5.setOnTouchListener(new View.OnTouchListener() {
            final class DelayedRestoreTaskLegacy implements Runnable {
                @Override
                public final void run() {
                    // The border may have been turned off, or the screen left, in the meantime.
                    if (!autoRefresh || !isAdded()) {
                        return;
                    }
                    // The cache is rebuilt only when the runnable runs, so the blur shows the
                    // tiles where they settled after the gesture.
                    captureLayout.setDrawingCacheEnabled(false);
                    captureLayout.setDrawingCacheEnabled(true);

                    backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));

                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    default:
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        // On the first touch, the background is redrawn at once from the tiles as
                        // they are before the gesture moves them.
                        if (autoRefresh) {

                            captureLayout.setDrawingCacheEnabled(false);
                            captureLayout.setDrawingCacheEnabled(true);
                            backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (autoRefresh) {

                            // Each lift posts its own delayed run, so several quick touches queue
                            // several redraws.
                            new Handler().postDelayed(new DelayedRestoreTaskLegacy(), 500L);

                        }
                        break;
                }
                return true;
            }
        });
        // mirrorImage5 is the centre cell; in modes 26 and 27 its zoom goes to the other eight.
        mirrorImage5.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {
            @Override
            public final void onMatrixChanged() {
                // mirrorImage5 drives the others only in modes 26 and 27; in every other mode its
                // changes are not propagated.
                switch (mirrorMode) {
                    default:
                        return;
                    case 26:
                    case 27:

                        mirrorImage1.setZoom(mirrorImage5);
                        mirrorImage2.setZoom(mirrorImage5);
                        mirrorImage3.setZoom(mirrorImage5);
                        mirrorImage4.setZoom(mirrorImage5);
                        mirrorImage6.setZoom(mirrorImage5);
                        mirrorImage7.setZoom(mirrorImage5);
                        mirrorImage8.setZoom(mirrorImage5);
                        mirrorImage9.setZoom(mirrorImage5);

                        break;
                }

            }
        });
    }

    /**
     * Same as the mirrorImage5 setup, but with mirrorImage6 as the touch source and the driving
     * pane.
     */
    private void bindSixthTileListeners() {
        // Touch handling for mirrorImage6, the middle-right cell, the same as for mirrorImage5.
        mirrorImage6.setOnTouchListener(new View.OnTouchListener() {
            final class DelayedRestoreTaskApi17 implements Runnable {
                @Override
                public final void run() {
                    if (!autoRefresh || !isAdded()) {
                        return;
                    }
                    captureLayout.setDrawingCacheEnabled(false);
                    captureLayout.setDrawingCacheEnabled(true);

                    // The JELLY_BEAN test is implied by the JELLY_BEAN_MR1 one, so only the second
                    // decides; blurBitmap needs API 17.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));
                    }
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    default:
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        if (autoRefresh) {

                            captureLayout.setDrawingCacheEnabled(false);
                            captureLayout.setDrawingCacheEnabled(true);
                            backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (autoRefresh) {

                            new Handler().postDelayed(new DelayedRestoreTaskApi17(), 500L);

                        }
                        break;
                }
                return true;
            }
        });
        // In modes 26 and 27 the zoom of mirrorImage6 goes to the other eight cells.
        mirrorImage6.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {

            @Override
            public final void onMatrixChanged() {
                switch (mirrorMode) {
                    default:
                        return;
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage6);
                        mirrorImage2.setZoom(mirrorImage6);
                        mirrorImage3.setZoom(mirrorImage6);
                        mirrorImage4.setZoom(mirrorImage6);
                        mirrorImage5.setZoom(mirrorImage6);
                        mirrorImage7.setZoom(mirrorImage6);
                        mirrorImage8.setZoom(mirrorImage6);
                        mirrorImage9.setZoom(mirrorImage6);
                        break;
                }
            }
        });
    }

    /**
     * Bottom-left tile: the same border redraw on touch, and in modes 26 and 27 its zoom is copied
     * to the other eight.
     */
    private void bindSeventhTileListeners() {
        mirrorImage7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Rebuild the blurred background from the current capture
                        if (autoRefresh) {
                            captureLayout.setDrawingCacheEnabled(false);
                            captureLayout.setDrawingCacheEnabled(true);
                            backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A local class declared inside the case; a new instance is posted on each
                        // lift.
                        class RefreshRunnable implements Runnable {
                            @Override
                            public final void run() {
                                if (!autoRefresh || !isAdded()) {
                                    return;
                                }
                                captureLayout.setDrawingCacheEnabled(false);
                                captureLayout.setDrawingCacheEnabled(true);
                                // The nested version checks come down to SDK 17 or later, which
                                // blurBitmap needs.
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
        mirrorImage7.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {
            @Override
            public final void onMatrixChanged() {
                switch (mirrorMode) {
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage7);
                        mirrorImage2.setZoom(mirrorImage7);
                        mirrorImage3.setZoom(mirrorImage7);
                        mirrorImage4.setZoom(mirrorImage7);
                        mirrorImage5.setZoom(mirrorImage7);
                        mirrorImage6.setZoom(mirrorImage7);
                        mirrorImage8.setZoom(mirrorImage7);
                        mirrorImage9.setZoom(mirrorImage7);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Same behavior as bindSeventhTileListeners, with mirrorImage8 as the source of the zoom.
     */
    private void bindEighthTileListeners() {
        // Bottom-middle tile of the three-by-three grid.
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
                                if (!autoRefresh || !isAdded()) {
                                    return;
                                }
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
                        mirrorImage1.setZoom(mirrorImage8);
                        mirrorImage2.setZoom(mirrorImage8);
                        mirrorImage3.setZoom(mirrorImage8);
                        mirrorImage4.setZoom(mirrorImage8);
                        mirrorImage5.setZoom(mirrorImage8);
                        mirrorImage6.setZoom(mirrorImage8);
                        mirrorImage7.setZoom(mirrorImage8);
                        mirrorImage9.setZoom(mirrorImage8);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Same behavior as bindSeventhTileListeners, with mirrorImage9 as the source of the zoom.
     */
    private void bindNinthTileListeners() {
        // Bottom-right tile of the three-by-three grid.
        mirrorImage9.setOnTouchListener(new View.OnTouchListener() {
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
                                if (!autoRefresh || !isAdded()) {
                                    return;
                                }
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
        mirrorImage9.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {
            @Override
            public final void onMatrixChanged() {
                switch (mirrorMode) {
                    case 26:
                    case 27:
                        mirrorImage1.setZoom(mirrorImage9);
                        mirrorImage2.setZoom(mirrorImage9);
                        mirrorImage3.setZoom(mirrorImage9);
                        mirrorImage4.setZoom(mirrorImage9);
                        mirrorImage5.setZoom(mirrorImage9);
                        mirrorImage6.setZoom(mirrorImage9);
                        mirrorImage7.setZoom(mirrorImage9);
                        mirrorImage8.setZoom(mirrorImage9);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Every constant needs a case in createFilter, or that method returns null for it.
     * applyFilter maps list positions 1 to 15 onto these constants in their declared order, naming
     * each one explicitly.
     */
    enum FilterType {
        /**
         * The filter list rows come from MirrorConfig.filterIcons and filterNames, not from this
         * enum; applyFilter alone links a row position to a constant.
         */
        CONTRAST, GAMMA, GAUSSIAN_BLUR, GRAYSCALE, EXPOSURE, HUE,
        CROSSHATCH, COLORSPACE, MATRIX, VIGNETTE, DILATION,
        SEPIA, RED, GREEN, BLUE
    }

    /**
     * LinearLayoutManager that is always horizontal and scrolls smoothly at a fixed time per
     * pixel, scaled by screen density.
     */
    final class HorizontalLayoutManager extends LinearLayoutManager {
        /**
         * Kept because the smooth scroller needs a Context.
         */
        private Context context;

        HorizontalLayoutManager(Context context) {
            // The super constructor itself calls setOrientation with the default vertical value.
            // The override below turns that into HORIZONTAL before this.context is assigned, which
            // is harmless because the override does not use it.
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
                    // Milliseconds per pixel: at 420 dpi this is about 0.83, so a 1000-pixel
                    // scroll takes about 833 ms.
                    return 350.0F / displayMetrics.densityDpi;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Delegates to the layout manager so the scroller knows which way the target
                    // lies.
                    return HorizontalLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

    }

    /**
     * Adapter for MirrorConfig.mirror2dIcons. The item count follows that array's length, and the
     * highlight follows selectedPosition.
     */
    final class MirrorAdapter extends RecyclerView.Adapter {
        final Mirror_Main_Fragment fragment = Mirror_Main_Fragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent drops the layout_ attributes of the row's root view, so
            // RecyclerView gives each row the layout manager's default wrap-content parameters.
            return new MirrorHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mirror_item_layout, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            MirrorHolder holder = (MirrorHolder) viewHolder;
            // Position i indexes MirrorConfig.mirror2dIcons directly, so the array order is the
            // row order.
            holder.image.setImageResource(MirrorConfig.mirror2dIcons[i]);
            holder.highlightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the highlighted row is ignored, so MirrorClickListener never runs
                    // twice in a row for the same position.
                    if (selectedPosition != i) {
                        applyIcon.setVisibility(View.VISIBLE);
                        bottomLayout.startAnimation(inAnimation);
                        bottomLayout.setVisibility(View.VISIBLE);
                        blurImage.setVisibility(View.VISIBLE);
                        blurImage.clearFocus();
                        blurImage.requestFocus();
                        // The highlight moves and every row is redrawn before the tap is passed on
                        // to MirrorClickListener with its position.
                        selectedPosition = i;
                        notifyDataSetChanged();
                        new MirrorClickListener(MirrorAdapter.this, i).onClick(view);
                    }
                }
            });

            // Every bind sets one of the two backgrounds, so a recycled row never keeps a
            // highlight from another position.
            if (selectedPosition == i) {
                holder.highlightLayout.setBackgroundResource(R.drawable.mirror_item_bkg);
            } else {
                holder.highlightLayout.setBackgroundColor(getResources().getColor(R.color.lightprimary));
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
     * Lists the 3D choices from MirrorConfig.mirror3dIcons. Unlike the 2D list, a tap also closes
     * the list panel by hiding bottomTabLayout and showing bottomLayout.
     */
    final class EffectAdapter2 extends RecyclerView.Adapter {
        final Mirror_Main_Fragment fragment = Mirror_Main_Fragment.this;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new Mirror3dHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mirror_item_layout, null));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            Mirror3dHolder holder = (Mirror3dHolder) viewHolder;
            holder.image.setImageResource(MirrorConfig.mirror3dIcons[i]);
            holder.highlightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedPosition != i) {
                        selectedPosition = i;
                        notifyDataSetChanged();
                        applyIcon.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.startAnimation(inAnimation);
                        bottomTabLayout.setVisibility(View.GONE);
                        // BitmapClickListener gets the row position after the panels have been
                        // swapped.
                        new BitmapClickListener(EffectAdapter2.this, i).onClick(view);
                    }
                }
            });
            if (selectedPosition == i) {
                holder.highlightLayout.setBackgroundResource(R.drawable.mirror_item_bkg);
            } else {
                holder.highlightLayout.setBackgroundColor(getResources().getColor(R.color.lightprimary));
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
     * Lists the filters, with an icon and a name from MirrorConfig.filterIcons and filterNames.
     * The row count comes from filterIcons, so filterNames needs at least as many entries.
     */
    final class EffectAdapter extends RecyclerView.Adapter {
        final Mirror_Main_Fragment fragment = Mirror_Main_Fragment.this;

        @Override
        public final int getItemCount() {
            return MirrorConfig.filterIcons.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            EffectHolder effectHolder = (EffectHolder) viewHolder;
            effectHolder.image.setImageResource(MirrorConfig.filterIcons[i]);
            effectHolder.textView.setText(MirrorConfig.filterNames[i]);
            // Here the tap listener is on the icon itself, not on highlightLayout as in the other
            // lists.
            effectHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedPosition != i) {
                        selectedPosition = i;
                        notifyDataSetChanged();
                        applyIcon.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        blurImage.setVisibility(View.VISIBLE);
                        blurImage.clearFocus();
                        blurImage.requestFocus();
                        new EffectClickListener(EffectAdapter.this, i).onClick(view);
                    }
                }
            });
            // The highlight is drawn on highlightLayout, while taps are taken by the icon.
            if (selectedPosition == i) {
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
                // Each new holder gives the fragment's gpuImage a fresh GPUImage, so applyFilter
                // uses the one made by the most recently created row in this list or the ratio
                // list.
                gpuImage = new GPUImage(Mirror_Main_Fragment.this.getContext());
            }
        }
    }

    /**
     * Lists MirrorConfig.aspectRatios. A tap moves the shared selection and hands the ratio to
     * FilterClickListener; it touches no other panel.
     */
    final class FilterAdapter extends RecyclerView.Adapter {
        final Mirror_Main_Fragment fragment = Mirror_Main_Fragment.this;

        @Override
        public final int getItemCount() {
            return MirrorConfig.aspectRatios.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            CropHolder cropHolder = (CropHolder) viewHolder;
            // Row i shows MirrorConfig.aspectRatios[i], and FilterClickListener receives i as the
            // index.
            cropHolder.cropModeText.setText(MirrorConfig.aspectRatios[i]);
            cropHolder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedPosition != i) {
                        selectedPosition = i;
                        notifyDataSetChanged();
                        new FilterClickListener(FilterAdapter.this, i).onClick(view);
                    }
                }
            });
            // The highlight is drawn on the same layout that takes the taps.
            if (selectedPosition == i) {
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
                // Also replaces the fragment's gpuImage, as EffectHolder does.
                gpuImage = new GPUImage(Mirror_Main_Fragment.this.getContext());

            }
        }
    }

    /**
     * Saves MirrorConfig.cachedBitmap as a PNG under external storage off the UI thread, then
     * opens the save screen with the written path, or shows a toast when nothing was written.
     */
    final class SaveImageTask extends AsyncTask {
        /**
         * Makes sure the folder exists, writes the PNG and registers it with the gallery,
         * returning the file on success or null.
         */
        private File createFolderAndSaveImage() {
            // The folder is named after the app_name string. If mkdirs fails, the FileOutputStream
            // below throws and the method returns null.
            File file = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name));
            if (!file.exists()) {
                file.mkdirs();
            }
            // Reads the capture that onClick stored just before starting this task.
            Bitmap bitmap = MirrorConfig.cachedBitmap;
            // The path is assigned before writing starts; a write that fails returns null, so no
            // save screen opens for it. Example: a timestamp of 12345 gives "Image12345.png"
            // inside the folder named after app_name.
            Mirror_Main_Fragment.imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources()
                    .getString(R.string.app_name) + "/", "Image" + System.currentTimeMillis() + ".png");
            boolean written = false;
            // try-with-resources closes the stream whether or not the write succeeds.
            try (FileOutputStream outputStream = new FileOutputStream(Mirror_Main_Fragment.imageFile)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                // The gallery entry is added right after compress returns, inside the same try
                // block, whatever compress reported.
                insertIntoGallery(Mirror_Main_Fragment.imageFile.getAbsolutePath(), getContext());
            } catch (Exception e) {
                // The message is read and then discarded. If the gallery insert throws after
                // compress succeeded, written is already true and the file is still returned.
                e.getMessage();
            }
            return written ? Mirror_Main_Fragment.imageFile : null;
        }

        @Override
        protected final void onPreExecute() {
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Runs on AsyncTask's worker thread and touches no views.
            return createFolderAndSaveImage();
        }

        @Override
        protected final void onPostExecute(Object result) {
            File file = (File) result;
            super.onPostExecute(file);
            // A null result means the write failed; the toast and dismissDialog run on the UI
            // thread.
            if (file == null) {
                Toast.makeText(getContext(), "Can't Save Image", Toast.LENGTH_SHORT).show();
                DialogHelper.dismissDialog();
                return;
            }
            Intent intent = new Intent(getContext(), Mirror_Save_Activity.class);

            // The save screen receives the absolute path under the extra key "path".
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
            // dismissDialog is called on both paths.
            DialogHelper.dismissDialog();
        }
    }

    /**
     * Handles back presses sent to a control that onClick gave focus. It finishes the activity
     * when bottomLayout is visible; otherwise it closes the list the way cancel does.
     */
    final class BackKeyListener implements View.OnKeyListener {
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only the release of the back key acts. The press, and every other key, still fall
            // through to return true below, so this view consumes all key events while it has
            // focus.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                // The 2D, 3D and filter row taps also make bottomLayout visible, so after such a
                // tap a back press finishes the activity.
                if (Mirror_Main_Fragment.this.bottomLayout.getVisibility() == View.VISIBLE) {
                    Mirror_Main_Fragment.this.getActivity().finish();
                } else {
                    Mirror_Main_Fragment.this.topHeaderLayout.animate().translationY(0.0f);
                    Mirror_Main_Fragment.this.backgroundLayout.animate().translationY(0.0f);
                    Mirror_Main_Fragment.this.bottomTabLayout.setVisibility(View.GONE);
                    Mirror_Main_Fragment.this.bottomLayout.startAnimation(Mirror_Main_Fragment.this.outAnimation);
                    Mirror_Main_Fragment.this.bottomLayout.setVisibility(View.VISIBLE);
                    // This is reset before the isFilterOpen branch below, so
                    // applyMirrorMode(currentIndex) there always receives 0.
                    Mirror_Main_Fragment.this.currentIndex = 0;
                    // Each of the three flags below undoes one kind of pending edit and is cleared
                    // once handled. Both the isTwoDOpen and isFilterOpen paths restore currentBitmap
                    // from the activity's shared bitmap.
                    if (Mirror_Main_Fragment.this.isTwoDOpen) {
                        Mirror_Main_Fragment.this.currentBitmap = Mirror_Main_Activity.sharedBitmap;
                        Mirror_Main_Fragment.this.maskImage.setVisibility(View.GONE);
                        Mirror_Main_Fragment.this.applyMirrorMode(0);
                        Mirror_Main_Fragment.this.isTwoDOpen = false;
                    }
                    if (Mirror_Main_Fragment.this.isThreeDOpen) {
                        Mirror_Main_Fragment.this.maskImage.setVisibility(View.GONE);
                        Mirror_Main_Fragment.this.isThreeDOpen = false;
                    }
                    if (Mirror_Main_Fragment.this.isFilterOpen) {
                        Mirror_Main_Fragment.this.sourceBitmap = null;
                        Mirror_Main_Fragment.this.currentBitmap = Mirror_Main_Activity.sharedBitmap;
                        Mirror_Main_Fragment.this.applyMirrorMode(Mirror_Main_Fragment.this.currentIndex);
                        if (Mirror_Main_Fragment.this.autoRefresh) {
                            // setBackground needs API 16, hence the check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                Mirror_Main_Fragment.this.backgroundLayout.setBackground(Mirror_Main_Fragment.this.backgroundDrawable);
                            }
                        }
                        Mirror_Main_Fragment.this.isFilterOpen = false;
                    }
                    if (Mirror_Main_Fragment.this.isCropOpen) {
                        Mirror_Main_Fragment.this.ratioIndex = 0;
                        Mirror_Main_Fragment.this.applyMirrorMode(0);
                        Mirror_Main_Fragment.this.isCropOpen = false;
                    }
                }
            }
            return true;
        }
    }

    // Refreshes the blurred background from the capture layout on touch down and shortly after touch up
    final class FirstTileTouchListener implements View.OnTouchListener {

        /**
         * Posted 500 ms after the finger lifts, to redraw the blurred background from the tiles in
         * their final position.
         */
        final class DelayedRestoreTaskApi16 implements Runnable {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public final void run() {
                // The border may have been turned off, or the screen left, in the meantime.
                if (!Mirror_Main_Fragment.this.autoRefresh || !Mirror_Main_Fragment.this.isAdded()) {
                    return;
                }
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                // blurBitmap needs API 17, so on older versions nothing is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                }
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // getAction() keeps the pointer
                // index bits, so a second finger going down or up matches neither case; only the
                // first finger down and the last finger up refresh the background.
                case MotionEvent.ACTION_DOWN:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                        // Each redraw creates new bitmaps: the captured one, the scaled one and
                        // the blurred result, all on the UI thread.
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        // Handler() binds to the looper of the thread that creates it, the UI
                        // thread here, so the delayed run also happens on the UI thread.
                        new Handler().postDelayed(new DelayedRestoreTaskApi16(), 500);
                        break;
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Touch listener for mirrorImage4: redraws on the first touch and again 500 ms after the last
     * finger lifts.
     */
    final class MirrorTouchListener implements View.OnTouchListener {

        final class DelayedRestoreTask implements Runnable {
            @Override
            public final void run() {
                if (!Mirror_Main_Fragment.this.autoRefresh || !Mirror_Main_Fragment.this.isAdded()) {
                    return;
                }
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                    }
                }
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        new Handler().postDelayed(new DelayedRestoreTask(), 500);
                        break;
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Touch listener bound to mirrorImage3, with the same redraw on touch and after lifting.
     */
    final class MirrorTouchListenerLegacy implements View.OnTouchListener {

        final class DelayedRestoreTaskLegacy implements Runnable {
            @Override
            public final void run() {
                if (!Mirror_Main_Fragment.this.autoRefresh || !Mirror_Main_Fragment.this.isAdded()) {
                    return;
                }
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                    }
                }
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        new Handler().postDelayed(new DelayedRestoreTaskLegacy(), 500);
                        break;
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Touch listener bound to mirrorImage2, with the same redraw on touch and after lifting.
     */
    final class MirrorTouchListenerApi17 implements View.OnTouchListener {

        final class DelayedRestoreTaskApi17 implements Runnable {
            @Override
            public final void run() {
                if (!Mirror_Main_Fragment.this.autoRefresh || !Mirror_Main_Fragment.this.isAdded()) {
                    return;
                }
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                    }
                }
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        new Handler().postDelayed(new DelayedRestoreTaskApi17(), 500);
                        break;
                    }
                    break;
            }
            return true;
        }
    }

    // Keeps the mirrored images in step with the zoom and position of the source image.
    final class ScaleTouchListener implements Mirror_TouchImageView.MatrixChangeListener {
        @Override
        public final void onMatrixChanged() {
            switch (Mirror_Main_Fragment.this.mirrorMode) {
                // Modes 9–13 sync only mirrorImage1 and mirrorImage2, with no offset.
                case 9:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 10:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 11:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 12:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 13:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 14:
                    // Modes 14 to 18 read mirrorImage3's matrix first, and modes 19 to 25 read it
                    // after copying the zoom; in both cases the translation is mirrorImage3's.
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    // Worked example for modes 14, 15, 17 and 18: image width 800, viewWidth 1080
                    // and borderWidth 6 give 800 - 270 + 3, then + matrixValues[Matrix.MTRANS_X] (translate X)
                    // of -100, so offsetX is 433. Both divisions are integer divisions, so an odd
                    // border of 5 adds only 2.
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 4)) + (Mirror_Main_Fragment.this.borderWidth / 2) + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.mirrorImage1.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 15:
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 4)) + (Mirror_Main_Fragment.this.borderWidth / 2) + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.mirrorImage1.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 16:
                    // Modes 16, 23 and 24 copy only the zoom.
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 17:
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 4)) + (Mirror_Main_Fragment.this.borderWidth / 2) + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    // Modes 17 and 18 shift mirrorImage2 and mirrorImage4. Modes 14 and 15 shift
                    // mirrorImage1 and mirrorImage2 instead.
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 18:
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 4)) + (Mirror_Main_Fragment.this.borderWidth / 2) + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 19:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    // offsetY follows the same rule on the vertical axis, with matrixValues[Matrix.MTRANS_Y] as
                    // translate Y and viewHeight in place of viewWidth.
                    Mirror_Main_Fragment.this.offsetY = (Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - (Mirror_Main_Fragment.this.viewHeight / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    // mirrorImage1 moves only vertically and mirrorImage4 only horizontally.
                    // mirrorImage2 moves on both axes.
                    Mirror_Main_Fragment.this.mirrorImage1.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 20:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.offsetY = (Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - (Mirror_Main_Fragment.this.viewHeight / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    Mirror_Main_Fragment.this.mirrorImage1.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 21:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.offsetY = (Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - (Mirror_Main_Fragment.this.viewHeight / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    Mirror_Main_Fragment.this.mirrorImage1.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 22:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.offsetY = (Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - (Mirror_Main_Fragment.this.viewHeight / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    Mirror_Main_Fragment.this.mirrorImage1.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 23:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 24:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 25:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    // Mode 25 uses the half-view formula on X only. It shifts mirrorImage1 and
                    // mirrorImage4, and mirrorImage2 is zoomed but not shifted.
                    Mirror_Main_Fragment.this.mirrorImage1.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 26:
                    // Modes 26 and 27 copy the zoom to all eight other tiles without any shift.
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage5.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage6.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage7.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage8.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage9.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 27:
                    Mirror_Main_Fragment.this.mirrorImage1.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage5.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage6.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage7.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage8.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage9.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                default:
                    return;
            }
        }
    }

    // Copies the zoom of mirrorImage2 to the other mirror images and, depending on the mirror mode,
    // shifts them so that they stay aligned with it.
    final class PanTouchListener implements Mirror_TouchImageView.MatrixChangeListener {
        @Override
        public final void onMatrixChanged() {
            switch (mirrorMode) {
                case 0:
                    // Modes 0, 1 and 4 shift mirrorImage1 horizontally by the half-width formula,
                    // using mirrorImage2's own width and translation.
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage1.setZoom(mirrorImage2);
                    // viewWidth / 2 is integer division, so an odd width drops half a pixel.
                    // Example: image width 600, viewWidth 1081, borderWidth 4, MTRANS_X -100 gives
                    // 600 - 540 + 4 - 100 = -36.
                    offsetX = mirrorImage2.getImageWidth() - viewWidth / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_X];
                    mirrorImage1.setOffsetX(offsetX);
                    break;
                case 1:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage1.setZoom(mirrorImage2);
                    offsetX = mirrorImage2.getImageWidth() - viewWidth / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_X];
                    mirrorImage1.setOffsetX(offsetX);
                    break;
                case 2:
                    // Modes 2, 3 and 7 copy only the zoom.
                    mirrorImage1.setZoom(mirrorImage2);
                    break;
                case 3:
                    mirrorImage1.setZoom(mirrorImage2);

                    break;
                case 4:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage1.setZoom(mirrorImage2);
                    offsetX = mirrorImage2.getImageWidth() - viewWidth / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_X];
                    mirrorImage1.setOffsetX(offsetX);
                    break;
                case 5:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage1.setZoom(mirrorImage2);
                    // This is the vertical form of the mode 0 formula, and only mirrorImage1
                    // moves. Example: image height 800, viewHeight 1200, borderWidth 0, MTRANS_Y
                    // -50 gives 800 - 600 + 0 - 50 = 150.
                    offsetY = mirrorImage2.getImageHeight() - viewHeight / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_Y];
                    mirrorImage1.setOffsetY(offsetY);
                    break;
                case 6:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage1.setZoom(mirrorImage2);
                    offsetY = mirrorImage2.getImageHeight() - viewHeight / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_Y];
                    mirrorImage1.setOffsetY(offsetY);
                    break;
                case 7:
                    mirrorImage1.setZoom(mirrorImage2);
                    break;
                case 8:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage1.setZoom(mirrorImage2);
                    offsetY = mirrorImage2.getImageHeight() - viewHeight / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_Y];
                    mirrorImage1.setOffsetY(offsetY);
                    break;
                case 9:
                    // The three-tile modes 9 to 13 copy the zoom to mirrorImage1 and mirrorImage3
                    // only.
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;
                case 10:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;

                case 11:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;
                case 12:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;
                case 13:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;
                case 14:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    // The width comes from mirrorImage1 but the translation comes from
                    // mirrorImage2. Quarters use integer division: viewWidth 1080 gives 270, and
                    // borderWidth 5 gives 2. Only mirrorImage3 and mirrorImage4 are shifted here,
                    // and mirrorImage1 keeps its position.
                    offsetX = mirrorImage1.getImageWidth() - viewWidth / 4
                            + (borderWidth / 2) + matrixValues[Matrix.MTRANS_X];
                    mirrorImage3.setOffsetX(offsetX);
                    mirrorImage4.setOffsetX(offsetX);
                    break;
                case 15:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    offsetX = mirrorImage1.getImageWidth() - viewWidth / 4
                            + (borderWidth / 2) + matrixValues[Matrix.MTRANS_X];
                    mirrorImage3.setOffsetX(offsetX);
                    mirrorImage4.setOffsetX(offsetX);
                    break;
                case 16:
                    // Mode 16, like 23 and 24, copies the zoom to the other three tiles without
                    // shifting them.
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    break;
                case 17:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    offsetX = mirrorImage1.getImageWidth() - viewWidth / 4
                            + (borderWidth / 2) + matrixValues[Matrix.MTRANS_X];
                    // In modes 17 and 18, mirrorImage1 and mirrorImage3 take the shift rather
                    // than mirrorImage4.
                    mirrorImage1.setOffsetX(offsetX);
                    mirrorImage3.setOffsetX(offsetX);
                    break;
                case 18:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    offsetX = mirrorImage1.getImageWidth() - viewWidth / 4
                            + (borderWidth / 2) + matrixValues[Matrix.MTRANS_X];
                    mirrorImage1.setOffsetX(offsetX);
                    mirrorImage3.setOffsetX(offsetX);
                    break;
                case 19:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    // Modes 19 to 22 shift on both axes from one read of the matrix. The X offset
                    // goes to mirrorImage1 and mirrorImage3, and the Y offset goes to
                    // mirrorImage3 and mirrorImage4, so mirrorImage3 moves both ways.
                    offsetX = mirrorImage1.getImageWidth() - viewWidth / 2
                            + borderWidth + matrixValues[Matrix.MTRANS_X];
                    // Here the height comes from mirrorImage2, while the width above comes from
                    // mirrorImage1.
                    offsetY = mirrorImage2.getImageHeight() - viewHeight / 2
                            + borderWidth + matrixValues[Matrix.MTRANS_Y];
                    mirrorImage1.setOffsetX(offsetX);
                    mirrorImage3.setOffsetX(offsetX);
                    mirrorImage3.setOffsetY(offsetY);
                    mirrorImage4.setOffsetY(offsetY);

                    break;
                case 20:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    offsetX = mirrorImage1.getImageWidth() - viewWidth / 2
                            + borderWidth + matrixValues[Matrix.MTRANS_X];
                    offsetY = mirrorImage2.getImageHeight() - viewHeight / 2
                            + borderWidth + matrixValues[Matrix.MTRANS_Y];
                    mirrorImage1.setOffsetX(offsetX);
                    mirrorImage3.setOffsetX(offsetX);
                    mirrorImage3.setOffsetY(offsetY);
                    mirrorImage4.setOffsetY(offsetY);

                    break;
                case 21:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    offsetX = mirrorImage1.getImageWidth() - viewWidth / 2
                            + borderWidth + matrixValues[Matrix.MTRANS_X];
                    offsetY = mirrorImage2.getImageHeight() - viewHeight / 2
                            + borderWidth + matrixValues[Matrix.MTRANS_Y];
                    mirrorImage1.setOffsetX(offsetX);
                    mirrorImage3.setOffsetX(offsetX);
                    mirrorImage3.setOffsetY(offsetY);
                    mirrorImage4.setOffsetY(offsetY);

                    break;
                case 22:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    offsetX = mirrorImage1.getImageWidth() - viewWidth / 2
                            + borderWidth + matrixValues[Matrix.MTRANS_X];
                    offsetY = mirrorImage2.getImageHeight() - viewHeight / 2
                            + borderWidth + matrixValues[Matrix.MTRANS_Y];
                    mirrorImage1.setOffsetX(offsetX);
                    mirrorImage3.setOffsetX(offsetX);
                    mirrorImage3.setOffsetY(offsetY);
                    mirrorImage4.setOffsetY(offsetY);
                    break;
                case 23:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);

                    break;

                case 24:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    break;
                case 25:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    offsetX = mirrorImage1.getImageWidth() - viewWidth / 2
                            + borderWidth + matrixValues[Matrix.MTRANS_X];
                    // Mode 25 shifts mirrorImage1 and mirrorImage4 horizontally and leaves
                    // mirrorImage3 in place.
                    mirrorImage1.setOffsetX(offsetX);
                    mirrorImage4.setOffsetX(offsetX);
                    break;
                case 26:
                    // Modes 26 and 27 give all eight other tiles mirrorImage2's zoom, with no
                    // shift.
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage5.setZoom(mirrorImage2);
                    mirrorImage6.setZoom(mirrorImage2);
                    mirrorImage7.setZoom(mirrorImage2);
                    mirrorImage8.setZoom(mirrorImage2);
                    mirrorImage9.setZoom(mirrorImage2);
                    break;
                case 27:
                    mirrorImage1.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage5.setZoom(mirrorImage2);
                    mirrorImage6.setZoom(mirrorImage2);
                    mirrorImage7.setZoom(mirrorImage2);
                    mirrorImage8.setZoom(mirrorImage2);
                    mirrorImage9.setZoom(mirrorImage2);
                    break;
            }
        }
    }

    // Keeps the mirror images in sync with the zoom and pan of the first image.
    final class MatrixChangeListener implements Mirror_TouchImageView.MatrixChangeListener {

        /**
         * Each call copies mirrorImage1's zoom onto the mirrors the current mode uses. For some
         * modes it also recomputes an offset from mirrorImage1's current image matrix.
         */
        @Override
        public final void onMatrixChanged() {
            switch (Mirror_Main_Fragment.this.mirrorMode) {
                case 0:
                    // The matrix is read before the formula below, which uses matrixValues[Matrix.MTRANS_X].
                    // Reading it afterwards would use the translation from the previous change.
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    // Example: image width 1200, viewWidth 1080, border 0 and an x translation of
                    // -300 give 1200 − 540 + 0 − 300 = 360.
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 1:
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 2:
                    // Modes 2, 3 and 7 copy only the zoom, with no offset.
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 3:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 4:
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                // Vertical counterpart using viewHeight and matrixValues[Matrix.MTRANS_Y]; it sets only offsetY.
                // Example: image height 1600, viewHeight 1200, borderWidth 4 and y translation
                // -200 give 1600 - 600 + 4 - 200 = 804.
                case 5:
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                case 6:
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                case 7:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 8:
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                case 9:
                    // Modes 9 to 13 copy the zoom to mirrorImage2 and mirrorImage3, with no
                    // offset.
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 10:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 11:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 12:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 13:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 14:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    // In modes 14 and 15 the matrix is read after mirrorImage2 gets the zoom. The
                    // right pair, mirrorImage3 and mirrorImage4, take the quarter-width shift.
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 4 + Mirror_Main_Fragment.this.borderWidth / 2 + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 15:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 4 + Mirror_Main_Fragment.this.borderWidth / 2 + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 16:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 17:
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 4 + Mirror_Main_Fragment.this.borderWidth / 2 + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    // Modes 17 and 18 shift mirrorImage2 and mirrorImage4, the second and fourth
                    // columns.
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 18:
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 4 + Mirror_Main_Fragment.this.borderWidth / 2 + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 19:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    // In modes 19 to 22, mirrorImage2 at top right moves on X, mirrorImage3 at
                    // bottom left on Y, and mirrorImage4 at bottom right on both.
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                case 20:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                case 21:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                case 22:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.mirrorImage1.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_Y];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                case 23:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 24:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 25:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage1.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.mirrorImage1.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[Matrix.MTRANS_X];
                    // Mode 25 shifts mirrorImage2 and mirrorImage3 horizontally, the two cells
                    // that hold the copy from flipBitmap with argument 2.
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 26:
                    // Modes 26 and 27 copy mirrorImage1's zoom to all eight other tiles without
                    // shifting them.
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage5.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage6.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage7.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage8.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage9.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                case 27:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage5.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage6.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage7.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage8.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    Mirror_Main_Fragment.this.mirrorImage9.setZoom(Mirror_Main_Fragment.this.mirrorImage1);
                    return;
                default:
                    return;
            }
        }
    }
}
