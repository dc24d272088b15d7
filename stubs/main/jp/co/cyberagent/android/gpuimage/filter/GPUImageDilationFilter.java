// Stand-in for the GPUImage library's GPUImageDilationFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Dilation: each colour channel becomes its maximum over the (2 radius + 1) square around the
 * pixel, cut off at the image edges; radius 0 leaves the image unchanged.
 */
public class GPUImageDilationFilter extends GPUImageFilter {

    private final int radius;

    public GPUImageDilationFilter(int radius) {
        this.radius = Math.max(0, radius);
    }

    @Override
    protected int[] filter(int[] pixels, int w, int h) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = 0;
                for (int yy = Math.max(0, y - radius); yy <= Math.min(h - 1, y + radius); yy++) {
                    for (int xx = Math.max(0, x - radius); xx <= Math.min(w - 1, x + radius); xx++) {
                        int p = pixels[yy * w + xx];
                        // Each channel takes its own maximum here. The library's shader uses the
                        // red channel's maximum for all three, with alpha 1.
                        rgb = Math.max(rgb & 0xFF0000, p & 0xFF0000)
                                | Math.max(rgb & 0xFF00, p & 0xFF00)
                                | Math.max(rgb & 0xFF, p & 0xFF);
                    }
                }
                out[y * w + x] = (pixels[y * w + x] & 0xFF000000) | rgb;
            }
        }
        return out;
    }
}
