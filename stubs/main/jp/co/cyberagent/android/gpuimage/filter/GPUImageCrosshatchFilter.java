// Stand-in for the GPUImage library's GPUImageCrosshatchFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Crosshatch: white paper with black 1 px diagonal lines every 8 px; the darker the pixel's
 * luminance, the more line sets show (below 1, 0.75, 0.5 and 0.3).
 */
public class GPUImageCrosshatchFilter extends GPUImageFilter {

    /**
     * Spacing and line width are fixed in pixels here; the library's are fractions of the image
     * size.
     */
    private static final int SPACING = 8;

    @Override
    protected int filterPixel(int argb, int x, int y, int w, int h) {
        float lum = luminance(argb);
        boolean line = lum < 1f && Math.floorMod(x + y, SPACING) == 0
                || lum < 0.75f && Math.floorMod(x - y, SPACING) == 0
                || lum < 0.5f && Math.floorMod(x + y - SPACING / 2, SPACING) == 0
                || lum < 0.3f && Math.floorMod(x - y - SPACING / 2, SPACING) == 0;
        float v = line ? 0f : 1f;
        return rgb(argb, v, v, v);
    }
}
