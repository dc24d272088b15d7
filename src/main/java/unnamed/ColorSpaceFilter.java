/*
 * Replaces each pixel with its luma and two chroma values in the red, green and blue channels,
 * keeping the argb passed to rgb.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Colour space: each pixel converted to YCbCr (full-range BT.601) and shown with Y, Cb, Cr as
 * red, green, blue.
 */
public class ColorSpaceFilter extends GPUImageFilter {

    @Override
    protected int filterPixel(int argb, int x, int y, int w, int h) {
        float r = red(argb);
        float g = green(argb);
        float b = blue(argb);
        // Each chroma row's coefficients sum to zero, so a grey of level v gives Y equal to v and
        // Cb and Cr both equal to 0.5.
        return rgb(argb, 0.299f * r + 0.587f * g + 0.114f * b,
                0.5f - 0.168736f * r - 0.331264f * g + 0.5f * b,
                0.5f + 0.5f * r - 0.418688f * g - 0.081312f * b);
    }
}
