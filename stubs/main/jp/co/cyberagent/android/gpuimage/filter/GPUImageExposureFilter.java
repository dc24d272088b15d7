// Stand-in for the GPUImage library's GPUImageExposureFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Exposure: each channel becomes c * 2 ^ exposure, so 0 leaves the image unchanged. */
public class GPUImageExposureFilter extends GPUImageFilter {

    private final float factor;

    public GPUImageExposureFilter(float exposure) {
        this.factor = (float) Math.pow(2, exposure);
    }

    @Override
    protected int filterPixel(int argb, int x, int y, int w, int h) {
        return rgb(argb, red(argb) * factor, green(argb) * factor, blue(argb) * factor);
    }
}
