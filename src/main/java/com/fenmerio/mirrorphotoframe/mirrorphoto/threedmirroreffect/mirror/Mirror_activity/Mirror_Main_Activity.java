/*
 * Opens the mirror editor for one picture. It reads a "picture" path from the launching intent,
 * decodes it through BitmapLoader and publishes the result in the static sharedBitmap. It then
 * adds a Mirror_Main_Fragment to the container view. If decoding returns null, a toast is shown
 * and the activity finishes before any fragment is added. On resume, pause and stop, the activity
 * calls its own onTrimMemory at the strongest level.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments.Mirror_Main_Fragment;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import unnamed.BitmapLoader;

public class Mirror_Main_Activity extends FragmentActivity {

    /**
     * Assigned only after a decode succeeds, so a failed open leaves the previous picture in
     * place.
     */
    public static Bitmap sharedBitmap = null;
    Bundle extras;
    String picturepath;
    Bitmap original;
    Fragment mainFragment;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirror_container);

        // Get bundle
        extras = getIntent().getExtras();
        // The launcher must supply a "picture" string extra, because getExtras() is used without a
        // check and the path goes straight to the loader.
        picturepath = extras.getString("picture");

        // Initialize a BitmapLoader object //

        if (BitmapLoader.instance == null)
            BitmapLoader.instance = new BitmapLoader();

        // Let's instantiate our original Bitmap //

        original = BitmapLoader.loadScaledBitmap(picturepath);
        // A path that decodes to no picture closes the editor at once.
        if (original == null) {
            Toast.makeText(this, "Can't Open Image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Static, so it outlives this activity and keeps the last loaded bitmap until the next
        // onCreate that loads one replaces it.
        sharedBitmap = original;


        // Create new fragment
        Bundle b = new Bundle();

        // The argument bundle stays empty, so this activity hands the picture over through the
        // static sharedBitmap set above rather than through fragment arguments.
        mainFragment = new Mirror_Main_Fragment();

        mainFragment.setArguments(b);

        title = "Mirror Effects";

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, mainFragment);
        // The fragment is added, not replaced, into R.id.container.
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system does not call this trim callback here; the activity calls it directly at the
        // complete level on each resume, pause and stop.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }

    @Override
    public void onPause() {
        super.onPause();
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }

    @Override
    public void onStop() {
        super.onStop();
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }
}
