// Stand-in for the GPUImage library's GPUImageGrayscaleFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/** Grayscale: all three channels become the luminance 0.2125 r + 0.7154 g + 0.0721 b. */
public class GPUImageGrayscaleFilter extends GPUImageColorMatrixFilter {

    public GPUImageGrayscaleFilter() {
        super(1f, new float[]{
                0.2125f, 0.7154f, 0.0721f, 0f,
                0.2125f, 0.7154f, 0.0721f, 0f,
                0.2125f, 0.7154f, 0.0721f, 0f,
                0f, 0f, 0f, 1f});
    }
}
