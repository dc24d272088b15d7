// Stand-in for the GPUImage library's GPUImageColorMatrixFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Colour matrix: the pixel (r, g, b, a) times a 4x4 matrix, mixed with the original as
 * intensity * result + (1 - intensity) * original. Entries 4j..4j+3 give output channel j
 * (row vector times the matrix read column by column, as OpenGL reads a float[16]); the output
 * alpha row is not applied, the pixel keeps its alpha.
 */
public class GPUImageColorMatrixFilter extends GPUImageFilter {

    /**
     * Both are fixed at construction, whereas the library's filter also has setIntensity and
     * setColorMatrix.
     */
    private final float intensity;
    private final float[] matrix;

    public GPUImageColorMatrixFilter(float intensity, float[] matrix) {
        this.intensity = intensity;
        this.matrix = matrix.clone();
    }

    @Override
    protected int filterPixel(int argb, int x, int y, int w, int h) {
        float[] v = {red(argb), green(argb), blue(argb), (argb >>> 24) / 255f};
        float[] out = new float[3];
        for (int j = 0; j < 3; j++) {
            float sum = 0;
            for (int i = 0; i < 4; i++) {
                sum += v[i] * matrix[4 * j + i];
            }
            out[j] = intensity * sum + (1 - intensity) * v[j];
        }
        return rgb(argb, out[0], out[1], out[2]);
    }
}
