// Stands in on the host for the device's RenderScript blur: under Robolectric ScriptIntrinsicBlur
// runs but its forEach leaves the output empty, so this shadow blurs the pixels in Java. It is
// registered through robolectric.properties (shadows=shadows.ShadowScriptIntrinsicBlur).
package shadows;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

/**
 * Blurs the input allocation's bitmap into the output allocation's bitmap with a Gaussian of
 * sigma radius / 3 (GPUImageGaussianBlurFilter.blur: colour blurred, alpha kept, edges clamped).
 */
@SuppressWarnings("deprecation") // RenderScript is deprecated; the app still uses it
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {

    @RealObject
    private ScriptIntrinsicBlur realBlur;

    /** ScriptIntrinsicBlur.create sets 5, the framework default. */
    private float radius = 5f;

    /** Stores the radius; like the real method, rejects values outside 0 < radius <= 25. */
    @Implementation
    protected void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    /** Writes the blurred input bitmap (set by setInput) into aout's bitmap. */
    @Implementation
    protected void forEach(Allocation aout) {
        Allocation ain = ReflectionHelpers.getField(realBlur, "mInput");
        if (ain == null) {
            throw new RSIllegalArgumentException("No input set; call setInput first.");
        }
        // Only bitmap-backed allocations are handled here, whereas RenderScript's blur works on
        // any U8 or U8_4 allocation.
        Bitmap in = ReflectionHelpers.getField(ain, "mBitmap");
        Bitmap out = ReflectionHelpers.getField(aout, "mBitmap");
        if (in == null || out == null) {
            throw new IllegalStateException("Both allocations must come from createFromBitmap"
                    + " with an ARGB_8888 bitmap.");
        }
        int w = in.getWidth();
        int h = in.getHeight();
        int[] pixels = new int[w * h];
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        out.setPixels(GPUImageGaussianBlurFilter.blur(pixels, w, h, radius / 3f), 0, w, 0, 0, w, h);
    }
}
