package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Main_Activity;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Save_Activity;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.DialogHelper;
import unnamed.MirrorConfig;

public class Mirror_Main_Fragment extends Fragment
        implements View.OnClickListener {

    /**
     * Saves MirrorConfig.cachedBitmap as a PNG under external storage off the UI thread, then
     * opens the save screen with the written path.
     */
    final class SaveImageTask extends AsyncTask {
        private File createFolderAndSaveImage() {
            File file = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name));
            if (!file.exists()) {
                // Creates the app folder on the first save; later saves find it already present.
                file.mkdirs();
            }
            Bitmap bitmap = MirrorConfig.cachedBitmap;
            // The path is assigned before writing starts, so it is returned even when the write
            // throws. Example: a timestamp of 12345 gives "Image12345.png" inside the folder named
            // after app_name.
            Mirror_Main_Fragment.imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources()
                    .getString(R.string.app_name) + "/", "Image" + System.currentTimeMillis() + ".png");
            try {
                FileOutputStream outputStream = new FileOutputStream(Mirror_Main_Fragment.imageFile);
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                insertIntoGallery(Mirror_Main_Fragment.imageFile.getAbsolutePath(), getContext());
                outputStream.close();
            } catch (Exception e) {
                e.getMessage();
            }
            return Mirror_Main_Fragment.imageFile;
        }

        @Override
        protected final void onPreExecute() {
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return createFolderAndSaveImage();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // onPostExecute runs on the UI thread, which is required to start the next activity.
            File file = (File) result;
            super.onPostExecute(file);
            Intent intent = new Intent(getContext(), Mirror_Save_Activity.class);

            // Mirror_Save_Activity reads the saved file location from the "path" extra.
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
            DialogHelper.dismissDialog();
        }
    }

    /**
     * Static, so the last saved file stays reachable after the task ends and outside this fragment
     * instance.
     */
    public static File imageFile;
    RelativeLayout mirrorLayout, backgroundLayout, captureLayout;
    ImageView previewImage, hiddenImage;
    /**
     * When true, touches on the mirror views rebuild the blurred background from the capture
     * layout.
     */
    boolean autoRefresh = false;
    Bitmap sourceBitmap;
    Bitmap currentBitmap;
    DisplayMetrics displayMetrics;
    LinearLayout bottomLayout, filterBar;
    LinearLayout bottomTabLayout;
    Drawable backgroundDrawable;
    boolean flag = false;

    /**
     * Mode 0 is the state back navigation returns to when flag is set.
     */
    int mode = 0;
    boolean isResized = false;
    int currentIndex = 0;
    boolean isReady = false;
    boolean isPaused = false;
    HorizontalLayoutManager horizontalLayoutManager;

    Animation outAnimation;
    /**
     * Sized for the nine values of a 3x3 matrix.
     */
    float[] matrixValues = new float[9];

    enum FilterType {

        CONTRAST,
        GAMMA,
        GAUSSIAN_BLUR,
        GRAYSCALE,
        EXPOSURE,
        HUE,
        CROSSHATCH,
        COLORSPACE,
        MATRIX,
        VIGNETTE,
        DILATION,
        SEPIA,
        RED,
        GREEN,
        BLUE,


    }


    final class BackKeyListener implements View.OnKeyListener {
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // Reacting only on ACTION_UP handles each back press once. Returning true for every
            // key consumes all key events this view receives, not just back.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                // A visible bottom layout means no editing panel is open, so back leaves the
                // screen. Otherwise back closes the panel and restores the main toolbar state.
                if (Mirror_Main_Fragment.this.bottomLayout.getVisibility() == View.VISIBLE) {
                    Mirror_Main_Fragment.this.getActivity().finish();
                } else {
                    Mirror_Main_Fragment.this.filterBar.animate().translationY(0.0f);
                    Mirror_Main_Fragment.this.backgroundLayout.animate().translationY(0.0f);
                    Mirror_Main_Fragment.this.bottomTabLayout.setVisibility(View.GONE);
                    Mirror_Main_Fragment.this.bottomLayout.startAnimation(Mirror_Main_Fragment.this.outAnimation);
                    Mirror_Main_Fragment.this.bottomLayout.setVisibility(View.VISIBLE);
                    // This is reset before the isResized branch below, so
                    // applyMirrorMode(currentIndex) there always receives 0.
                    Mirror_Main_Fragment.this.currentIndex = 0;
                    // Each of the three flags below undoes one kind of pending edit and is cleared
                    // once handled. Both the isPaused and isResized paths restore currentBitmap
                    // from the activity's shared bitmap.
                    if (Mirror_Main_Fragment.this.isPaused) {
                        Mirror_Main_Fragment.this.currentBitmap = Mirror_Main_Activity.sharedBitmap;
                        Mirror_Main_Fragment.this.hiddenImage.setVisibility(View.GONE);
                        Mirror_Main_Fragment.this.applyMirrorMode(0);
                        Mirror_Main_Fragment.this.isPaused = false;
                    }
                    if (Mirror_Main_Fragment.this.isReady) {
                        Mirror_Main_Fragment.this.hiddenImage.setVisibility(View.GONE);
                        Mirror_Main_Fragment.this.isReady = false;
                    }
                    if (Mirror_Main_Fragment.this.isResized) {
                        Mirror_Main_Fragment.this.sourceBitmap = null;
                        Mirror_Main_Fragment.this.currentBitmap = Mirror_Main_Activity.sharedBitmap;
                        Mirror_Main_Fragment.this.applyMirrorMode(Mirror_Main_Fragment.this.currentIndex);
                        if (Mirror_Main_Fragment.this.autoRefresh) {
                            // View.setBackground exists only from API 16.
                            if (Build.VERSION.SDK_INT >= 16) {
                                Mirror_Main_Fragment.this.backgroundLayout.setBackground(Mirror_Main_Fragment.this.backgroundDrawable);
                            }
                        }
                        Mirror_Main_Fragment.this.isResized = false;
                    }
                    if (Mirror_Main_Fragment.this.flag) {
                        Mirror_Main_Fragment.this.mode = 0;
                        Mirror_Main_Fragment.this.applyMirrorMode(0);
                        Mirror_Main_Fragment.this.flag = false;
                    }
                }
            }
            return true;
        }
    }

    // Refreshes the blurred background from the capture layout on touch down and shortly after touch up
    final class FirstTileTouchListener implements View.OnTouchListener {

        /**
         * The setBackground call inside is additionally guarded to API 17, the level blurBitmap is
         * reached at here.
         */
        final class DelayedRestoreTaskApi16 implements Runnable {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public final void run() {
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                // Turning the cache off and back on discards the old snapshot, so the next
                // getDrawingCache call renders the capture layout as it looks now rather than as
                // it looked at the last capture.
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                if (Build.VERSION.SDK_INT >= 17) {
                    Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                }
            }
        }

        @Override
        @TargetApi(17)
        @RequiresApi(api = 17)
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Case 0 is ACTION_DOWN and case 1 is ACTION_UP. getAction() keeps the pointer
                // index bits, so a second finger going down or up matches neither case; only the
                // first finger down and the last finger up refresh the background.
                case 0:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                        break;
                    }
                    break;
                case 1:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        // Refreshes again 500 ms after the finger lifts, so the blurred background
                        // matches the final state of the capture layout. The Handler binds to the
                        // calling thread's looper, so the runnable runs on the touch (UI) thread.
                        new Handler().postDelayed(new DelayedRestoreTaskApi16(), 500);
                        break;
                    }
                    break;
            }
            // Consuming every event keeps this view as the gesture target, which is what lets the
            // later ACTION_UP arrive here.
            return true;
        }
    }

    /**
     * Same refresh behaviour as FirstTileTouchListener: blur the capture layout on touch down, and
     * again 500 ms after touch up, only while autoRefresh is on.
     */
    final class MirrorTouchListener implements View.OnTouchListener {

        final class DelayedRestoreTask implements Runnable {
            @Override
            public final void run() {
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                if (Build.VERSION.SDK_INT >= 16) {
                    // The outer check is implied by the inner one, so only API 17 and above update
                    // the background.
                    if (Build.VERSION.SDK_INT >= 17) {
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                    }
                }
            }
        }

        @Override
        @TargetApi(17)
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case 0:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                        break;
                    }
                    break;
                case 1:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        new Handler().postDelayed(new DelayedRestoreTask(), 500);
                        break;
                    }
                    break;
            }
            return true;
        }
    }

    final class MirrorTouchListenerLegacy implements View.OnTouchListener {

        final class DelayedRestoreTaskLegacy implements Runnable {
            @Override
            public final void run() {
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                if (Build.VERSION.SDK_INT >= 16) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                    }
                }
            }
        }

        @Override
        @TargetApi(17)
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case 0:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                        break;
                    }
                    break;
                case 1:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        new Handler().postDelayed(new DelayedRestoreTaskLegacy(), 500);
                        break;
                    }
                    break;
            }
            return true;
        }
    }

    final class MirrorTouchListenerApi17 implements View.OnTouchListener {

        final class DelayedRestoreTaskApi17 implements Runnable {
            @Override
            public final void run() {
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                if (Build.VERSION.SDK_INT >= 16) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                    }
                }
            }
        }

        @Override
        @TargetApi(17)
        @RequiresApi(api = 17)
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case 0:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(false);
                        Mirror_Main_Fragment.this.captureLayout.setDrawingCacheEnabled(true);
                        Mirror_Main_Fragment.this.backgroundLayout.setBackground(new BitmapDrawable(Mirror_Main_Fragment.this.getResources(), Mirror_Main_Fragment.blurBitmap(Mirror_Main_Fragment.this.getContext(), Bitmap.createBitmap(Mirror_Main_Fragment.this.captureLayout.getDrawingCache()))));
                        break;
                    }
                    break;
                case 1:
                    if (Mirror_Main_Fragment.this.autoRefresh) {
                        new Handler().postDelayed(new DelayedRestoreTaskApi17(), 500);
                        break;
                    }
                    break;
            }
            return true;
        }
    }

}
