/*
 * Robolectric tests open the editor activity on a JPEG written by `photo`, whose four quadrants
 * have distinct colours. They then press its tool buttons and list items and check the outcome
 * through the tile views in the working area. One pixel is enough to name a quadrant, so
 * `quadrant` and `flips` tell which flip of the photo a tile shows, and `assertMirrored` compares
 * pixel pairs across a vertical axis. Every action is followed by `idle`, which runs the main
 * looper 50 ms, so posted layout and rendering finish before layout params or bitmaps are read.
 * `open` must come first in each test, since it sets the activity and controller fields every
 * helper uses.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Main_Activity;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageViewTest;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The editor driven as a user drives it, on a 360x640 px screen (190 px kept off: 450 px high). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditorTest {
    /** Photo quadrants: top-left, top-right, bottom-left, bottom-right (index bit 0: right half, bit 1: bottom half). */
    private static final int[] Q = {Color.rgb(200, 60, 40), Color.rgb(40, 180, 90), Color.rgb(60, 80, 200), Color.rgb(220, 200, 60)};
    /** Flips of each 2D style's tiles: 0 none, H left-right, V up-down, B both (25: the checkerboard its pan rules assume). */
    private static final String[] STYLES = {"0H", "H0", "00", "HH", "0V", "0V", "V0", "00", "0H", "000", "HHH",
            "000", "HHH", "0H0", "00HH", "HH00", "0000", "0H0H", "H0H0", "0HVB", "H0BV", "VB0H", "BVH0", "0000",
            "HHHH", "0HH0", "HHHHHHHHH", "000000000"};
    /** Columns of each 2D style's grid. */
    private static final int[] COLS = {2, 2, 2, 2, 2, 1, 1, 1, 1, 3, 3, 1, 1, 1, 4, 4, 4, 4, 4, 2, 2, 2, 2, 2, 2, 2, 3, 3};

    /**
     * Every photo and broken file is created inside this folder and removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Mirror_Main_Activity activity;
    /**
     * Kept so a test can drive the lifecycle itself, as the blurred-border test does with pause,
     * stop and destroy.
     */
    private ActivityController<Mirror_Main_Activity> controller;

    @Test
    public void editorOpensThePhotoFittedUprightInTwoMirroredTiles() throws Exception {
        // 1600x1000 stored with a 90-degree EXIF turn, so the upright photo is 1000 wide and 1600
        // high.
        open(photo(1600, 1000, ExifInterface.ORIENTATION_ROTATE_90));
        List<Mirror_TouchImageView> tiles = tiles();
        assertEquals(2, tiles.size());
        Bitmap left = bitmap(tiles.get(0));
        // 487x780 keeps the upright 1000:1600 proportion: 780 / 1600 = 0.4875 and 1000 x 0.4875 =
        // 487.5, truncated to 487.
        assertEquals(487, left.getWidth());
        assertEquals(780, left.getHeight());
        // turned a quarter clockwise: the photo's left column is now its top row
        assertEquals(2, quadrant(left.getPixel(120, 195)));
        assertEquals(0, quadrant(left.getPixel(365, 195)));
        assertEquals(3, quadrant(left.getPixel(120, 585)));
        assertMirrored(left, bitmap(tiles.get(1)));
        // Two tiles of 360 / 2 = 180 by 360 / 1 = 360.
        assertSizes(2, 1, 360, 360);
    }

    @Test
    public void aFileThatIsNoPictureClosesTheEditorWithAToast() throws Exception {
        // The .jpg name carries content that does not decode as an image, so opening it fails.
        File notAPicture = tmp.newFile("broken.jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write(new byte[4096]);
        }
        open(notAPicture);
        assertTrue(activity.isFinishing());
        assertEquals("Can't Open Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoDStyleLaysOutTheTilesWithTheirFlips() throws Exception {
        // A 4:3 photo without EXIF turn, reused by most tests; its quadrants are 192x144 each.
        open(photo(384, 288, 0));
        click(R.id.twoD);
        // The style strip shows in bottomTab once twoD is pressed.
        assertEquals(View.VISIBLE, view(R.id.bottomTab).getVisibility());
        // Style 19 is a 2x2 grid of 180 px tiles, so the fourth tile starts at (180, 180).
        tap(19, R.id.backtoHighlight);
        assertEquals("0HVB", flips());
        assertSizes(2, 2, 360, 360);
        List<Mirror_TouchImageView> tiles = tiles();
        assertEquals(180, tiles.get(3).getLeft());
        assertEquals(180, tiles.get(3).getTop());
    }

    @Test
    public void everyTwoDStyleHasItsTileGridAndFlips() throws Exception {
        open(photo(384, 288, 0));
        click(R.id.twoD);
        // i % length puts style 0 last: it matches the layout on opening, so tapping it first
        // would prove nothing, while tapping it last shows the layout switching back.
        for (int i = 1; i <= STYLES.length; i++) {
            int style = i % STYLES.length;
            tap(style, R.id.backtoHighlight);
            assertEquals("style " + style, STYLES[style], flips());
            // Rows are the flip count over the columns: style 26 has 9 tiles in 3 columns, so 3
            // rows of 120x120.
            assertSizes(COLS[style], STYLES[style].length() / COLS[style], 360, 360);
        }
    }

    @Test
    public void threeDMaskShowsOverTheTilesOfItsMirrorMode() throws Exception {
        open(photo(384, 288, 0));
        // Opening the 3D strip already shows a mask over the default two tiles.
        click(R.id.threeD);
        assertMask();
        assertEquals("0H", flips());
        // Mask 21 selects the layout of 2D style 14, four tiles in one row, each 90x360.
        tap(21, R.id.backtoHighlight);
        assertMask();
        assertEquals("00HH", flips());
        assertSizes(4, 1, 360, 360);
    }

    @Test
    public void everyThreeDMaskChoosesItsMirrorMode() throws Exception {
        open(photo(384, 288, 0));
        for (int m = 0; m < 26; m++) {
            click(R.id.threeD); // picking a mask closes the strip, so it is opened for each
            // At m = 0 the state is checked right after opening the strip, without a tap.
            if (m > 0) {
                tap(m, R.id.backtoHighlight);
            }
            // Masks below 20 alternate between styles 0 and 1; from 20 on they cycle through
            // styles 17, 14 and 15, so mask 23 gives (23 - 20) % 3 = 0, style 17 "0H0H".
            String expected = m < 20 ? STYLES[m % 2] : STYLES[new int[]{17, 14, 15}[(m - 20) % 3]];
            assertEquals("mask " + m, expected, flips());
            assertMask();
        }
    }

    @Test
    public void aspectRatioResizesTheWorkingAreaAndReLaysTheTiles() throws Exception {
        open(photo(384, 288, 0));
        click(R.id.cropScale);
        // Item 3 keeps the full 450 px height and narrows the area to 336 px, which splits into
        // two tiles of 168x450.
        tap(3, R.id.tv_backgraound);
        assertEquals(336, view(R.id.imageContainerLayout).getLayoutParams().width);
        assertEquals(450, view(R.id.imageContainerLayout).getLayoutParams().height);
        assertSizes(2, 1, 336, 450);
        assertEquals("0H", flips());
    }

    @Test
    public void everyAspectRatioFillsOneSideAndKeepsItsProportion() throws Exception {
        open(photo(384, 288, 0));
        click(R.id.cropScale);
        // i % 11 puts item 0 last, after another ratio has changed the area.
        for (int i = 1; i <= 11; i++) {
            View item = item(i % 11);
            // The expected ratio comes from the item's own "a:b" label.
            String[] ratio = ((TextView) item.findViewById(R.id.tv_cropMode)).getText().toString().split(":");
            item.findViewById(R.id.tv_backgraound).performClick();
            idle();
            ViewGroup.LayoutParams size = view(R.id.imageContainerLayout).getLayoutParams();
            float expected = Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]);
            // Sizes are whole pixels, so the ratio may miss by up to 3 %: a 4:3 label allows 1.333
            // plus or minus 0.04.
            assertEquals("ratio " + i, expected, size.width / (float) size.height, 0.03f * expected);
            // One side must reach its limit, the 360 px width or the 450 px height.
            assertTrue("ratio " + i, size.width == 360 || size.height == 450);
            assertSizes(2, 1, size.width, size.height);
        }
    }

    @Test
    public void filterReRendersTheTilesFromTheFilteredPhoto() throws Exception {
        open(photo(384, 288, 0));
        // (100, 75) lies inside the photo's top-left quadrant, so it samples one flat colour.
        int p = bitmap(tiles().get(0)).getPixel(100, 75);
        click(R.id.filter);
        tap(4, R.id.recycleImage);
        List<Mirror_TouchImageView> tiles = tiles();
        // Filter 4 is greyscale by weighted luminance: an exact rgb(200, 60, 40) gives 42.5 + 42.9
        // + 2.9 = 88.3, so 88.
        int grey = Math.round(0.2125f * Color.red(p) + 0.7154f * Color.green(p) + 0.0721f * Color.blue(p));
        assertColor(Color.rgb(grey, grey, grey), bitmap(tiles.get(0)).getPixel(100, 75));
        // The second tile is mirrored: 283 = 384 - 1 - 100, the same spot counted from the right
        // of a 384 px bitmap.
        assertColor(Color.rgb(grey, grey, grey), bitmap(tiles.get(1)).getPixel(283, 75));
    }

    @Test
    public void everyFilterChangesThePhotoItsOwnWay() throws Exception {
        open(photo(384, 288, 0));
        int p = bitmap(tiles().get(0)).getPixel(100, 75);
        // Channels scaled to 0..1 so the expected formulas below work on fractions; ch turns them
        // back into clamped bytes.
        float[] c = {Color.red(p) / 255f, Color.green(p) / 255f, Color.blue(p) / 255f};
        click(R.id.filter);
        float s2 = (float) Math.sqrt(2);
        float lum = 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2];
        // Indexed by filter position; the null entries are checked separately (7 crosshatch, 10
        // vignette), and entry 0 is never tapped.
        float[][] expected = {null, {c[0] * 2 - .5f, c[1] * 2 - .5f, c[2] * 2 - .5f}, {c[0] * c[0], c[1] * c[1], c[2] * c[2]},
                c, {lum, lum, lum}, {c[0] * s2, c[1] * s2, c[2] * s2}, hue(c, 20), null,
                {0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2],
                        0.5f - 0.168736f * c[0] - 0.331264f * c[1] + 0.5f * c[2], 0.5f + 0.5f * c[0] - 0.418688f * c[1] - 0.081312f * c[2]},
                {c[0], c[1] * 2, c[2] * 2}, null, c,
                {0.393f * c[0] + 0.769f * c[1] + 0.189f * c[2], 0.349f * c[0] + 0.686f * c[1] + 0.168f * c[2], 0.272f * c[0] + 0.534f * c[1] + 0.131f * c[2]},
                {c[0] * 1.2f, c[1], c[2]}, {c[0], c[1] * 1.2f, c[2]}, {c[0], c[1], c[2] * 1.2f}};
        // Filter 0 is skipped, so the loop starts on a change from the unfiltered photo.
        for (int f = 1; f < 16; f++) {
            tap(f, R.id.recycleImage);
            Bitmap tile = bitmap(tiles().get(0));
            int got = tile.getPixel(100, 75);
            if (expected[f] != null) {
                assertColor("filter " + f, Color.rgb(ch(expected[f][0]), ch(expected[f][1]), ch(expected[f][2])), got);
            } else if (f == 7) { // crosshatch: black lines on white
                assertTrue(got == Color.WHITE || got == Color.BLACK);
            } else { // vignette: the corner turns dark red, the centre keeps the photo
                // (176, 128) is near the photo's centre but still inside the top-left quadrant, so
                // it must keep Q[0].
                assertColor("filter 10", Color.rgb(77, 0, 0), tile.getPixel(0, 0));
                assertColor("filter 10", Q[0], tile.getPixel(176, 128));
            }
            // Whatever the filter, the second tile must show the left-right flip of the first.
            assertMirrored(tile, bitmap(tiles().get(1)));
        }
    }

    @Test
    public void blurredBorderPadsTheTilesAndFollowsTheirTouches() throws Exception {
        open(photo(384, 288, 0));
        click(R.id.blurScale);
        View area = view(R.id.imageContainerLayout);
        // The blurred border is a 32 px padding around the working area with a bitmap background.
        assertEquals(32, area.getPaddingLeft());
        assertEquals(32, area.getPaddingBottom());
        assertTrue(area.getBackground() instanceof BitmapDrawable);
        assertSizes(2, 1, 360 - 64, 360 - 32); // tiles lose the border: (360 / 2 - 32) x (360 - 32)
        click(R.id.twoD);
        tap(19, R.id.backtoHighlight);
        click(R.id.apply);
        // Style 19 after apply is a 2x2 grid, and both sides lose the border: (360 - 64) / 2 = 148
        // px per tile.
        assertSizes(2, 2, 360 - 64, 360 - 64);
        Drawable before = area.getBackground();
        Mirror_TouchImageView tile = tiles().get(0);
        long t = SystemClock.uptimeMillis();
        // Pressing a tile replaces the area's background drawable at once.
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        Drawable touched = area.getBackground();
        assertNotSame(before, touched);
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        // 600 ms after the lift the background is replaced again.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNotSame(touched, area.getBackground());
        tile = tiles().get(0);
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_DOWN, 50, 50, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 50, 0));
        click(R.id.blurScale); // off before the refresh after the lift is due
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // With the border off, the padding is 0, the background is a plain colour and the tiles
        // fill 360x360 again.
        assertEquals(0, area.getPaddingLeft());
        assertTrue(area.getBackground() instanceof ColorDrawable);
        assertSizes(2, 2, 360, 360);
        click(R.id.blurScale);
        tile = tiles().get(0);
        // An ACTION_UP with no preceding down, then the activity is destroyed; the test passes as
        // long as nothing throws once the delayed refresh comes due.
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 50, 0));
        controller.pause().stop().destroy(); // leaves before the refresh is due
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void applyKeepsCancelAndBackUndoAndBackWithoutToolLeaves() throws Exception {
        open(photo(384, 288, 0));
        // The unfiltered pixel, compared later against the applied red tint.
        int p = bitmap(tiles().get(0)).getPixel(100, 75);
        click(R.id.filter);
        tap(13, R.id.recycleImage); // red tint
        // Apply closes the tool strip and brings back the main bottom bar.
        click(R.id.apply);
        assertEquals(View.GONE, view(R.id.bottomTab).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mainBottomLayout).getVisibility());
        click(R.id.twoD);
        tap(19, R.id.backtoHighlight);
        click(R.id.apply);
        assertEquals("0HVB", flips());
        click(R.id.twoD);
        tap(9, R.id.backtoHighlight);
        // After cancel the tiles show "0H", not the applied "0HVB".
        click(R.id.cancel);
        assertEquals("0H", flips());
        assertColor(Color.rgb(ch(Color.red(p) * 1.2f / 255), Color.green(p), Color.blue(p)), bitmap(tiles().get(0)).getPixel(100, 75)); // the applied filter stays
        click(R.id.cropScale);
        tap(3, R.id.tv_backgraound);
        // Back while the crop strip is open undoes the ratio and returns to the main bar without
        // leaving.
        back();
        assertEquals(360, view(R.id.imageContainerLayout).getLayoutParams().width);
        assertEquals(View.VISIBLE, view(R.id.mainBottomLayout).getVisibility());
        assertFalse(activity.isFinishing());
        // A second back, with no tool open, finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draggingOrPinchingATileMovesItsMirrorAlong() throws Exception {
        open(photo(384, 288, 0));
        List<Mirror_TouchImageView> tiles = tiles();
        Mirror_TouchImageView left = tiles.get(0);
        long t = SystemClock.uptimeMillis();
        // The drag moves 30 px left, from x 90 to 60.
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 90, 180, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 170, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 170, 0));
        float[] l = values(left);
        float[] r = values(tiles.get(1));
        // The fit scale is 1.25 = 360 / 288, making the image 480 wide; centred, it starts at
        // -(480 - 180) / 2 = -150, and the 30 px drag gives -180.
        assertEquals(-180, l[Matrix.MTRANS_X], 0.01f);
        assertEquals(l[Matrix.MSCALE_X], r[Matrix.MSCALE_X], 0.001f);
        // The mirror tile's offset reflects the left one within 180 px: 180 - 480 - (-180) = -120.
        assertEquals(180 - left.getImageWidth() - l[Matrix.MTRANS_X], r[Matrix.MTRANS_X], 0.01f);
        Mirror_TouchImageViewTest.pinch(left, 100, 300);
        l = values(left);
        r = values(tiles.get(1));
        // After the pinch the scale must exceed twice the 1.25 fit scale, and the mirror follows
        // scale, vertical offset and mirrored horizontal offset.
        assertTrue(l[Matrix.MSCALE_X] > 2 * 1.25f);
        assertEquals(l[Matrix.MSCALE_X], r[Matrix.MSCALE_X], 0.001f);
        assertEquals(l[Matrix.MTRANS_Y], r[Matrix.MTRANS_Y], 0.01f);
        assertEquals(180 - left.getImageWidth() - l[Matrix.MTRANS_X], r[Matrix.MTRANS_X], 0.01f);
    }

    // ---- helpers ----

    /** Writes a JPEG with the four quadrant colours and the given EXIF orientation (0: none). */
    private File photo(int w, int h, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int q = 0; q < 4; q++) {
            paint.setColor(Q[q]);
            // q & 1 picks the column and q >> 1 the row, so q = 3 on 384x288 fills (192, 144) to
            // (384, 288).
            canvas.drawRect((q & 1) * w / 2f, (q >> 1) * h / 2f, ((q & 1) + 1) * w / 2f, ((q >> 1) + 1) * h / 2f, paint);
        }
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG colour error small next to assertColor's tolerance of 12.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation is added to the saved file's EXIF afterwards; 0 is
        // ORIENTATION_UNDEFINED, so nothing is written for it.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    private void open(File photo) {
        // The photo path goes in the same "picture" extra the start screen sends.
        controller = Robolectric.buildActivity(Mirror_Main_Activity.class, new Intent().putExtra("picture", photo.getPath())).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void back() {
        // Back is sent as a down and up key pair to the focused view, so it goes through the view
        // key handling rather than a direct onBackPressed call.
        View focus = activity.getWindow().getDecorView().findFocus();
        focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The tool list's item at the position, scrolled into view. */
    private View item(int position) {
        RecyclerView list = (RecyclerView) view(R.id.bottomRecyclerView);
        // A RecyclerView keeps holders only for laid-out positions, so the list is scrolled and
        // idled before the holder is looked up.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view with the given id in the tool list's item at the position. */
    private void tap(int position, int id) {
        item(position).findViewById(id).performClick();
        idle();
    }

    private List<Mirror_TouchImageView> tiles() {
        List<Mirror_TouchImageView> tiles = new ArrayList<>();
        collect(view(R.id.imageContainerLayout), tiles);
        return tiles;
    }

    /**
     * Depth-first in child order, so the tile list, and the flip string built from it, follow the
     * layout order.
     */
    private static void collect(View v, List<Mirror_TouchImageView> out) {
        if (v instanceof Mirror_TouchImageView) {
            out.add((Mirror_TouchImageView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The tiles' sizes as given to them: a cols x rows grid of tiles splitting w x h. */
    private void assertSizes(int cols, int rows, int w, int h) {
        List<Mirror_TouchImageView> tiles = tiles();
        assertEquals(cols * rows, tiles.size());
        for (Mirror_TouchImageView tile : tiles) {
            // Integer division: 296 px in 3 columns gives 98 px tiles.
            assertEquals(w / cols, tile.getLayoutParams().width);
            assertEquals(h / rows, tile.getLayoutParams().height);
        }
    }

    /** The 3D mask: the last, visible child of the working area, as big as the area. */
    private void assertMask() {
        ViewGroup area = (ViewGroup) view(R.id.imageContainerLayout);
        // The mask is the last child, so it is drawn above every tile.
        View top = area.getChildAt(area.getChildCount() - 1);
        assertTrue(top instanceof ImageView && !(top instanceof Mirror_TouchImageView));
        assertEquals(View.VISIBLE, top.getVisibility());
        Bitmap mask = ((BitmapDrawable) ((ImageView) top).getDrawable()).getBitmap();
        assertEquals(area.getLayoutParams().width, mask.getWidth());
        assertEquals(area.getLayoutParams().height, mask.getHeight());
    }

    private String flips() {
        StringBuilder s = new StringBuilder();
        for (Mirror_TouchImageView tile : tiles()) {
            s.append(flips(bitmap(tile)));
        }
        return s.toString();
    }

    /** Which flip of the photo a tile shows, from the quadrant colour at its top-left quarter. */
    private static String flips(Bitmap tile) {
        // An unflipped tile shows quadrant 0 at its top-left quarter, an H flip quadrant 1, a V
        // flip quadrant 2 and both flips quadrant 3, hence the index into "0HVB".
        return String.valueOf("0HVB".charAt(quadrant(tile.getPixel(tile.getWidth() / 4, tile.getHeight() / 4))));
    }

    /** b shows a left-right flip of a. */
    private static void assertMirrored(Bitmap a, Bitmap b) {
        int w = a.getWidth(), h = a.getHeight();
        // The samples cover both halves and both rows, each compared with the pixel at w - 1 - x
        // in b.
        for (int[] p : new int[][]{{w / 4, h / 4}, {w / 4, 3 * h / 4}, {3 * w / 4, h / 3}}) {
            assertColor(a.getPixel(p[0], p[1]), b.getPixel(w - 1 - p[0], p[1]));
        }
    }

    private static int quadrant(int colour) {
        // Nearest colour by the sum of channel differences; a tie keeps the lower index.
        int best = 0;
        for (int q = 1; q < 4; q++) {
            if (distance(Q[q], colour) < distance(Q[best], colour)) {
                best = q;
            }
        }
        return best;
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    private static void assertColor(int expected, int actual) {
        assertColor("", expected, actual);
    }

    private static void assertColor(String message, int expected, int actual) {
        // At most 12 steps summed over red, green and blue.
        assertTrue(message + String.format(" expected #%08x got #%08x", expected, actual), distance(expected, actual) <= 12);
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static float[] values(ImageView view) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }

    private static int ch(float c) {
        // Rounds a 0..1 channel to a byte and clamps it, so 1.2 x 0.9 = 1.08 becomes 255.
        return Math.max(0, Math.min(255, Math.round(c * 255)));
    }

    private static float[] hue(float[] c, double degrees) {
        // Rotates the colour about the grey axis: cos + (1 - cos) / 3 on the diagonal and (1 -
        // cos) / 3 plus or minus sin / √3 off it, giving the unchanged colour at 0 degrees.
        double a = Math.toRadians(degrees);
        float cos = (float) Math.cos(a), d = (1 - cos) / 3, s = (float) (Math.sin(a) / Math.sqrt(3));
        return new float[]{(cos + d) * c[0] + (d - s) * c[1] + (d + s) * c[2], (d + s) * c[0] + (cos + d) * c[1] + (d - s) * c[2],
                (d - s) * c[0] + (d + s) * c[1] + (cos + d) * c[2]};
    }
}
