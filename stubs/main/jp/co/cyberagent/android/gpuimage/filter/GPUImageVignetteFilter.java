// Stand-in for the GPUImage library's GPUImageVignetteFilter class, computing on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

/**
 * Vignette: mixes each pixel towards color by smoothstep(start, end, d), where d is the distance
 * from center in 0..1 texture coordinates (pixel centres at (x + 0.5) / w, (y + 0.5) / h).
 */
public class GPUImageVignetteFilter extends GPUImageFilter {

    private final float centerX;
    private final float centerY;
    private final float[] color;
    private final float start;
    private final float end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.centerX = center.x;
        this.centerY = center.y;
        this.color = color.clone();
        this.start = start;
        this.end = end;
    }

    @Override
    protected int filterPixel(int argb, int x, int y, int w, int h) {
        float d = (float) Math.hypot((x + 0.5f) / w - centerX, (y + 0.5f) / h - centerY);
        float t = Math.max(0f, Math.min(1f, (d - start) / (end - start)));
        float p = t * t * (3 - 2 * t);
        return rgb(argb, red(argb) + (color[0] - red(argb)) * p,
                green(argb) + (color[1] - green(argb)) * p,
                blue(argb) + (color[2] - blue(argb)) * p);
    }
}
