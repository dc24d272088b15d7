/*
 * Robolectric tests for saving from the editor, for the save screen's share, menu and navigation
 * actions, and for listing, previewing, sharing and deleting saved pictures. They use a real
 * /mnt/sdcard path on the host with a "Mirror Lab" folder. setUp creates those folders only when
 * absent, and every folder or file the tests make is prepended to made, so tearDown deletes files
 * before their folders. Static state shared between screens is cleared after each test. shown and
 * assertFitCenter drive Glide and the main looper until a load into an ImageView finishes.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments.Mirror_Main_Fragment;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppInfo;
import unnamed.MirrorConfig;
import unnamed.MyCreationAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save from the editor, the save screen and My Creations, on /mnt/sdcard as on a device. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndCreationsTest {
    /**
     * A real path on the host file system, matching the device layout the app expects.
     */
    private static final File SDCARD = new File("/mnt/sdcard");
    /**
     * The folder the app saves into and lists from; the tick test checks the saved file's parent
     * against it.
     */
    private static final File FOLDER = new File(SDCARD, "Mirror Lab");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Prepending keeps the most recently made entries first, so files are deleted before the
     * folders holding them, since File.delete fails on a non-empty folder.
     */
    private final List<File> made = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        Glide.tearDown(); // one left by another test class starts over with this test's app
        for (File dir : new File[]{SDCARD, FOLDER}) {
            // mkdir returns false when the folder already exists, so folders that existed before
            // the test are never recorded or removed.
            if (dir.mkdir()) {
                made.add(0, dir);
            }
        }
        // Points the platform's external storage at SDCARD, so the app's save path resolves into
        // FOLDER.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(SDCARD.getPath()));
        app = RuntimeEnvironment.getApplication();
        // Granted by default; the denial test revokes it itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Glide.tearDown(); // waits for its threads; the next test starts a new Glide with empty caches
        // Undoes the overrideExecutor call made in the tick test.
        ShadowPausedAsyncTask.reset();
        if (Mirror_Main_Fragment.imageFile != null) {
            // The file saved by the tick test may also be in made; deleting it a second time just
            // returns false.
            Mirror_Main_Fragment.imageFile.delete();
        }
        for (File f : made) {
            f.delete();
        }
        // These statics carry pictures and selections between screens, so they are cleared to keep
        // tests independent.
        AppInfo.imagePaths.clear();
        Mirror_Main_Fragment.imageFile = null;
        MirrorConfig.cachedBitmap = null;
        Mirror_Main_Activity.sharedBitmap = null;
        MyCreationAdapter.selectedPosition = 0;
    }

    /** Writes a w x h picture of one colour (PNG unless the name ends in .jpg) and tracks it. */
    private File picture(File dir, String name, int w, int h, int color) throws IOException {
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 90 matters only for JPEG, which is lossy, so checks on .jpg sources use
            // colour ranges rather than exact values.
            b.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        }
        made.add(0, f);
        return f;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work posted during setup finish before the test reads views.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Runs Glide's load into v to its end: layout gives it the view's size, its threads decode,
     * the main looper sets the result. Returns what v shows.
     */
    private static Bitmap shown(ImageView v) {
        ShadowLooper.idleMainLooper();
        // Reads the request Glide attached to v, so its state can be polled.
        Request load = new DrawableImageViewTarget(v).getRequest();
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // A ten-second deadline makes a stuck load fail the assertion instead of hanging the test.
        long end = System.nanoTime() + 10_000_000_000L;
        while (load.isRunning() && System.nanoTime() < end) {
            main.poll(100); // until Glide's thread posts the result
            ShadowLooper.idleMainLooper();
        }
        // Both end states are accepted; a failed load leaves no drawable, and the broken-file
        // check relies on that null.
        assertTrue(load.isComplete() || load.isFailed());
        return v.getDrawable() == null ? null : ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** Asserts that v shows a w x h picture as fitCenter does: whole, as large as v allows. */
    private static Bitmap assertFitCenter(ImageView v, int w, int h) {
        Bitmap b = shown(v);
        // For a 1000x800 view and a 400x300 picture, the scale is min(2.5, 2.667), which is 2.5,
        // so 1000x750 is expected, within one pixel for rounding.
        float scale = Math.min((float) v.getWidth() / w, (float) v.getHeight() / h);
        assertEquals(w * scale, b.getWidth(), 1);
        assertEquals(h * scale, b.getHeight(), 1);
        return b;
    }

    private static Intent next(Activity a) {
        // Takes the next recorded started intent off Robolectric's queue; it is null when nothing
        // was started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling lets anything the click posted take effect before the assertions.
        ShadowLooper.idleMainLooper();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tickSavesTheWorkingAreaAsPngAndOpensTheSaveScreen() throws Exception {
        // A JPEG source, which is why the centre pixel is checked against ranges.
        File source = picture(tmp.getRoot(), "source.jpg", 600, 900, Color.RED);
        Intent start = new Intent(app, Mirror_Main_Activity.class).putExtra("picture", source.getPath());
        Activity editor = open(Mirror_Main_Activity.class, start);
        View area = editor.findViewById(R.id.imageContainerLayout);
        // The saved PNG must match this laid-out size exactly, so the area must have been
        // measured.
        assertTrue(area.getWidth() > 0 && area.getHeight() > 0);

        // Runs AsyncTask work on the calling thread, so the click returns only after the file is
        // written.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(editor, R.id.ic_apply);

        File saved = Mirror_Main_Fragment.imageFile;
        assertNotNull(saved);
        // Registered so tearDown deletes it.
        made.add(0, saved);
        assertEquals(FOLDER, saved.getParentFile());
        assertTrue(saved.getName().matches("Image\\d+\\.png"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap png = BitmapFactory.decodeFile(saved.getPath(), o);
        // outMimeType comes from the decoder, so this checks the file content is PNG, not just its
        // name.
        assertEquals("image/png", o.outMimeType);
        assertEquals(area.getWidth(), png.getWidth());
        assertEquals(area.getHeight(), png.getHeight());
        int middle = png.getPixel(png.getWidth() / 2, png.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // Exactly one MediaStore insert, carrying the file path in the "_data" column.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(saved.getAbsolutePath(), inserts.get(0).getContentValues().getAsString("_data"));

        Intent opened = next(editor);
        assertEquals(Mirror_Save_Activity.class.getName(), opened.getComponent().getClassName());
        Activity save = Robolectric.buildActivity(Mirror_Save_Activity.class, opened).setup().get();
        // The save screen shows the saved PNG at the editor area's size, fitted into finalimg.
        Bitmap shown = assertFitCenter(save.findViewById(R.id.finalimg), area.getWidth(), area.getHeight());
        middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);

        // External storage now points at a regular file, so the save folder beneath it cannot be
        // created.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(tmp.newFile("no-storage").getPath()));
        click(editor, R.id.ic_apply); // the folder cannot be made: nothing is saved
        // A failed save starts no screen.
        assertNull(next(editor));
        assertEquals("Can't Save Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveScreenShowsThePictureSharesItAndRunsItsMenu() throws Exception {
        // Written where the app saves, and passed to the save screen through the static field.
        File saved = picture(FOLDER, "Image1.png", 400, 300, Color.BLUE);
        Mirror_Main_Fragment.imageFile = saved;
        Activity save = Robolectric.buildActivity(Mirror_Save_Activity.class).setup().get();
        Bitmap shown = assertFitCenter(save.findViewById(R.id.finalimg), 400, 300);
        // PNG is lossless, so the centre pixel matches the colour exactly.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        Uri stream = Uri.fromFile(saved);

        // With checking on, starting an intent that no activity matches fails, so the first tap,
        // before any app is registered, takes the error path with the toast.
        shadowOf(app).checkActivities(true);
        click(save, R.id.iv_whatsapp);
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        assertNull(next(save));
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        for (int i = 0; i < 3; i++) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("image/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            ComponentName c = new ComponentName(packages[i], packages[i] + ".Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
            click(save, buttons[i]);
            Intent sent = next(save);
            assertEquals(packages[i], sent.getPackage());
            // The stream extra is the file Uri of the saved picture.
            assertEquals(stream, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Turned off so the chooser and view intents below need no matching activity.
        shadowOf(app).checkActivities(false);

        click(save, R.id.iv_Share_More);
        Intent chooser = next(save);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, more.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share text carries the store details link for this app's package.
        assertTrue(more.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));

        click(save, R.id.menu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();
        // Expected data strings for menu items 0, 1 and 2, in menu order.
        String[] expected = {"market://search?q=pub:Fenmerio", "https://apps-privacy.example/home",
                "https://play.google.com/store/apps/details?id=" + app.getPackageName()};
        for (int i = 0; i < 3; i++) {
            assertTrue(menu.onMenuItemClick(popup.getMenu().getItem(i)));
            Intent view = next(save);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(expected[i], view.getDataString());
        }
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.share)));
        // The share item starts a chooser that wraps a plain-text intent.
        Intent text = next(save).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());

        click(save, R.id.home);
        Intent home = next(save);
        assertEquals(Mirror_Start_Activity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes returning home drop the screens stacked above the start screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        click(save, R.id.ic_back);
        assertTrue(save.isFinishing());
    }

    @Test
    public void myCreationsListsSavedPicturesNewestNameFirstAndPreviewsThem() throws Exception {
        // Run before any picture exists; FOLDER exists from setUp but is empty, so the empty-state
        // image shows.
        Activity empty = open(Mirror_MyCreation_Activity.class, null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.novideoimg).getVisibility());

        File older = picture(FOLDER, "Image1000.png", 300, 300, Color.GREEN);
        File newer = picture(FOLDER, "Image2000.png", 300, 300, Color.RED);
        // A 4x4 PNG stays far under 1 KB, which the listing leaves out.
        picture(FOLDER, "Image3000.png", 4, 4, Color.RED); // 1 KB or less: skipped
        File notes = new File(FOLDER, "notes.txt");
        File broken = new File(FOLDER, "Image0500.png"); // named as a picture, but does not decode
        // Both are 4096 bytes, above the size cut; notes.txt is excluded by its name, while the
        // broken file is listed.
        for (File f : new File[]{notes, broken}) {
            made.add(0, f);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[4096]);
            }
        }

        Activity creations = open(Mirror_MyCreation_Activity.class, null);
        GridView grid = creations.findViewById(R.id.lstList);
        // Names are sorted descending, so Image2000 comes before Image1000, which comes before
        // Image0500; Image3000 and notes.txt are left out.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath(), broken.getPath()), AppInfo.imagePaths);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(Color.RED, shown(grid.getChildAt(0).findViewById(R.id.imgIcon)).getPixel(0, 0));
        assertEquals(Color.GREEN, shown(grid.getChildAt(1).findViewById(R.id.imgIcon)).getPixel(0, 0));
        // The broken entry stays in the grid, but its load fails and leaves no drawable.
        assertNull(shown(grid.getChildAt(2).findViewById(R.id.imgIcon)));
        assertEquals(View.GONE, creations.findViewById(R.id.novideoimg).getVisibility());

        // Tapping a thumbnail opens the preview dialog for that row.
        grid.getChildAt(0).findViewById(R.id.imgIcon).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(((ImageView) preview.findViewById(R.id.imgDisplay)).getDrawable());
        click(preview, R.id.imgShare);
        Intent share = next(creations).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(newer), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing from the preview also closes it.
        assertFalse(preview.isShowing());

        click(creations, R.id.back);
        assertTrue(creations.isFinishing());
    }

    @Test
    public void myCreationsWithoutStorageAsksOnceMoreAfterADenialThenShowsTheEmptyState() {
        // With the permission denied, the screen's first start requests it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<Mirror_MyCreation_Activity> screen = Robolectric.buildActivity(Mirror_MyCreation_Activity.class).setup();
        Activity creations = screen.get();
        PermissionsRequest asked = shadowOf(creations).getLastRequestedPermission();
        // 5 is the request code the screen uses for this request.
        assertEquals(5, asked.requestCode);
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // -1 is PERMISSION_DENIED; after the first denial the screen asks again, so a new request
        // object appears.
        creations.onRequestPermissionsResult(5, read, new int[]{-1});
        PermissionsRequest again = shadowOf(creations).getLastRequestedPermission();
        assertNotSame(asked, again);
        creations.onRequestPermissionsResult(5, read, new int[]{-1});
        // After the second denial, pausing and resuming asks nothing more: the last request object
        // is unchanged.
        screen.pause().resume();
        assertSame(again, shadowOf(creations).getLastRequestedPermission());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.novideoimg).getVisibility());
    }

    @Test
    public void deleteAsksFirstFromThePreviewAndFromTheOverflowMenu() throws Exception {
        File older = picture(FOLDER, "Image1000.png", 300, 300, Color.GREEN);
        File newer = picture(FOLDER, "Image2000.png", 300, 300, Color.RED);
        Activity creations = open(Mirror_MyCreation_Activity.class, null);
        GridView grid = creations.findViewById(R.id.lstList);

        // Rows follow the descending name order, so row 0 is the newer picture and row 1 the older
        // one.
        overflowItem(grid, 1, 0); // row 1 (older), share
        Intent share = next(creations).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(older), share.getParcelableExtra(Intent.EXTRA_STREAM));
        overflowItem(grid, 1, 1); // row 1, delete
        // Answering no leaves both the file and the grid count as they were.
        click(ShadowDialog.getLatestDialog(), R.id.delete_no);
        assertTrue(older.exists());
        assertEquals(2, grid.getAdapter().getCount());
        overflowItem(grid, 1, 1);
        click(ShadowDialog.getLatestDialog(), R.id.delete_yes);
        assertFalse(older.exists());
        // Answering yes deletes the file and removes its path from the shared list.
        assertEquals(Arrays.asList(newer.getPath()), AppInfo.imagePaths);

        grid.getChildAt(0).findViewById(R.id.imgIcon).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        click(preview, R.id.imgDelete);
        click(ShadowDialog.getLatestDialog(), R.id.delete_no);
        assertTrue(newer.exists());
        // Answering no to the confirmation keeps the preview open.
        assertTrue(preview.isShowing());
        click(preview, R.id.imgDelete);
        click(ShadowDialog.getLatestDialog(), R.id.delete_yes);
        assertFalse(newer.exists());
        // The last deletion empties the adapter and closes the preview too.
        assertEquals(0, grid.getAdapter().getCount());
        assertFalse(preview.isShowing());
    }

    /** Opens the overflow menu of a grid row and taps its item (0 share, 1 delete). */
    private void overflowItem(GridView grid, int row, int item) {
        ShadowLooper.idleMainLooper();
        grid.getChildAt(row).findViewById(R.id.overflow).performClick();
        ShadowLooper.idleMainLooper();
        // The popup's content view is searched for its ListView, and the item is clicked with its
        // position used as both position and id.
        ListView items = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        items.performItemClick(items.getChildAt(item), item, item);
        ShadowLooper.idleMainLooper();
    }
    /**
     * Depth-first search that returns the first ListView found, or null when the tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
