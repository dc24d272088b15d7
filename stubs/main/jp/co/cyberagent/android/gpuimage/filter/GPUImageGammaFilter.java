// Stand-in for the GPUImage library's GPUImageGammaFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Gamma: each channel becomes c ^ gamma, so 1 leaves the image unchanged and above 1 darkens. */
public class GPUImageGammaFilter extends GPUImageFilter {

    /**
     * Set once here; the library's filter also offers setGamma.
     */
    private final float gamma;

    public GPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }

    @Override
    protected int filterPixel(int argb, int x, int y, int w, int h) {
        return rgb(argb, (float) Math.pow(red(argb), gamma),
                (float) Math.pow(green(argb), gamma),
                (float) Math.pow(blue(argb), gamma));
    }
}
