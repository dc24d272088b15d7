/*
 * Launches the app under Robolectric the way a launcher would and saves a picture of the screen
 * that appears. It resolves the package's launch intent to an activity class, runs that activity
 * through its lifecycle, and lets the main looper run for 3 s so the splash can start its
 * successor. It then builds that successor from the intent the splash started, draws its decor
 * view into a bitmap, writes it as a PNG and prints which classes ran.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the launcher does, with Robolectric as its host: the manifest's
 * MAIN/LAUNCHER activity, then the activity it opens after the splash's 3 s. The screen showing
 * then is written to target/start-screen.png. Run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // This is null if the splash started nothing within those 3 s, and the next line then
        // throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> shown = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(shown, next).setup().get();
        ShadowLooper.idleMainLooper();

        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory; FileOutputStream fails if no target
        // folder exists there.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launched " + launcher.getSimpleName() + (splash.isFinishing() ? " (finished)" : "")
                + "; showing " + shown.getSimpleName() + "; screen written to target/start-screen.png");
    }
}
