/*
 * Robolectric tests drive the start screen activity: they point external storage at a temporary
 * folder, build the activity, then click its views, pick menu items and feed it results and
 * permission answers. Each test then checks the intents it started, its permission requests,
 * toasts, logs and a saved preference. The helpers `next`, `nextView` and `assertEditorOpensWith`
 * take intents from the shadow's started-activity queue one at a time. So a test must read them in
 * the order the activity starts them, and a null from `next` means the queue is empty. The nested
 * content provider answers media store queries from a static field that a test sets before
 * delivering a picked-photo result.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.PopupMenu;

import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The app's own package, expected in the rate and share links and in the camera file
     * provider's authority.
     */
    private static final String PKG = "com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror";
    /**
     * Same order as CARDS: the card at index k must open the page for SISTERS[k].
     */
    private static final String[] SISTERS = {"com.fenmerio.videoringtoneforincomingcall.video.ringtone",
            "com.fenmerio.musicmixer.videocutter.audiovideomixer", "com.fenmerio.background_eraser.android.eraser"};
    private static final int[] CARDS = {R.id.app1, R.id.app2, R.id.app3};

    /**
     * Each test gets a fresh root, which setup installs as external storage, so the camera file
     * tempF.jpg is created and deleted there.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Mirror_Start_Activity activity;
    /**
     * The activity's shadow holds the queues of started activities, results for request codes and
     * permission requests that the helpers and tests read.
     */
    private ShadowActivity shadow;

    /** Stands in for the device's media store: every query answers one row with the DATA column, none while data is null. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself, so the test reaches it
         * only through class state; null makes every query return an empty cursor.
         */
        static String data;
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection, arguments and the URI are all ignored: any query returns the same
         * one-column cursor.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (data != null) {
                c.addRow(new Object[]{data});
            }
            return c;
        }
        @Override public String getType(Uri u) { return "image/jpeg"; }
        /**
         * The write operations change nothing and report no row.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void startScreen() {
        // Set before the activity is built, so everything from onCreate onward resolves storage
        // inside the temporary folder.
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
        // setup() runs create, start, resume and visible, so the start-up permission request is
        // already recorded when a test begins.
        activity = Robolectric.buildActivity(Mirror_Start_Activity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private void select(int id) {
        // The PopupMenu only supplies an empty Menu: onCreateOptionsMenu fills it and the item is
        // then looked up by id, so an id missing from the inflated menu gives a null item.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
    }

    /** The next activity started, skipping the permission dialogs that requestPermissions starts. */
    private Intent next() {
        Intent i;
        // Permission requests also appear as started activities with this action; the loop drops
        // them until it finds a real intent or the queue runs out.
        do {
            i = shadow.getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    private String nextView() {
        Intent i = next();
        // With nothing started, i is null and this line throws, which fails the test.
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    private void assertEditorOpensWith(String path) {
        Intent i = next();
        // The editor is matched by class name, and the photo path travels as the "picture" string
        // extra.
        assertEquals(Mirror_Main_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals(path, i.getStringExtra("picture"));
    }

    private void installHandler(String scheme) {
        // The package and class are derived from the scheme, so "market" gives
        // handler.market/handler.market.Main.
        ComponentName cn = new ComponentName("handler." + scheme, "handler." + scheme + ".Main");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        // The activity is registered first and then given a VIEW filter for the scheme, so only
        // intents with that scheme resolve to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
    }

    /** Taps each store card in turn: each opens its own sister app's page under prefix, and only that. */
    private void assertCardsOpen(String prefix, int flags) {
        // With checkActivities on, startActivity throws when no activity resolves the intent, so a
        // card succeeds only through the one scheme installed.
        shadowOf(app).checkActivities(true);
        for (int k = 0; k < CARDS.length; k++) {
            activity.findViewById(CARDS[k]).performClick();
            Intent i = next();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(prefix + SISTERS[k], i.getDataString());
            // Masking with flags requires every expected bit to be set and ignores any others.
            assertEquals(flags, i.getFlags() & flags);
            // The queue must be empty after each tap, so each card starts exactly one intent.
            assertNull(next());
        }
    }

    @Test
    public void menuOpensMoreAppsPrivacyRateAndShare() {
        // Granted up front, so share goes straight to the chooser; the denied case is the next
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        select(R.id.more);
        // Each select is followed at once by its nextView, matching the queue order.
        assertEquals("market://search?q=pub:Fenmerio", nextView());
        select(R.id.privacypolicy);
        // Only the scheme of the privacy page is checked.
        assertTrue(nextView().startsWith("https://"));
        select(R.id.rate);
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, nextView());
        select(R.id.share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + PKG));
    }

    @Test
    public void shareWithoutStorageReadAsksForItFirst() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        select(R.id.share);
        // Only the skipped permission dialog was started, so next() finds nothing.
        assertNull(next());
        PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Code 5 is the same request code the start-up request uses in the last two tests.
        assertEquals(5, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
    }

    @Test
    public void storeCardsOpenTheMarketPages() {
        installHandler("market");
        assertCardsOpen("market://details?id=",
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    }

    @Test
    public void storeCardsFallBackToTheWebPagesWithoutAMarketApp() {
        // Only an http handler exists, so under checkActivities a market intent would throw; the
        // cards must fall back to the web page.
        installHandler("http");
        assertCardsOpen("http://play.google.com/store/apps/details?id=", 0);
    }

    @Test
    public void cameraPhotoOpensTheEditorAndEverySecondTapTriesTheInterstitial() throws Exception {
        activity.findViewById(R.id.imgGallery).performClick();
        // One tap logs nothing under the tag; the second tap logs the interstitial with its
        // placement, so showing alternates between taps.
        assertFalse(ShadowLog.getLogsForTag("AdStandIn").toString().contains("interstitial shown"));
        activity.findViewById(R.id.imgGallery).performClick();
        assertTrue(ShadowLog.getLogsForTag("AdStandIn").toString().contains("interstitial shown: placement_interstitial_1"));

        // Code 2 marks the camera request; the gallery pick below uses 1.
        IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(2, asked.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI under the app's provider authority, and its
        // external/tempF.jpg maps onto the temporary storage root, as the next lines show.
        assertEquals("content://" + PKG + ".provider/external/tempF.jpg", out.toString());

        File photo = new File(tmp.getRoot(), "tempF.jpg");
        // The file must exist for the OK result to reach the editor; the cancel test deletes it to
        // get the toast.
        assertTrue(photo.createNewFile());
        // receiveResult matches the stored intent to its request code and calls onActivityResult;
        // data is null because the camera writes to EXTRA_OUTPUT.
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEditorOpensWith(photo.getAbsolutePath());
    }

    @Test
    public void pickedPhotoOpensTheEditorWithItsMediaStorePath() {
        // Registered under the authority of the URI returned below, so the activity's query on
        // that URI reaches this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media.standin");
        MediaStoreStandIn.data = "/storage/emulated/0/DCIM/beach.jpg";

        activity.findViewById(R.id.mycreation).performClick();
        IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.intent.getData());

        // The activity reads the DATA column of the returned URI's row and passes that path to the
        // editor.
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.standin/images/7")));
        assertEditorOpensWith("/storage/emulated/0/DCIM/beach.jpg");
    }

    @Test
    public void cancelledOrEmptyResultsOpenNothingAndAMissingPhotoToasts() throws Exception {
        // The photo exists here, so only the result code and data decide the first cases.
        assertTrue(new File(tmp.getRoot(), "tempF.jpg").createNewFile());
        // Four cases start nothing and show no toast: a cancelled camera, a cancelled pick that
        // has data, an OK pick without data, and an OK pick whose query returns no row.
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://media.standin/images/7")));
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media.standin");
        MediaStoreStandIn.data = null; // the picked image has no media store row
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.standin/images/7")));
        assertNull(next());
        assertNull(ShadowToast.getLatestToast());

        // With tempF.jpg gone, an OK camera result has no photo to open and shows the toast
        // instead.
        assertTrue(new File(tmp.getRoot(), "tempF.jpg").delete());
        activity.onActivityResult(2, Activity.RESULT_OK, null);
        assertNull(next());
        assertEquals("Can't Open Camera", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startAsksForStorageAndCameraAndAGrantIsRemembered() {
        // No action is needed: onCreate, run by setup in startScreen, already made the request.
        PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        // containsAll accepts any order and any extra permissions.
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));

        // 0 is PERMISSION_GRANTED for each of the three; a full grant stores "permission" = true
        // in the default preferences.
        activity.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{0, 0, 0});
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("permission", false));
    }

    @Test
    public void aDenialAsksAgainAndRemembersNothing() {
        PermissionsRequest first = shadow.getLastRequestedPermission();
        // -1 is PERMISSION_DENIED; the first refusal must trigger a new request with the same code
        // and permissions.
        activity.onRequestPermissionsResult(5, first.requestedPermissions, new int[]{-1, -1, -1});
        PermissionsRequest again = shadow.getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(5, again.requestCode);
        assertArrayEquals(first.requestedPermissions, again.requestedPermissions);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("permission", false));

        activity.onRequestPermissionsResult(5, again.requestedPermissions, new int[]{-1, -1, -1});
        assertSame(again, shadow.getLastRequestedPermission()); // a second refusal is not asked again
    }
}
