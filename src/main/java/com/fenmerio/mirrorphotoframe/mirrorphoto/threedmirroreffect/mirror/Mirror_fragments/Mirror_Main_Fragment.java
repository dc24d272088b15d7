package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.ads.InterstitialAd;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import unnamed.ColorMatrixFilter;
import unnamed.ColorSpaceFilter;
import unnamed.ContrastFilter;
import unnamed.CrosshatchFilter;
import unnamed.DilationFilter;
import unnamed.ExposureFilter;
import unnamed.GammaFilter;
import unnamed.GaussianBlurFilter;
import unnamed.GrayscaleFilter;
import unnamed.HueFilter;
import unnamed.ImageFilter;
import unnamed.MirrorConfig;
import unnamed.SepiaFilter;
import unnamed.TintFilter;
import unnamed.VignetteFilter;

/**
 * Fragment that shows the chosen image as mirrored tiles inside backgroundLayout and sizes that
 * area to the selected aspect ratio.
 */
public class Mirror_Main_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so the value is shared by every instance and outlives the fragment.
     */
    public static File imageFile;
    ImageView previewImage;
    Bitmap overlayBitmap;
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
    LinearLayout bottomTabLayout;
    RelativeLayout captureLayout;
    float offsetX;
    float offsetY;
    HorizontalLayoutManager layoutManager;
    LinearLayout filterBar;
    ImageView backButton;
    MirrorAdapter mirrorAdapter;
    RecyclerView bottomRecycler;
    Bitmap filteredBitmap;
    int screenHeight;
    int screenWidth;
    Animation inAnimation;
    Animation outAnimation;
    TextView textStyle;
    RelativeLayout bottomLayout;
    EffectAdapter effectAdapter;
    RelativeLayout controlsLayout;
    private InterstitialAd interstitialAd;
    private InterstitialAd secondInterstitialAd;
    RelativeLayout containerLayout;
    Bitmap currentBitmap;
    ImageView closeBtn;
    RelativeLayout mirrorLayout;
    LinearLayout imagesLayout;
    RelativeLayout blurScaleButton;
    FilterAdapter filterAdapter;
    RelativeLayout cropScaleButton;
    Drawable backgroundDrawable;
    DisplayMetrics displayMetrics;
    RelativeLayout toolsLayout;
    RatioAdapter ratioAdapter;
    Bitmap thumbnailBitmap;
    Bitmap sourceBitmap;
    int viewHeight;
    int viewWidth;
    GPUImage gpuImage;
    LinearLayout optionsLayout;
    ImageView applyIcon;
    /**
     * Nine entries, the size android.graphics.Matrix uses for getValues and setValues.
     */
    float[] matrixValues = new float[9];
    boolean autoRefresh = false;
    int currentIndex = 0;
    boolean flag = false;
    int mode = 0;
    boolean isResized = false;
    int lastOffset = 0;
    int borderWidth = 0;
    int mirrorMode = 0;
    int currentMode = 0;
    boolean isReady = false;
    boolean isPaused = false;
    int adCounter = 0;

    /**
     * RenderScript intrinsics need API 17, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context ctx, Bitmap src) {
        // Downscales to 40% before blurring, e.g. 1000x800 becomes 400x320, and the blurred result
        // stays at that reduced size. A 1 px side rounds to 0, which createScaledBitmap rejects,
        // so each side must be at least 2 px.
        float roundPx = 0.4f;
        int width = Math.round(src.getWidth() * roundPx);
        int height = Math.round(src.getHeight() * roundPx);
        Bitmap inputBm = Bitmap.createScaledBitmap(src, width, height, false);

        Bitmap bitmap = Bitmap.createBitmap(inputBm);
        RenderScript rs = RenderScript.create(ctx);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBm);
        Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap);

        // ScriptIntrinsicBlur accepts radii above 0 up to 25. Applied to the 40% image, 9.5
        // spreads about as far as 9.5 / 0.4 = 23.75 px would at the original size.
        float radius = 9.5f;
        theIntrinsic.setRadius(radius);

        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(bitmap);
        return bitmap;
    }

    /**
     * Maps each FilterType to a configured filter. Strengths derive from
     * MirrorConfig.defaultScaleValue, so changing that value retunes contrast, gamma, exposure,
     * hue, the matrix and the vignette centre together.
     */
    private static ImageFilter createFilter(FilterType type) {
        switch (type) {
            case CONTRAST:
                return new ContrastFilter(MirrorConfig.defaultScaleValue);
            case GAMMA:
                return new GammaFilter(MirrorConfig.defaultScaleValue);
            case GAUSSIAN_BLUR:
                return new GaussianBlurFilter();
            case GRAYSCALE:
                return new GrayscaleFilter();
            case EXPOSURE:
                // Exposure uses a quarter of the shared value and hue uses ten times it, e.g. a
                // value of 1.0 gives 0.25 and 10.0.
                return new ExposureFilter(MirrorConfig.defaultScaleValue / 4);
            case HUE:
                return new HueFilter(MirrorConfig.defaultScaleValue * 10.0f);
            case CROSSHATCH:
                return new CrosshatchFilter();
            case COLORSPACE:
                return new ColorSpaceFilter();
            case MATRIX:
                // The first argument and the first and last diagonal entries are half the shared
                // value, while the two middle diagonal entries take it in full.
                return new ColorMatrixFilter(MirrorConfig.defaultScaleValue / 2, new float[]{
                        MirrorConfig.defaultScaleValue / 2, 0.0f, 0.0f, 0.0f,
                        0.0f, MirrorConfig.defaultScaleValue, 0.0f, 0.0f,
                        0.0f, 0.0f, MirrorConfig.defaultScaleValue, 0.0f,
                        0.0f, 0.0f, 0.0f, MirrorConfig.defaultScaleValue / 2
                });
            case VIGNETTE:
                return new VignetteFilter(new PointF(MirrorConfig.defaultScaleValue / 4, MirrorConfig.defaultScaleValue / 4),
                        new float[]{0.3f, 0.0f, 0.0f},
                        0.1f, 0.7f);
            case DILATION:
                return new DilationFilter((byte) 0);
            case SEPIA:
                return new SepiaFilter();
            case RED: {
                // Only the named channel gets 1.2 while the other two stay at 1.0. GREEN and BLUE
                // follow the same pattern.
                float r = 1.2f;
                float g = 1.0f;
                float b = 1.0f;
                return new TintFilter(r, g, b);
            }
            case GREEN: {
                float r = 1.0f;
                float g = 1.2f;
                float b = 1.0f;
                return new TintFilter(r, g, b);
            }
            case BLUE: {
                float r = 1.0f;
                float g = 1.0f;
                float b = 1.2f;
                return new TintFilter(r, g, b);
            }
            // This is not reached for a non-null value, since every constant has a case. A null
            // type throws NullPointerException at the switch instead.
            default:
                return null;
        }
    }

    // Builds the tile layout for the given mirror mode and fills each tile with the image or a flipped copy of it.
    private void applyMirrorMode(int layoutIndex) {
        // Without a source bitmap the previous currentBitmap is reused, so a null here falls back
        // to the last image shown.
        if (sourceBitmap != null) {
            currentBitmap = sourceBitmap;
        }
        // createMirrorViews creates new tile views, so in every case the bitmaps are set only
        // after the layout builder has run. Indexes 0 to 4 use two tiles, 5 to 8 applyStageOne, 9
        // and 10 applyStageTwo, 11 to 13 applyStageThree, 14 to 18 applyStageFour, 19 to 25
        // applyStageFive, and 26 and 27 applyStageSix with nine tiles.
        switch (layoutIndex) {
            case 0:
                // mirrorMode always equals the index handled. An index outside 0 to 27 returns at
                // the default and leaves mirrorMode and the tiles unchanged, though currentBitmap
                // has already been updated above.
                mirrorMode = 0;
                createMirrorViews();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                // The zoom is reset after the new bitmap is set. createMirrorViews also resets
                // once, but before any image is in place.
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 1:
                mirrorMode = 1;
                createMirrorViews();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 2:
                mirrorMode = 2;
                createMirrorViews();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 3:
                mirrorMode = 3;
                createMirrorViews();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 4:
                mirrorMode = 4;
                createMirrorViews();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 5:
                mirrorMode = 5;
                applyStageOne();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 6:
                mirrorMode = 6;
                applyStageOne();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage2.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 7:
                mirrorMode = 7;
                applyStageOne();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 8:
                mirrorMode = 8;
                applyStageOne();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                break;
            case 9:
                mirrorMode = 9;
                applyStageTwo();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            case 10:
                mirrorMode = 10;
                applyStageTwo();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            case 11:
                mirrorMode = 11;
                applyStageThree();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            case 12:
                mirrorMode = 12;
                applyStageThree();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            case 13:
                mirrorMode = 13;
                applyStageThree();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                break;
            case 14:
                mirrorMode = 14;
                applyStageFour();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 15:
                mirrorMode = 15;
                applyStageFour();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 16:
                mirrorMode = 16;
                applyStageFour();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 17:
                mirrorMode = 17;
                applyStageFour();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 18:
                mirrorMode = 18;
                applyStageFour();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 19:
                mirrorMode = 19;
                applyStageFive();
                // Indexes 19 to 22 nest the two flip kinds, so one tile gets neither flip, two get
                // one flip each and one gets both.
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(MirrorConfig.flipBitmap(currentBitmap, 1), 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 20:
                mirrorMode = 20;
                applyStageFive();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(MirrorConfig.flipBitmap(currentBitmap, 2), 1));
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 21:
                mirrorMode = 21;
                applyStageFive();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(MirrorConfig.flipBitmap(currentBitmap, 1), 2));
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 22:
                mirrorMode = 22;
                applyStageFive();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(MirrorConfig.flipBitmap(currentBitmap, 2), 1));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 1));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 23:
                mirrorMode = 23;
                applyStageFive();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 24:
                mirrorMode = 24;
                applyStageFive();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 25:
                mirrorMode = 25;
                applyStageFive();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                break;
            case 26:
                mirrorMode = 26;
                applyStageSix();
                firstTouchImage.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage2.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage3.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage4.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                fourthMirror.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                fifthMirror.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage7.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                mirrorImage8.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                eighthMirror.setImageBitmap(MirrorConfig.flipBitmap(currentBitmap, 2));
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                fourthMirror.resetZoom();
                fifthMirror.resetZoom();
                mirrorImage7.resetZoom();
                mirrorImage8.resetZoom();
                eighthMirror.resetZoom();
                break;
            case 27:
                mirrorMode = 27;
                applyStageSix();
                firstTouchImage.setImageBitmap(currentBitmap);
                mirrorImage2.setImageBitmap(currentBitmap);
                mirrorImage3.setImageBitmap(currentBitmap);
                mirrorImage4.setImageBitmap(currentBitmap);
                fourthMirror.setImageBitmap(currentBitmap);
                fifthMirror.setImageBitmap(currentBitmap);
                mirrorImage7.setImageBitmap(currentBitmap);
                mirrorImage8.setImageBitmap(currentBitmap);
                eighthMirror.setImageBitmap(currentBitmap);
                firstTouchImage.resetZoom();
                mirrorImage2.resetZoom();
                mirrorImage3.resetZoom();
                mirrorImage4.resetZoom();
                fourthMirror.resetZoom();
                fifthMirror.resetZoom();
                mirrorImage7.resetZoom();
                mirrorImage8.resetZoom();
                eighthMirror.resetZoom();
                break;
            default:
                return;
        }
    }

    /**
     * Registers an already written file with the media store, using the raw column names for
     * DATE_TAKEN (in milliseconds), MIME_TYPE and DATA. The type is always recorded as JPEG
     * whatever the file holds, and the returned Uri is discarded.
     */
    public static void insertIntoGallery(String filePath, Context context) {
        ContentValues values = new ContentValues();
        values.put("datetaken", System.currentTimeMillis());
        values.put("mime_type", "image/jpeg");
        values.put("_data", filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Scales the whole bitmap to sw by sh through a matrix, e.g. 1000x500 to 500x500 gives factors
     * 0.5 and 1.0. The final false turns filtering off, so pixels are sampled without smoothing.
     */
    static Bitmap scaleBitmap(Bitmap originalImage, int sw, int sh) {
        Matrix matrix = new Matrix();
        int scaleWidth = originalImage.getWidth();
        int scaleHeight = originalImage.getHeight();
        matrix.postScale((float) sw / (float) scaleWidth, (float) sh / (float) scaleHeight);

        return Bitmap.createBitmap(originalImage, 0, 0,
                scaleWidth, scaleHeight, matrix, false);
    }

    /**
     * Builds the two-tile layout used by mirror indexes 0 to 4. Every call replaces the tile
     * fields with new views, so listeners are bound at the end, once the fields point at the new
     * views.
     */
    private void createMirrorViews() {
        loadSourceBitmap();
        firstTouchImage = new Mirror_TouchImageView(getContext());
        firstTouchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mirrorImage2 = new Mirror_TouchImageView(getContext());
        mirrorImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        captureLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureLayout.setLayoutParams(layoutParams);
        // This must run before the layout params below, which read viewWidth and viewHeight for
        // the current aspect-ratio index.
        computeViewSize(mode);
        layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(layoutParams);
        // Each tile is half the width minus borderWidth and the full height minus borderWidth, and
        // the second tile starts where the first ends. With viewWidth 1080, viewHeight 1080 and
        // borderWidth 10, the tiles are 530x1070 at x 0 and x 530. That leaves 20 px at the right
        // and 10 px at the bottom of backgroundLayout uncovered.
        layoutParams = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, viewHeight - borderWidth);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        firstTouchImage.setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams((viewWidth / 2) - borderWidth, viewHeight - borderWidth);
        layoutParams.setMargins((viewWidth / 2) - borderWidth, 0, 0, 0);
        mirrorImage2.setLayoutParams(layoutParams);
        captureLayout.addView(firstTouchImage);
        captureLayout.addView(mirrorImage2);
        firstTouchImage.resetZoom();
        mirrorImage2.resetZoom();
        backgroundLayout.addView(captureLayout);
        bindFirstTileListeners();
        bindSecondTileListeners();
    }

    // Sets viewWidth and viewHeight for the given aspect-ratio index.
    private void computeViewSize(int layoutType) {
        int containWidth = screenWidth;
        // 190 dp is kept out of the available height. Index 0 uses the full screen width for a
        // square and ignores this limit. Odd indexes fill containHeight and derive the width, and
        // even indexes above 0 fill the width and derive the height.
        int containHeight = screenHeight - MirrorConfig.dpToPx(190);
        switch (layoutType) {
            case 0:
                viewHeight = viewWidth = screenWidth;
                break;
            case 1:
                viewHeight = containHeight;
                // Ratios by index: 1 is 2:3, 2 is 3:2, 3 is 3:4, 4 is 4:3, 5 is 3:5, 6 is 5:3, 7
                // is 5:7, 8 is 7:5, 9 is 9:16 and 10 is 16:9. Only this case multiplies before
                // dividing. The others divide first and lose the remainder, e.g. containWidth 1080
                // at index 10 gives (1080 / 16) * 9 = 67 * 9 = 603 rather than 607.
                viewWidth = ((containHeight * 2) / 3);
                break;
            case 2:
                viewWidth = containWidth;
                viewHeight = ((containWidth / 3) * 2);
                break;
            case 3:
                viewWidth = ((containHeight / 4) * 3);
                viewHeight = containHeight;
                break;
            case 4:
                viewWidth = containWidth;
                viewHeight = ((containWidth / 4) * 3);
                break;
            case 5:
                viewWidth = ((containHeight / 5) * 3);
                viewHeight = containHeight;
                break;
            case 6:
                viewWidth = containWidth;
                viewHeight = ((containWidth / 5) * 3);
                break;
            case 7:
                viewWidth = ((containHeight / 7) * 5);
                viewHeight = containHeight;
                break;
            case 8:
                viewWidth = containWidth;
                viewHeight = ((containWidth / 7) * 5);
                break;
            case 9:
                viewWidth = ((containHeight / 16) * 9);
                viewHeight = containHeight;
                break;
            case 10:
                viewWidth = containWidth;
                viewHeight = ((containWidth / 16) * 9);
                break;
            // Any other index leaves viewWidth and viewHeight at their previous values.
            default:
                break;
        }
    }

    /**
     * Every constant needs a case in createFilter, or that method returns null for it.
     */
    enum FilterType {
        CONTRAST, GAMMA, GAUSSIAN_BLUR, GRAYSCALE, EXPOSURE, HUE,
        CROSSHATCH, COLORSPACE, MATRIX, VIGNETTE, DILATION,
        SEPIA, RED, GREEN, BLUE
    }

    /**
     * A list manager that is always horizontal and whose smooth scroll takes a fixed time per
     * inch.
     */
    final class HorizontalLayoutManager extends LinearLayoutManager {

        private Context context;

        HorizontalLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public final void setOrientation(int orientation) {
            super.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is built on each call, and it needs a Context, which is why the
            // constructor keeps one.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(this.context) {
                @Override
                public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // This is milliseconds per pixel, so 350 divided by dpi makes one inch of
                    // travel take 350 ms at any density. For example, 350 / 420 is about 0.83 ms
                    // per pixel on a 420 dpi screen, so 1000 px takes about 833 ms.
                    return 350.0f / ((float) displayMetrics.densityDpi);
                }

                @Override
                public final PointF computeScrollVectorForPosition(int ss) {
                    // The direction toward the target comes from the enclosing layout manager, so
                    // the scroll follows its horizontal orientation.
                    return HorizontalLayoutManager.this.computeScrollVectorForPosition(ss);
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
}
