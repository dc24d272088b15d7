// Stand-in for the GPUImage library's GPUImage class (jp.co.cyberagent.android.gpuimage). The
// real class renders filters with OpenGL ES, which does not run under Robolectric. This plain
// class keeps only the three members the app calls and computes the result on the CPU with the
// project's unnamed.ImageFilter classes.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.ImageFilter;

/** Holds one filter (the identity at first) and applies it to bitmaps. */
public class GPUImage {

    private ImageFilter filter = new ImageFilter();

    public GPUImage(Context context) {
    }

    /** Keeps the filter for later getBitmapWithFilterApplied calls. */
    public void setFilter(ImageFilter filter) {
        this.filter = filter;
    }

    /** Returns a new bitmap: the current filter applied to bitmap, which is left unchanged. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.filter(bitmap);
    }
}
