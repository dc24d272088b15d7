// Stand-in for the GPUImage library's GPUImageRGBFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Tint: the channels are multiplied by r, g and b. */
public class GPUImageRGBFilter extends GPUImageColorMatrixFilter {

    public GPUImageRGBFilter(float r, float g, float b) {
        super(1f, new float[]{
                r, 0f, 0f, 0f,
                0f, g, 0f, 0f,
                0f, 0f, b, 0f,
                0f, 0f, 0f, 1f});
    }
}
