package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;

/**
 * Fragment that shows several Mirror_TouchImageView panes and, according to mirrorMode, copies one
 * pane's zoom and pan onto the others so they move as one mirrored picture.
 */
public class Mirror_Main_Fragment extends Fragment implements View.OnClickListener {

    ImageView previewImage;

    /**
     * Which of these are on screen depends on mirrorMode; the listeners below call them without
     * null checks, so every view a mode touches must already be assigned.
     */
    Mirror_TouchImageView firstTouchImage, mirrorImage2, mirrorImage3,mirrorImage4,fourthMirror,fifthMirror,mirrorImage7, mirrorImage8, eighthMirror;
    RelativeLayout mirrorLayout, blurScaleButton;
    RelativeLayout backgroundLayout,captureLayout;
    float offsetX, offsetY;
    int viewWidth;
    int viewHeight;
    /**
     * Shared buffer for Matrix.getValues; index 2 is the x translation and index 5 the y
     * translation. Each mode that needs them refills it before reading.
     */
    float[] matrixValues = new float[9];


    boolean autoRefresh = false;
    boolean flag = false;

    int mode = 0;

    Drawable backgroundDrawable;

    /**
     * Kept as an int, so borderWidth / 2 rounds down: a border of 5 adds 2, not 2.5.
     */
    int borderWidth = 0;

    /**
     * Selects the layout the sync logic follows; the switches below act only on values 14 to 27.
     */
    int mirrorMode = 0;


