/*
 * Shared static tables and helpers: labels for aspect ratios and filters, drawable ids for filter,
 * mask and 2D and 3D mirror style icons, a dp-to-pixel conversion and a bitmap flip. All the
 * arrays are public and mutable, so a change made by any caller is seen everywhere.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

public final class MirrorConfig {

    /**
     * Static, so the one bitmap held here is shared by every user of this class and stays in
     * memory until it is replaced or cleared.
     */
    public static Bitmap cachedBitmap;
    public static float defaultScaleValue = 2f;

    /**
     * Eleven labels in width:height form, each ratio given in both orientations except 1:1.
     */
    public static String[] aspectRatios = {"1:1", "2:3", "3:2", "3:4", "4:3", "3:5", "5:3", "5:7", "7:5", "9:16", "16:9"};
    /**
     * Sixteen names in the same order as the sixteen entries of filterIcons, so an index into one
     * matches the other.
     */
    public static String[] filterNames = new String[]{
            "Original", "Contrast", "Gamma", "Blur", "Gray", "Exposure", "Hue",
            "CrossHatch", "ColorSpace", "Matrix", "Vignette", "Dilation", "Sepia", "Red", "Green", "Blue"
    };

    public static int[] filterIcons = {R.drawable.filter_original, R.drawable.filter_contras, R.drawable.filter_gamma, R.drawable.filter_blur, R.drawable.filter_grey
            , R.drawable.filter_exposure, R.drawable.filter_hue, R.drawable.filter_crosshatch, R.drawable.filter_colorspace, R.drawable.filter_matrix, R.drawable.filter_vignette
            , R.drawable.filter_dilation, R.drawable.filter_sepia, R.drawable.filter_red, R.drawable.filter_green, R.drawable.filter_blue
    };

    /**
     * Twenty-six entries, the same count as mirror3dIcons; most masks repeat twice in a row and
     * the two screen masks three times each.
     */
    public static int[] maskIcons= new int[]{
            R.drawable.mask_redheart, R.drawable.mask_redheart, R.drawable.mask_heart, R.drawable.mask_heart,
            R.drawable.mask_heart_t, R.drawable.mask_heart_t, R.drawable.mask_bat, R.drawable.mask_bat,
            R.drawable.mask_leaves, R.drawable.mask_leaves, R.drawable.mask_butterfly, R.drawable.mask_butterfly,
            R.drawable.mask_doubleheart, R.drawable.mask_doubleheart, R.drawable.mask_book, R.drawable.mask_book,
            R.drawable.mask_booktext, R.drawable.mask_booktext, R.drawable.mask_star, R.drawable.mask_star,
            R.drawable.mask_screen1, R.drawable.mask_screen1, R.drawable.mask_screen1, R.drawable.mask_screen2,
            R.drawable.mask_screen2, R.drawable.mask_screen2
    };

    public static int[] mirror3dIcons={
            R.drawable.mirror_3d_style_0,R.drawable.mirror_3d_style_1,R.drawable.mirror_3d_style_2,
            R.drawable.mirror_3d_style_3,R.drawable.mirror_3d_style_4,R.drawable.mirror_3d_style_5,
            R.drawable.mirror_3d_style_6,R.drawable.mirror_3d_style_7,R.drawable.mirror_3d_style_8,
            R.drawable.mirror_3d_style_9,R.drawable.mirror_3d_style_10,R.drawable.mirror_3d_style_11,
            R.drawable.mirror_3d_style_12,R.drawable.mirror_3d_style_13,R.drawable.mirror_3d_style_14,
            R.drawable.mirror_3d_style_15,R.drawable.mirror_3d_style_16,R.drawable.mirror_3d_style_17,
            R.drawable.mirror_3d_style_18,R.drawable.mirror_3d_style_19,R.drawable.mirror_3d_style_20,
            R.drawable.mirror_3d_style_21,R.drawable.mirror_3d_style_22,R.drawable.mirror_3d_style_23,
            R.drawable.mirror_3d_style_24,R.drawable.mirror_3d_style_25
    };

    /**
     * Twenty-eight entries, two more than the 3D list, so an index valid here can be out of range
     * there.
     */
    public static int[] mirror2dIcons={
        R.drawable.mirror_2d_style_0,R.drawable.mirror_2d_style_1,R.drawable.mirror_2d_style_2,
        R.drawable.mirror_2d_style_3,R.drawable.mirror_2d_style_4,R.drawable.mirror_2d_style_5,
        R.drawable.mirror_2d_style_6,R.drawable.mirror_2d_style_7,R.drawable.mirror_2d_style_8,
        R.drawable.mirror_2d_style_9,R.drawable.mirror_2d_style_10,R.drawable.mirror_2d_style_11,
        R.drawable.mirror_2d_style_12,R.drawable.mirror_2d_style_13,R.drawable.mirror_2d_style_14,
        R.drawable.mirror_2d_style_15,R.drawable.mirror_2d_style_16,R.drawable.mirror_2d_style_17,
        R.drawable.mirror_2d_style_18,R.drawable.mirror_2d_style_19,R.drawable.mirror_2d_style_20,
        R.drawable.mirror_2d_style_21,R.drawable.mirror_2d_style_22,R.drawable.mirror_2d_style_23,
        R.drawable.mirror_2d_style_24,R.drawable.mirror_2d_style_25,R.drawable.mirror_2d_style_26,
        R.drawable.mirror_2d_style_27
    };

    /**
     * Uses the system-wide display density from Resources.getSystem(), not an activity's, and
     * truncates toward zero: 10 at density 2.625 gives 26.25, returned as 26.
     */
    public static int dpToPx(int p) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((p * displayMetrics.density));
    }

    // flip 1 mirrors up to down, 2 mirrors left to right; any other value returns null
    public static Bitmap flipBitmap(Bitmap bitmap, int flip) {
        // A scale of -1 on one axis mirrors that axis; createBitmap then returns a new bitmap of
        // the same size, so 100x50 stays 100x50, drawn with filtering.
        Matrix matrix = new Matrix();
        if (flip == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (flip == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
