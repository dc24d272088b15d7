package unnamed;

/** Grayscale: all three channels become the luminance 0.2125 r + 0.7154 g + 0.0721 b. */
public class GrayscaleFilter extends ColorMatrixFilter {

    public GrayscaleFilter() {
        super(1f, new float[]{
                0.2125f, 0.7154f, 0.0721f, 0f,
                0.2125f, 0.7154f, 0.0721f, 0f,
                0.2125f, 0.7154f, 0.0721f, 0f,
                0f, 0f, 0f, 1f});
    }
}
