// Stand-in for the GPUImage library's GPUImageHueFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Hue: rotates each colour about the grey axis r = g = b by the given degrees, so greys stay and
 * +120 turns red into green and green into blue.
 */
public class GPUImageHueFilter extends GPUImageColorMatrixFilter {

    public GPUImageHueFilter(float degrees) {
        super(1f, rotation(Math.toRadians(degrees)));
    }

    /**
     * RGB grey-axis rotation; the library's hue shader rotates in YIQ space instead.
     */
    private static float[] rotation(double angle) {
        float c = (float) Math.cos(angle);
        float d = (1 - c) / 3f;
        float s = (float) (Math.sin(angle) / Math.sqrt(3));
        return new float[]{
                c + d, d - s, d + s, 0f,
                d + s, c + d, d - s, 0f,
                d - s, d + s, c + d, 0f,
                0f, 0f, 0f, 1f};
    }
}
