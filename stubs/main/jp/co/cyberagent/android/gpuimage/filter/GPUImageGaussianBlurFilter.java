// Stand-in for the GPUImage library's GPUImageGaussianBlurFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Gaussian blur with sigma 1 px (a 7-tap kernel), run separably with clamped edges. The static
 * blur method is public so the host RenderScript blur shadow can reuse it.
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    /**
     * Fixed here, whereas the library's filter lets callers change the blur strength through
     * setBlurSize; this stub has no such setter.
     */
    private static final float SIGMA = 1f;

    @Override
    protected int[] filter(int[] pixels, int w, int h) {
        return blur(pixels, w, h, SIGMA);
    }

    /**
     * Returns the w x h ARGB pixels blurred with a Gaussian of the given sigma in pixels
     * (kernel half-width ceil(3 sigma), edges clamped); colour channels are blurred, alpha kept.
     */
    public static int[] blur(int[] pixels, int w, int h, float sigma) {
        int r = (int) Math.ceil(3 * sigma);
        if (r < 1) {
            return pixels.clone();
        }
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-i * i / (2.0 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return pass(pass(pixels, w, h, kernel, true), w, h, kernel, false);
    }

    private static int[] pass(int[] src, int w, int h, float[] kernel, boolean horizontal) {
        int r = kernel.length / 2;
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float red = 0;
                float green = 0;
                float blue = 0;
                for (int i = -r; i <= r; i++) {
                    int p = horizontal
                            ? src[y * w + Math.max(0, Math.min(w - 1, x + i))]
                            : src[Math.max(0, Math.min(h - 1, y + i)) * w + x];
                    red += kernel[i + r] * red(p);
                    green += kernel[i + r] * green(p);
                    blue += kernel[i + r] * blue(p);
                }
                out[y * w + x] = rgb(src[y * w + x], red, green, blue);
            }
        }
        return out;
    }
}
