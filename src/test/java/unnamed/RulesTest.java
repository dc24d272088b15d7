/*
 * Tests two app helpers against files in a temporary folder. AppInfo.scanImages collects
 * qualifying picture paths into the static list AppInfo.imagePaths. BitmapLoader.loadScaledBitmap
 * decodes a JPEG to fit 780x1200 and turns it by its EXIF orientation. The file helper makes
 * zero-filled files of a given length, jpeg makes real two-colour JPEGs, and tearDown empties the
 * shared list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The picture rules under save and My Creations: scanning and loading. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // imagePaths is static and scanImages adds to it, so without clearing, one test's paths
        // would leak into the next.
        AppInfo.imagePaths.clear();
    }

    private File file(String name, int bytes) throws IOException {
        File f = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /** A w x h JPEG, red in its left half and blue in its right half. */
    private File jpeg(String name, int w, int h) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(b).drawRect(0, 0, w / 2f, h, red);
        File f = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void scanImagesKeepsImagesOverOneKilobyte() throws Exception {
        // Only name and length matter here. The asserted result keeps 1025 bytes and drops 1024,
        // so the limit is strictly above 1024. It also keeps c.jpeg.bak but drops notes.txt and
        // the upper-case upper.JPG.
        File png = file("b.png", 1025);
        File jpg = file("a.jpg", 2000);
        File jpegBak = file("c.jpeg.bak", 2000);
        file("tiny.png", 1024);
        file("notes.txt", 5000);
        file("upper.JPG", 5000);

        AppInfo.scanImages(tmp.getRoot());
        // Sorted first, so the check does not depend on the order the files were found in.
        Collections.sort(AppInfo.imagePaths);
        assertEquals(Arrays.asList(jpg.getPath(), png.getPath(), jpegBak.getPath()), AppInfo.imagePaths);

        // A folder that does not exist throws nothing and adds nothing.
        AppInfo.scanImages(new File(tmp.getRoot(), "missing"));
        assertEquals(3, AppInfo.imagePaths.size());
    }

    @Test
    public void loadScaledBitmapFitsInto780x1200AndTurnsByExif() throws Exception {
        // Each row is width, height, expected width, expected height, and the fit keeps
        // proportions. 1000x2000 scales by min(780/1000, 1200/2000) = 0.6 to 600x1200. 3000x4000
        // scales by min(0.26, 0.3) = 0.26 to 780x1040. 300x200 already fits and is not enlarged.
        int[][] cases = {{1000, 2000, 600, 1200}, {3000, 4000, 780, 1040}, {300, 200, 300, 200}};
        for (int[] c : cases) {
            Bitmap b = BitmapLoader.loadScaledBitmap(jpeg("s" + c[0] + ".jpg", c[0], c[1]).getPath());
            assertEquals(c[0] + "x" + c[1], c[2] + "x" + c[3], b.getWidth() + "x" + b.getHeight());
        }

        File turned = jpeg("turned.jpg", 300, 200);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // With orientation 6 the loader swaps the sides, so the 300x200 picture loads as 200x300.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Bitmap b = BitmapLoader.loadScaledBitmap(turned.getPath());
        assertEquals("200x300", b.getWidth() + "x" + b.getHeight());
        // Turned 90 degrees clockwise, the red left half comes on top.
        assertTrue(Color.red(b.getPixel(100, 50)) > 200 && Color.blue(b.getPixel(100, 50)) < 60);
        // The bottom half, which was the blue right side before the turn, is checked the same way.
        // The loose bounds allow for JPEG colour error.
        assertTrue(Color.blue(b.getPixel(100, 250)) > 200 && Color.red(b.getPixel(100, 250)) < 60);
    }
}
