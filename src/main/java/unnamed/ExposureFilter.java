package unnamed;

/** Exposure: each channel becomes c * 2 ^ exposure, so 0 leaves the image unchanged. */
public class ExposureFilter extends ImageFilter {

    private final float factor;

    public ExposureFilter(float exposure) {
        this.factor = (float) Math.pow(2, exposure);
    }

    @Override
    protected int filterPixel(int argb, int x, int y, int w, int h) {
        return rgb(argb, red(argb) * factor, green(argb) * factor, blue(argb) * factor);
    }
}
