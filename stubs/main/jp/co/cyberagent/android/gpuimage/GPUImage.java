// Stand-in for the GPUImage library's GPUImage class (jp.co.cyberagent.android.gpuimage). The
// real class renders filters with OpenGL ES, which does not run under Robolectric. This plain
// class keeps only the three members the app calls, with the signatures of the library's 2.1.0
// release, and computes the result on the CPU through the GPUImageFilter stand-in
// (jp.co.cyberagent.android.gpuimage.filter) and its subclasses.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Holds one filter (the identity at first) and applies it to bitmaps. */
public class GPUImage {

    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * context is ignored here; the library's constructor throws when OpenGL ES 2.0 is not
     * supported.
     */
    public GPUImage(Context context) {
    }

    /** Keeps the filter for later getBitmapWithFilterApplied calls. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Returns a new bitmap: the current filter applied to bitmap, which is left unchanged. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.filter(bitmap);
    }
}
