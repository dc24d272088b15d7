/*
 * Robolectric test checking that the splash screen waits about three seconds, then starts the
 * start screen and finishes itself. It also checks that the start screen, built from that same
 * intent, shows its banner container.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror;

import android.content.Intent;
import android.view.View;

import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Splash_Activity;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensTheStartScreenAfterThreeSeconds() {
        ActivityController<Mirror_Splash_Activity> splash = Robolectric.buildActivity(Mirror_Splash_Activity.class).setup();
        // The main looper is advanced to just short of the delay, so this assertion shows the
        // splash has not left early.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(splash.get().isFinishing());

        // The further 100 ms brings the total to 3000 ms, by which time the switch must have
        // happened.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Mirror_Start_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The start screen is built from the captured intent, so it sees exactly what the splash
        // sent.
        Mirror_Start_Activity start = Robolectric.buildActivity(Mirror_Start_Activity.class, next).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.banner_container1).getVisibility());
    }
}
