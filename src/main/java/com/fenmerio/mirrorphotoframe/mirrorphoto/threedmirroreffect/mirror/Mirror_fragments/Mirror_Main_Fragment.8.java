package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;

/**
 * Holds the state the matrix listener reads. viewWidth, viewHeight, borderWidth and mirrorMode
 * must be set before the first matrix change, because every offset below is derived from them.
 */
public class Mirror_Main_Fragment extends Fragment implements View.OnClickListener {

    /**
     * These keep the last computed offsets. Each is overwritten only by modes that compute it, so
     * the other one keeps its earlier value across calls and mode switches.
     */
    float offsetX;
    float offsetY;
    int viewHeight;
    int viewWidth;
    /**
     * Scratch buffer for Matrix.getValues, which needs at least nine entries. Index 2 holds the x
     * translation and index 5 the y translation. The contents are current only right after a
     * getValues call in the listener.
     */
    float[] matrixValues = new float[9];
    /**
     * Defaults to 0. Until it is set, the offsets reduce to image size minus half the view size
     * plus translation.
     */
    int borderWidth = 0;
    /**
     * Selects a branch in the listener. Values outside 0 to 27, including negatives, turn every
     * matrix change into a no-op.
     */
    int mirrorMode = 0;

    /**
     * Source of the zoom and translation for all mirrors. It must be non-null before any matrix
     * change reaches the listener.
     */
    Mirror_TouchImageView firstTouchImage;
    /**
     * mirrorImage2 is touched by every mode from 0 to 27, mirrorImage3 from mode 9 on, and
     * mirrorImage4 from mode 14 on. Whichever ones the current mode touches must be non-null, or
     * the listener throws NullPointerException.
     */
    Mirror_TouchImageView mirrorImage2;
    Mirror_TouchImageView mirrorImage3;
    Mirror_TouchImageView mirrorImage4;
    /**
     * These five are touched only in modes 26 and 27, where all eight mirrors copy the zoom.
     */
    Mirror_TouchImageView fourthMirror;
    Mirror_TouchImageView fifthMirror;
    Mirror_TouchImageView mirrorImage7;
    Mirror_TouchImageView mirrorImage8;
    Mirror_TouchImageView eighthMirror;
    RelativeLayout mirrorLayout;
    RelativeLayout blurScaleButton;


    // Keeps the mirror images in sync with the zoom and pan of the first image.
    final class MatrixChangeListener implements Mirror_TouchImageView.MatrixChangeListener {

        /**
         * Each call copies firstTouchImage's zoom onto the mirrors the current mode uses. For some
         * modes it also recomputes an offset from firstTouchImage's current image matrix.
         */
        @Override
        public final void onMatrixChanged() {
            switch (Mirror_Main_Fragment.this.mirrorMode) {
                case 0:
                    // The matrix is read before the formula below, which uses matrixValues[2].
                    // Reading it afterwards would use the translation from the previous change.
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    // Example: getImageWidth() 1200, viewWidth 1080, borderWidth 0 and x
                    // translation -300 give 1200 - 540 + 0 - 300 = 360. viewWidth / 2 is integer
                    // division, so an odd width of 1081 also subtracts 540.
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                // Mode 1 runs the same steps as mode 0.
                case 1:
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                // Modes 2 and 3 copy only the zoom. mirrorImage2's offsets are left as they were.
                case 2:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                case 3:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                // Mode 4 uses the same half-width x offset as modes 0 and 1.
                case 4:
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                // Vertical counterpart using viewHeight and matrixValues[5]; it sets only offsetY.
                // Example: image height 1600, viewHeight 1200, borderWidth 4 and y translation
                // -200 give 1600 - 600 + 4 - 200 = 804.
                case 5:
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                // Mode 6 repeats mode 5.
                case 6:
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                // Mode 7 copies only the zoom.
                case 7:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                // Mode 8 repeats mode 5.
                case 8:
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                // Modes 9 to 13 add mirrorImage3 but copy only the zoom, with no offsets.
                case 9:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                case 10:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                case 11:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                case 12:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                case 13:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                // This uses the quarter-width formula, where viewWidth / 4 and borderWidth / 2 are
                // both integer divisions. With viewWidth 1080 and borderWidth 10 it subtracts 270
                // and adds 5, while a borderWidth of 5 adds only 2. The matrix read comes after
                // mirrorImage2.setZoom but before the formula that needs it.
                case 14:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    // The same offsetX goes to mirrorImage3 and mirrorImage4. In this mode
                    // mirrorImage2 gets only the zoom.
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 4 + Mirror_Main_Fragment.this.borderWidth / 2 + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                // Mode 15 repeats mode 14.
                case 15:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 4 + Mirror_Main_Fragment.this.borderWidth / 2 + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                // Mode 16 copies only the zoom, to three mirrors.
                case 16:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                // Modes 17 and 18 also use the quarter-width formula, but they give offsetX to
                // mirrorImage2 and mirrorImage4. mirrorImage3 gets only the zoom.
                case 17:
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 4 + Mirror_Main_Fragment.this.borderWidth / 2 + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 18:
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 4 + Mirror_Main_Fragment.this.borderWidth / 2 + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                // Both offsets come from one matrix read, so x and y reflect the same snapshot.
                // mirrorImage2 gets only x, mirrorImage3 only y, and mirrorImage4 both.
                case 19:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    // The matrix is read after all three setZoom calls and before both formulas
                    // that use it.
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                // Modes 20 to 22 repeat mode 19 step for step.
                case 20:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                case 21:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                case 22:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.offsetY = Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - Mirror_Main_Fragment.this.viewHeight / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.setOffsetY(Mirror_Main_Fragment.this.offsetY);
                    return;
                // Modes 23 and 24 copy only the zoom.
                case 23:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                case 24:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                // Here the half-width x offset goes to mirrorImage2 and mirrorImage3. mirrorImage4
                // gets only the zoom.
                case 25:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.firstTouchImage.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - Mirror_Main_Fragment.this.viewWidth / 2 + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.mirrorImage2.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage3.setOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                // Modes 26 and 27 copy the zoom to all eight mirrors and set no offsets, so all
                // eight fields must be non-null.
                case 26:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.fourthMirror.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.fifthMirror.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage7.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage8.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.eighthMirror.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                case 27:
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage3.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.fourthMirror.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.fifthMirror.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage7.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.mirrorImage8.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    Mirror_Main_Fragment.this.eighthMirror.setZoom(Mirror_Main_Fragment.this.firstTouchImage);
                    return;
                // Any other mode value leaves every mirror unchanged.
                default:
                    return;
            }
        }
    }

}
