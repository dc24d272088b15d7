/*
 * Robolectric tests checking that each screen loads and shows its banner, native ads and
 * interstitials. The evidence is the log messages collected by adLog, together with the visibility
 * and contents of the ad containers. assertTapShowsAndReloads compares only the log lines written
 * after a tap, so earlier loads cannot satisfy it. The static Mirror_Main_Fragment.imageFile,
 * which the save screen reads, is set by one test and cleared after each.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments.Mirror_Main_Fragment;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Holds the generated photo and is deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void forgetSavedImage() {
        // A static field left set here would carry over into the next test.
        Mirror_Main_Fragment.imageFile = null;
    }

    /**
     * Collects the messages logged under the ad tag, in logging order, from everything the current
     * test has run so far.
     */
    private static List<String> adLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) lines.add(item.msg);
        return lines;
    }

    /** Taps the view and checks the interstitial was shown and then loaded again after dismissal. */
    private static void assertTapShowsAndReloads(View view, String placement) {
        // Remembering the size first means only the lines logged by this click are checked.
        int before = adLog().size();
        view.performClick();
        List<String> after = adLog().subList(before, adLog().size());
        int shown = after.indexOf("interstitial shown: " + placement);
        assertTrue(after.toString(), shown >= 0);
        // Searching only from the "shown" line onward proves the reload came after the show, not
        // from the load made when the screen opened.
        assertTrue(after.toString(), after.subList(shown, after.size()).contains("interstitial loaded: " + placement));
    }

    private static void assertNativeAdBuiltInto(Activity activity, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        assertEquals(View.VISIBLE, container.getVisibility());
        // Exactly one child means one native ad view was inflated into the container; a second
        // load would add another.
        assertEquals(1, container.getChildCount());
        TextView title = container.getChildAt(0).findViewById(R.id.native_ad_title);
        assertEquals("Advertiser", title.getText().toString());
    }

    private File image() throws Exception {
        File f = tmp.newFile("photo.png");
        // A 60x40 opaque bitmap written as PNG, which is lossless, so the editor opens a real
        // decodable file.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void startAndMyCreationsScreensShowTheirAdsAndTheInterstitialReloads() {
        Mirror_Start_Activity start = Robolectric.buildActivity(Mirror_Start_Activity.class).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.banner_container1).getVisibility());
        assertNativeAdBuiltInto(start, R.id.native_ad_container1);
        assertNativeAdBuiltInto(start, R.id.native_ad_container2);
        // containsAll ignores order, so only the presence of each load is checked.
        assertTrue(adLog().containsAll(List.of("banner loaded: placement_banner_1", "native ad loaded: placement_native_1",
                "native ad loaded: placement_native_2", "interstitial loaded: placement_interstitial_1")));
        assertTapShowsAndReloads(start.findViewById(R.id.mycreation), "placement_interstitial_1");

        // Granted before building the creations screen, so it reaches its normal content instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity creations = Robolectric.buildActivity(Mirror_MyCreation_Activity.class).setup().get();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.banner_container2).getVisibility());
        assertTrue(adLog().contains("banner loaded: placement_banner_2"));
    }

    @Test
    public void editorAndSaveScreensShowTheirAdsAndTheEditorInterstitialReloads() throws Exception {
        File photo = image();
        // The editor takes the absolute path of the picture from the "picture" extra.
        Intent open = new Intent().putExtra("picture", photo.getAbsolutePath());
        Activity editor = Robolectric.buildActivity(Mirror_Main_Activity.class, open).setup().get();
        // Runs whatever setup posted to the main looper before the log is read.
        ShadowLooper.idleMainLooper();
        assertTrue(adLog().containsAll(List.of("banner loaded: placement_banner_3",
                "interstitial loaded: placement_interstitial_3", "interstitial loaded: placement_interstitial_4")));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.banner_container3).getVisibility());
        assertTapShowsAndReloads(editor.findViewById(R.id.twoD), "placement_interstitial_3");

        // The save screen finds its picture through this static field rather than an intent extra.
        Mirror_Main_Fragment.imageFile = photo;
        Activity save = Robolectric.buildActivity(Mirror_Save_Activity.class).setup().get();
        assertNativeAdBuiltInto(save, R.id.native_ad_container3);
        assertTrue(adLog().containsAll(List.of("native ad loaded: placement_native_3", "interstitial loaded: placement_interstitial_2")));
    }
}