    /**
     * Makes mirrorImage4 the driving pane: after its matrix changes, its zoom is pushed to the
     * other panes and, in some modes, their offsets are realigned.
     */
    private void bindMirrorFListeners() {



        mirrorImage4.setOnTouchListener(new MirrorTouchListener());
        // Keeps the other mirror views in step with this view's zoom and pan.
        mirrorImage4.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {
            @Override
            public final void onMatrixChanged() {
                // There is no default branch, so any mode outside 14 to 27 leaves the other panes
                // as they are.
                switch (mirrorMode) {
                    case 14:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        // Offset for a split into quarter-width strips. For example, image width
                        // 800, viewWidth 1000, borderWidth 10 and x translation -150 give 800 -
                        // 250 + 5 - 150 = 405. viewWidth / 4 is integer division, so 1002 also
                        // gives 250.
                        offsetX = firstTouchImage.getImageWidth() - viewWidth / 4 + borderWidth / 2 + matrixValues[2];
                        // Modes 14 and 15 move mirrorImage2 with the first pane; modes 17 and 18
                        // move mirrorImage3 instead.
                        firstTouchImage.setOffsetX(offsetX);
                        mirrorImage2.setOffsetX(offsetX);
                        break;
                    case 15:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        offsetX = firstTouchImage.getImageWidth() - viewWidth / 4 + borderWidth / 2 + matrixValues[2];
                        firstTouchImage.setOffsetX(offsetX);
                        mirrorImage2.setOffsetX(offsetX);
                        break;
                    // Zoom only: the offsets stay as they are, so the matrix is not read.
                    case 16:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        break;
                    case 17:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        offsetX = firstTouchImage.getImageWidth() - viewWidth / 4 + borderWidth / 2 + matrixValues[2];
                        firstTouchImage.setOffsetX(offsetX);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 18:
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        offsetX = firstTouchImage.getImageWidth() - viewWidth / 4 + borderWidth / 2 + matrixValues[2];
                        firstTouchImage.setOffsetX(offsetX);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 19:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        // Offsets for a 2x2 split use half the view and the full border. For
                        // example, image width 800, viewWidth 1000, borderWidth 10 and x
                        // translation -150 give 800 - 500 + 10 - 150 = 160. offsetY is derived the
                        // same way from the height and the y translation.
                        offsetX = firstTouchImage.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[2];
                        offsetY = firstTouchImage.getImageHeight() - viewHeight / 2 + borderWidth + matrixValues[5];
                        firstTouchImage.setOffsetX(offsetX);
                        firstTouchImage.setOffsetY(offsetY);
                        // mirrorImage2 follows only the vertical offset and mirrorImage3 only the
                        // horizontal one, while the first pane takes both.
                        mirrorImage2.setOffsetY(offsetY);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 20:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = firstTouchImage.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[2];
                        offsetY = firstTouchImage.getImageHeight() - viewHeight / 2 + borderWidth + matrixValues[5];
                        firstTouchImage.setOffsetX(offsetX);
                        firstTouchImage.setOffsetY(offsetY);
                        mirrorImage2.setOffsetY(offsetY);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 21:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = firstTouchImage.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[2];
                        offsetY = firstTouchImage.getImageHeight() - viewHeight / 2 + borderWidth + matrixValues[5];
                        firstTouchImage.setOffsetX(offsetX);
                        firstTouchImage.setOffsetY(offsetY);
                        mirrorImage2.setOffsetY(offsetY);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 22:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = firstTouchImage.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[2];
                        offsetY = firstTouchImage.getImageHeight() - viewHeight / 2 + borderWidth + matrixValues[5];
                        firstTouchImage.setOffsetX(offsetX);
                        firstTouchImage.setOffsetY(offsetY);
                        mirrorImage2.setOffsetY(offsetY);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 23:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        break;
                    case 24:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        break;
                    case 25:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        // In this mode the first pane keeps its own offset; only mirrorImage2 and
                        // mirrorImage3 are shifted.
                        mirrorImage4.getImageMatrix().getValues(matrixValues);
                        offsetX = firstTouchImage.getImageWidth() - viewWidth / 2 + borderWidth + matrixValues[2];
                        mirrorImage2.setOffsetX(offsetX);
                        mirrorImage3.setOffsetX(offsetX);
                        break;
                    case 26:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        // Modes 26 and 27 use all nine panes, and each one takes the driving
                        // pane's zoom.
                        fourthMirror.setZoom(mirrorImage4);
                        fifthMirror.setZoom(mirrorImage4);
                        mirrorImage7.setZoom(mirrorImage4);
                        mirrorImage8.setZoom(mirrorImage4);
                        eighthMirror.setZoom(mirrorImage4);
                        break;
                    case 27:
                        firstTouchImage.setZoom(mirrorImage4);
                        mirrorImage2.setZoom(mirrorImage4);
                        mirrorImage3.setZoom(mirrorImage4);
                        fourthMirror.setZoom(mirrorImage4);
                        fifthMirror.setZoom(mirrorImage4);
                        mirrorImage7.setZoom(mirrorImage4);
                        mirrorImage8.setZoom(mirrorImage4);
                        eighthMirror.setZoom(mirrorImage4);
                        break;

                }

            }
        });

    }

    /**
     * Sets up fourthMirror as a touch source. With autoRefresh on, the blurred background is
     * rebuilt from a capture of captureLayout.
     */
    private void bindMirrorGListeners() {
        fourthMirror.setOnTouchListener(new View.OnTouchListener() {
            final class DelayedRestoreTaskLegacy implements Runnable {
                @Override
                public final void run() {
                    // Turning the drawing cache off and on again drops the old cache, so
                    // getDrawingCache builds a fresh capture of the current layout.
                    captureLayout.setDrawingCacheEnabled(false);
                    captureLayout.setDrawingCacheEnabled(true);

                    backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));

                }
            }


            @Override
            @TargetApi(17)
            public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                // Every action returns true, so the event is always reported as handled. Only DOWN
                // and UP do any work.
                switch (paramMotionEvent.getAction()) {
                    default:
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        if (autoRefresh) {

                            captureLayout.setDrawingCacheEnabled(false);
                            captureLayout.setDrawingCacheEnabled(true);
                            backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (autoRefresh) {

                            // The refresh runs 500 ms after the finger lifts, on the thread's
                            // Handler, so the capture is taken of the layout as it stands then,
                            // not at the moment of release.
                            new Handler().postDelayed(new DelayedRestoreTaskLegacy(), 500L);

                        }
                        break;
                }
                return true;
            }
        });
        fourthMirror.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {
            @Override
            public final void onMatrixChanged() {
                // fourthMirror drives the others only in modes 26 and 27; in every other mode its
                // changes are not propagated.
                switch (mirrorMode) {
                    default:
                        return;
                    case 26:
                    case 27:

                        firstTouchImage.setZoom(fourthMirror);
                        mirrorImage2.setZoom(fourthMirror);
                        mirrorImage3.setZoom(fourthMirror);
                        mirrorImage4.setZoom(fourthMirror);
                        fifthMirror.setZoom(fourthMirror);
                        mirrorImage7.setZoom(fourthMirror);
                        mirrorImage8.setZoom(fourthMirror);
                        eighthMirror.setZoom(fourthMirror);

                        break;
                }


            }
        });
    }

    /**
     * Same as the fourthMirror setup, but with fifthMirror as the touch source and the driving
     * pane.
     */
    private void bindMirrorHListeners() {
        fifthMirror.setOnTouchListener(new View.OnTouchListener() {
            final class DelayedRestoreTaskApi17 implements Runnable {
                @Override
                public final void run() {
                    captureLayout.setDrawingCacheEnabled(false);
                    captureLayout.setDrawingCacheEnabled(true);

                    // In this delayed task the background is replaced only on API 17 and above; on
                    // older versions it is left unchanged.
                    if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT >= 17) {
                        backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));
                    }
                }
            }


            @Override
            @TargetApi(17)
            public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                switch (paramMotionEvent.getAction()) {
                    default:
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        if (autoRefresh) {

                            captureLayout.setDrawingCacheEnabled(false);
                            captureLayout.setDrawingCacheEnabled(true);
                            backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap(getContext(), Bitmap.createBitmap(captureLayout.getDrawingCache()))));

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (autoRefresh) {

                            new Handler().postDelayed(new DelayedRestoreTaskApi17(), 500L);

                        }
                        break;
                }
                return true;
            }
        });
        fifthMirror.setOnTouchImageViewListener(new Mirror_TouchImageView.MatrixChangeListener() {

            @Override
            public final void onMatrixChanged() {
                switch (mirrorMode) {
                    default:
                        return;
                    case 26:
                    case 27:
                        firstTouchImage.setZoom(fifthMirror);
                        mirrorImage2.setZoom(fifthMirror);
                        mirrorImage3.setZoom(fifthMirror);
                        mirrorImage4.setZoom(fifthMirror);
                        fourthMirror.setZoom(fifthMirror);
                        mirrorImage7.setZoom(fifthMirror);
                        mirrorImage8.setZoom(fifthMirror);
                        eighthMirror.setZoom(fifthMirror);
                        break;
                }
            }
        });
    }
}
