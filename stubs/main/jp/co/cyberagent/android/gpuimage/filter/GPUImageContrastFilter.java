// Stand-in for the GPUImage library's GPUImageContrastFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Contrast: each channel becomes (c - 0.5) * contrast + 0.5, so 1 leaves the image unchanged. */
public class GPUImageContrastFilter extends GPUImageFilter {

    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected int filterPixel(int argb, int x, int y, int w, int h) {
        return rgb(argb, (red(argb) - 0.5f) * contrast + 0.5f,
                (green(argb) - 0.5f) * contrast + 0.5f,
                (blue(argb) - 0.5f) * contrast + 0.5f);
    }
}
