package unnamed;

/** Tint: the channels are multiplied by r, g and b. */
public class TintFilter extends ColorMatrixFilter {

    public TintFilter(float r, float g, float b) {
        super(1f, new float[]{
                r, 0f, 0f, 0f,
                0f, g, 0f, 0f,
                0f, 0f, b, 0f,
                0f, 0f, 0f, 1f});
    }
}
