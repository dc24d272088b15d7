package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;

/**
 * mirrorMode decides which of these views follow mirrorImage3 when its zoom changes.
 */
public class Mirror_Main_Fragment extends Fragment implements View.OnClickListener {
    /**
     * 0 matches no case in onZoomReady, so nothing is kept in step until a mode from 9 to 27 is
     * set.
     */
    int mirrorMode = 0;
    RelativeLayout mirrorLayout;
    Mirror_TouchImageView firstTouchImage, mirrorImage2, mirrorImage3, mirrorImage4, fourthMirror, fifthMirror, mirrorImage7, mirrorImage8, eighthMirror;
    RelativeLayout bottomLayout3;
    RelativeLayout blurScaleButton;
    /**
     * This is an int, so the borderWidth / 2 terms truncate. At 0 the border adds nothing to any
     * offset.
     */
    int borderWidth = 0;
    /**
     * Both fields are overwritten on each call that computes them. offsetY is written only in
     * modes 19–22.
     */
    float offsetX, offsetY;
    /**
     * Both are ints, so viewWidth / 4 and the / 2 divisions truncate before they are added to
     * float terms. For example, 1081 / 4 gives 270.
     */
    int viewHeight, viewWidth;
    /**
     * Matrix.getValues fills nine entries, so this array must hold at least 9. Index 2 is
     * translate X and index 5 is translate Y. The same array is reused on every call.
     */
    float[] matrixValues = new float[9];

    // Keeps the mirrored images in step with the zoom and position of the source image.
    final class ScaleTouchListener implements Mirror_TouchImageView.MatrixChangeListener {
        /**
         * The offset is applied after setZoom in every case. Applying it first would let the zoom
         * step act on a view that has already moved.
         */
        @Override
        public final void onZoomReady() {
            // Every mode takes mirrorImage3 as the zoom source. Modes outside 9–27 fall to default
            // and change nothing, and that includes the starting mode 0.
            switch (Mirror_Main_Fragment.this.mirrorMode) {
                // Modes 9–13 sync only firstTouchImage and mirrorImage2, with no offset.
                case 9:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 10:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 11:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 12:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 13:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 14:
                    // Only mirrorImage3's matrix is read here, so getValues can run before the
                    // other views take their zoom from it.
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    // Worked example for modes 14, 15, 17 and 18: image width 800, viewWidth 1080
                    // and borderWidth 6 give 800 - 270 + 3, then + matrixValues[2] (translate X)
                    // of -100, so offsetX is 433. Both divisions are integer divisions, so an odd
                    // border of 5 adds only 2.
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 4)) + (Mirror_Main_Fragment.this.borderWidth / 2) + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.firstTouchImage.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 15:
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 4)) + (Mirror_Main_Fragment.this.borderWidth / 2) + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.firstTouchImage.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                // Modes 16, 23 and 24 zoom three views and apply no offset.
                case 16:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 17:
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 4)) + (Mirror_Main_Fragment.this.borderWidth / 2) + Mirror_Main_Fragment.this.matrixValues[2];
                    // Modes 17 and 18 shift mirrorImage2 and mirrorImage4. Modes 14 and 15 shift
                    // firstTouchImage and mirrorImage2 instead.
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 18:
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 4)) + (Mirror_Main_Fragment.this.borderWidth / 2) + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 19:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    // Here the matrix is read after the other views are zoomed. Only
                    // mirrorImage3's matrix is read, so the result rests on mirrorImage3 and not
                    // on the views just changed.
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    // Modes 19–22 use half the view size and the full borderWidth, where modes
                    // 14–18 use a quarter and half the border. Example: width 800, viewWidth 1080,
                    // border 6, translate X -100 gives 800 - 540 + 6 - 100 = 166.
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    // offsetY follows the same rule on the vertical axis, with matrixValues[5] as
                    // translate Y and viewHeight in place of viewWidth.
                    Mirror_Main_Fragment.this.offsetY = (Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - (Mirror_Main_Fragment.this.viewHeight / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    // firstTouchImage moves only vertically and mirrorImage4 only horizontally.
                    // mirrorImage2 moves on both axes.
                    Mirror_Main_Fragment.this.firstTouchImage.applyOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 20:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.offsetY = (Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - (Mirror_Main_Fragment.this.viewHeight / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.firstTouchImage.applyOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 21:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.offsetY = (Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - (Mirror_Main_Fragment.this.viewHeight / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.firstTouchImage.applyOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 22:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    Mirror_Main_Fragment.this.offsetY = (Mirror_Main_Fragment.this.firstTouchImage.getImageHeight() - (Mirror_Main_Fragment.this.viewHeight / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[5];
                    Mirror_Main_Fragment.this.firstTouchImage.applyOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage2.applyOffsetY(Mirror_Main_Fragment.this.offsetY);
                    Mirror_Main_Fragment.this.mirrorImage4.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 23:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 24:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 25:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage3.getImageMatrix().getValues(Mirror_Main_Fragment.this.matrixValues);
                    Mirror_Main_Fragment.this.offsetX = (Mirror_Main_Fragment.this.firstTouchImage.getImageWidth() - (Mirror_Main_Fragment.this.viewWidth / 2)) + Mirror_Main_Fragment.this.borderWidth + Mirror_Main_Fragment.this.matrixValues[2];
                    // Mode 25 uses the half-view formula on X only. It shifts firstTouchImage and
                    // mirrorImage4, and mirrorImage2 is zoomed but not shifted.
                    Mirror_Main_Fragment.this.firstTouchImage.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    Mirror_Main_Fragment.this.mirrorImage4.applyOffsetX(Mirror_Main_Fragment.this.offsetX);
                    return;
                case 26:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    // Modes 26 and 27 are the only ones that touch the other five views. Each of
                    // the eight fields must be set before these modes run, or the call throws
                    // NullPointerException.
                    Mirror_Main_Fragment.this.fourthMirror.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.fifthMirror.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage7.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage8.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.eighthMirror.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                case 27:
                    Mirror_Main_Fragment.this.firstTouchImage.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage2.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage4.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.fourthMirror.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.fifthMirror.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage7.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.mirrorImage8.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    Mirror_Main_Fragment.this.eighthMirror.setZoom(Mirror_Main_Fragment.this.mirrorImage3);
                    return;
                default:
                    return;
            }
        }
    }
}
