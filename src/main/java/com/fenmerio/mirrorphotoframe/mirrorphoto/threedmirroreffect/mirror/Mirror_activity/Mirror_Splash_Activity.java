/*
 * Shows the splash layout, then after SPLASH_TIME_OUT milliseconds (3000, i.e. three seconds)
 * opens Mirror_Start_Activity and finishes itself, so back from the start screen does not return
 * here.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

public class Mirror_Splash_Activity extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Created during field setup on the main thread, so the delayed Runnable runs on that thread.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirror_splash_activity);

        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(Mirror_Splash_Activity.this, Mirror_Start_Activity.class);
                Mirror_Splash_Activity.this.startActivity(intent);
                // Finishing removes the splash from the back stack once the start screen is
                // launched.
                Mirror_Splash_Activity.this.finish();
            }

        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Back during the delay finishes the splash, and the start screen is then not opened.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
