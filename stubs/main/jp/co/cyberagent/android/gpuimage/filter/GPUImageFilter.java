// Stand-in for the GPUImage library's GPUImageFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * The identity filter and the base of the other filters: filter(Bitmap) returns a new ARGB_8888
 * bitmap of the same size and never changes the source. Pixel-wise filters override filterPixel;
 * filters that read neighbouring pixels override filter(int[], int, int). Pixels are
 * non-premultiplied ARGB as Bitmap.getPixels gives them, and every filter keeps each pixel's alpha.
 */
public class GPUImageFilter {

    /** Returns a new bitmap holding the filtered pixels of source. */
    public Bitmap filter(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(filter(pixels, w, h), 0, w, 0, 0, w, h);
        return result;
    }

    /** Filters a w x h image given row by row; by default calls filterPixel on each pixel. */
    protected int[] filter(int[] pixels, int w, int h) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[y * w + x] = filterPixel(pixels[y * w + x], x, y, w, h);
            }
        }
        return out;
    }

    /** Returns the filtered colour of the pixel at (x, y); here the pixel unchanged. */
    protected int filterPixel(int argb, int x, int y, int w, int h) {
        return argb;
    }

    /** The red channel in 0..1. */
    protected static float red(int argb) {
        return ((argb >> 16) & 0xFF) / 255f;
    }

    /** The green channel in 0..1. */
    protected static float green(int argb) {
        return ((argb >> 8) & 0xFF) / 255f;
    }

    /** The blue channel in 0..1. */
    protected static float blue(int argb) {
        return (argb & 0xFF) / 255f;
    }

    /** Luminance in 0..1 with the weights 0.2125, 0.7154, 0.0721. */
    protected static float luminance(int argb) {
        return 0.2125f * red(argb) + 0.7154f * green(argb) + 0.0721f * blue(argb);
    }

    /** Packs r, g, b in 0..1 (clamped, rounded) with the alpha of the given pixel. */
    protected static int rgb(int alphaFrom, float r, float g, float b) {
        return (alphaFrom & 0xFF000000) | (channel(r) << 16) | (channel(g) << 8) | channel(b);
    }

    private static int channel(float c) {
        return Math.max(0, Math.min(255, Math.round(c * 255f)));
    }
}
