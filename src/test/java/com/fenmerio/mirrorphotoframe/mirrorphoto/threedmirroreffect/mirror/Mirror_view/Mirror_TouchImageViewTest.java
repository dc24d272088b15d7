/*
 * Drives Mirror_TouchImageView with synthetic touches under Robolectric and checks its image
 * matrix and its change listener. setUp sizes the view by hand, gives it a bitmap and counts
 * listener calls in changes. The tests feed it gestures built by drag and pinch, whose
 * multi-finger events come from fingers, and read the matrix back through value. One test checks
 * that zoom stays between 1 and 3 times the crop fit and that panning keeps the picture over the
 * view; the other checks that only gestures notify the listener.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A 200x400 view showing a 300x200 picture cropped to fill it: scale 2 at zoom 1, so 600x400. */
@RunWith(RobolectricTestRunner.class)
public class Mirror_TouchImageViewTest {
    private Mirror_TouchImageView view;
    /**
     * Counts listener calls. JUnit makes a new test instance for each method, so the count starts
     * at 0 in each test.
     */
    private int changes;

    @Before
    public void setUp() {
        view = new Mirror_TouchImageView(RuntimeEnvironment.getApplication());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is never attached to a window, so no layout pass would run. Measure and layout
        // are called by hand to give it its 200x400 size.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 400);
        view.setImageBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        view.setOnTouchImageViewListener(() -> changes++);
    }

    @Test
    public void pinchZoomStaysWithinOneToThreeAndDragStaysWithinThePicture() {
        // The finger spacing grows fourfold, from 100 to 400 per finger, which asks for zoom 4.
        // That is clamped to 3, so the scale is 2 times 3 = 6 and the picture is 1800x1200.
        pinch(view, 100, 400);
        assertEquals(6f, value(Matrix.MSCALE_X), 0.001f);
        drag(view, 1000, 1000);
        assertEquals(0f, value(Matrix.MTRANS_X), 0.01f);
        assertEquals(0f, value(Matrix.MTRANS_Y), 0.01f);
        // Pushed the other way, the picture stops with its right and bottom edges on the view's: x
        // = 200 - 1800 = -1600 and y = 400 - 1200 = -800.
        drag(view, -3000, -3000);
        assertEquals(200 - 1800f, value(Matrix.MTRANS_X), 0.01f);
        assertEquals(400 - 1200f, value(Matrix.MTRANS_Y), 0.01f);
        // A fourfold shrink asks for zoom 3 / 4 = 0.75, which is clamped up to 1. That gives scale
        // 2 again, a 600x400 picture and a least x of 200 - 600 = -400.
        pinch(view, 400, 100);
        assertEquals(2f, value(Matrix.MSCALE_X), 0.001f);
        assertEquals(-400f, value(Matrix.MTRANS_X), 0.01f);
        drag(view, 0, 50);
        assertEquals(0f, value(Matrix.MTRANS_Y), 0.01f); // as high as the view: no room to move
    }

    @Test
    public void matrixListenerHearsGesturesButNotProgrammaticChanges() {
        // At zoom 1 the 600-wide picture sits centred at x = (200 - 600) / 2 = -200, so a 30 px
        // drag to the left has room to move it.
        drag(view, -30, 0);
        // The drag has a single ACTION_MOVE, and the whole gesture gives exactly one notification.
        assertEquals(1, changes);
        pinch(view, 100, 200);
        int afterGestures = changes;
        assertTrue(afterGestures > 1);
        Mirror_TouchImageView other = new Mirror_TouchImageView(RuntimeEnvironment.getApplication());
        view.setZoom(other);
        view.setOffsetX(10);
        view.setOffsetY(10);
        view.resetZoom();
        assertEquals(afterGestures, changes);
    }

    private float value(int index) {
        // Matrix values come row by row as a 3x3 array; MSCALE_X, MTRANS_X and MTRANS_Y are
        // indexes into it.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[index];
    }

    /** One finger from the view's centre, moved by (dx, dy) in one step. */
    static void drag(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Two fingers on a diagonal through the view's centre, from distance `from` to `to` of each. */
    public static void pinch(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, v, from, 1));
        // The second finger joins as ACTION_POINTER_DOWN, with its index 1 packed into the action
        // bits.
        v.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), v, from, 2));
        for (int i = 1; i <= 10; i++) {
            // The fingers move in ten equal steps. For pinch(v, 100, 400), step i puts each finger
            // 100 + 30 i from the centre, ending at 400.
            v.dispatchTouchEvent(fingers(t, t + 10 + 10 * i, MotionEvent.ACTION_MOVE, v, from + (to - from) * i / 10, 2));
        }
        v.dispatchTouchEvent(fingers(t, t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), v, to, 2));
        v.dispatchTouchEvent(fingers(t, t + 140, MotionEvent.ACTION_UP, v, to, 1));
    }

    private static MotionEvent fingers(long down, long time, int action, View v, float d, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits d up and to the left of the centre and pointer 1 d down and to the
            // right. Their span is proportional to d, so a pinch asks for a zoom of to / from.
            coords[i].x = v.getWidth() / 2f + (i == 0 ? -d : d);
            coords[i].y = v.getHeight() / 2f + (i == 0 ? -d : d);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
