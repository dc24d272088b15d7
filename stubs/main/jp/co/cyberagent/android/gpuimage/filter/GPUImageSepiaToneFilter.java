// Stand-in for the GPUImage library's GPUImageSepiaToneFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Sepia with the usual matrix: r' = 0.393 r + 0.769 g + 0.189 b, g' = 0.349 r + 0.686 g + 0.168 b,
 * b' = 0.272 r + 0.534 g + 0.131 b.
 */
public class GPUImageSepiaToneFilter extends GPUImageColorMatrixFilter {

    public GPUImageSepiaToneFilter() {
        // The library's sepia matrix differs and is dimmer.
        super(1f, new float[]{
                0.393f, 0.769f, 0.189f, 0f,
                0.349f, 0.686f, 0.168f, 0f,
                0.272f, 0.534f, 0.131f, 0f,
                0f, 0f, 0f, 1f});
    }
}
