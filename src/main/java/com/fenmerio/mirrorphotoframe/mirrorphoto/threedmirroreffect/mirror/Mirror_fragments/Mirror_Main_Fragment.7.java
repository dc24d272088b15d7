package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view.Mirror_TouchImageView;

public class Mirror_Main_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Scratch buffer refilled by getValues only in the cases that need a translation.
     * Matrix.getValues needs at least nine slots. Cases that skip getValues leave the old values
     * in place and never read them.
     */
    float[] matrixValues = new float[9];
    /**
     * Last computed offsets. They are kept between calls and overwritten only by the modes that
     * shift.
     */
    float offsetX;
    float offsetY;
    /**
     * Added to every offset, in full for halves and halved with integer division for quarters. At
     * 0 the offsets depend only on image size, view size and translation.
     */
    int borderWidth = 0;
    /**
     * Selects the case in PanTouchListener, and the default 0 takes the first case.
     */
    int mirrorMode = 0;
    Mirror_TouchImageView firstTouchImage, mirrorImage2, mirrorImage3, mirrorImage4, fourthMirror,
            fifthMirror, mirrorImage7, mirrorImage8, eighthMirror;
    /**
     * Used only in the offset formulas, where it is halved or quartered with integer division.
     */
    int viewWidth, viewHeight;
    RelativeLayout mirrorLayout, blurScaleButton;
    LinearLayout bottomTabLayout;

    // Copies the zoom of mirrorImage2 to the other mirror images and, depending on the mirror mode,
    // shifts them so that they stay aligned with it.
    final class PanTouchListener implements Mirror_TouchImageView.MatrixChangeListener {
        @Override
        public final void onImageMatrixChanged() {
            // mirrorImage2 is the only source: the other views copy its zoom, and it is never
            // changed here. A mode outside 0 to 27 matches no case, so nothing is updated.
            switch (mirrorMode) {
                case 0:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    firstTouchImage.setZoom(mirrorImage2);
                    // viewWidth / 2 is integer division before the float cast, so an odd width
                    // drops half a pixel. Example: image width 600, viewWidth 1081, borderWidth 4,
                    // MTRANS_X -100 gives 600 - 540 + 4 - 100 = -36.
                    offsetX = (float) (mirrorImage2.getImageWidth() - (viewWidth) / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_X]);
                    firstTouchImage.applyOffsetX(offsetX);
                    break;
                case 1:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    firstTouchImage.setZoom(mirrorImage2);
                    offsetX = (float) (mirrorImage2.getImageWidth() - (viewWidth) / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_X]);
                    firstTouchImage.applyOffsetX(offsetX);
                    break;
                case 2:
                    // Modes 2, 3 and 7 only copy the zoom, and the partner image gets no offset.
                    firstTouchImage.setZoom(mirrorImage2);
                    break;
                case 3:
                    firstTouchImage.setZoom(mirrorImage2);

                    break;
                case 4:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    firstTouchImage.setZoom(mirrorImage2);
                    offsetX = (float) (mirrorImage2.getImageWidth() - (viewWidth) / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_X]);
                    firstTouchImage.applyOffsetX(offsetX);
                    break;
                case 5:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    firstTouchImage.setZoom(mirrorImage2);
                    // This is the vertical form of the mode 0 formula, and only firstTouchImage
                    // moves. Example: image height 800, viewHeight 1200, borderWidth 0, MTRANS_Y
                    // -50 gives 800 - 600 + 0 - 50 = 150.
                    offsetY = (float) (mirrorImage2.getImageHeight() - (viewHeight) / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_Y]);
                    firstTouchImage.applyOffsetY(offsetY);
                    break;
                case 6:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    firstTouchImage.setZoom(mirrorImage2);
                    offsetY = (float) (mirrorImage2.getImageHeight() - (viewHeight) / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_Y]);
                    firstTouchImage.applyOffsetY(offsetY);
                    break;
                case 7:
                    firstTouchImage.setZoom(mirrorImage2);
                    break;
                case 8:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    firstTouchImage.setZoom(mirrorImage2);
                    offsetY = (float) (mirrorImage2.getImageHeight() - (viewHeight) / 2 + borderWidth
                            + matrixValues[Matrix.MTRANS_Y]);
                    firstTouchImage.applyOffsetY(offsetY);
                    break;
                // Modes 9 to 13 copy the zoom to two views and shift neither.
                case 9:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;
                case 10:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;

                case 11:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;
                case 12:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;
                case 13:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);

                    break;
                case 14:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    // The width comes from firstTouchImage but the translation comes from
                    // mirrorImage2. Quarters use integer division: viewWidth 1080 gives 270, and
                    // borderWidth 5 gives 2. Only mirrorImage3 and mirrorImage4 are shifted here,
                    // and firstTouchImage keeps its position.
                    offsetX = (float) (firstTouchImage.getImageWidth() - (viewWidth) / 4
                            + (borderWidth / 2) + matrixValues[Matrix.MTRANS_X]);
                    mirrorImage3.applyOffsetX(offsetX);
                    mirrorImage4.applyOffsetX(offsetX);
                    break;
                case 15:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    offsetX = (float) (firstTouchImage.getImageWidth() - (viewWidth) / 4
                            + (borderWidth / 2) + matrixValues[Matrix.MTRANS_X]);
                    mirrorImage3.applyOffsetX(offsetX);
                    mirrorImage4.applyOffsetX(offsetX);
                    break;
                case 16:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    break;
                case 17:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    offsetX = (float) (firstTouchImage.getImageWidth() - (viewWidth) / 4
                            + (borderWidth / 2) + matrixValues[Matrix.MTRANS_X]);
                    // In modes 17 and 18, firstTouchImage and mirrorImage3 take the shift rather
                    // than mirrorImage4.
                    firstTouchImage.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetX(offsetX);
                    break;
                case 18:
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    offsetX = (float) (firstTouchImage.getImageWidth() - (viewWidth) / 4
                            + (borderWidth / 2) + matrixValues[Matrix.MTRANS_X]);
                    firstTouchImage.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetX(offsetX);
                    break;
                case 19:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    // Modes 19 to 22 shift on both axes from one read of the matrix. The X offset
                    // goes to firstTouchImage and mirrorImage3, and the Y offset goes to
                    // mirrorImage3 and mirrorImage4, so mirrorImage3 moves both ways.
                    offsetX = (float) (firstTouchImage.getImageWidth() - (viewWidth) / 2
                            + (borderWidth) + matrixValues[Matrix.MTRANS_X]);
                    offsetY = (float) (mirrorImage2.getImageHeight() - (viewHeight) / 2
                            + (borderWidth) + matrixValues[Matrix.MTRANS_Y]);
                    firstTouchImage.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetY(offsetY);
                    mirrorImage4.applyOffsetY(offsetY);

                    break;
                case 20:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    offsetX = (float) (firstTouchImage.getImageWidth() - (viewWidth) / 2
                            + (borderWidth) + matrixValues[Matrix.MTRANS_X]);
                    offsetY = (float) (mirrorImage2.getImageHeight() - (viewHeight) / 2
                            + (borderWidth) + matrixValues[Matrix.MTRANS_Y]);
                    firstTouchImage.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetY(offsetY);
                    mirrorImage4.applyOffsetY(offsetY);

                    break;
                case 21:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    offsetX = (float) (firstTouchImage.getImageWidth() - (viewWidth) / 2
                            + (borderWidth) + matrixValues[Matrix.MTRANS_X]);
                    offsetY = (float) (mirrorImage2.getImageHeight() - (viewHeight) / 2
                            + (borderWidth) + matrixValues[Matrix.MTRANS_Y]);
                    firstTouchImage.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetY(offsetY);
                    mirrorImage4.applyOffsetY(offsetY);

                    break;
                case 22:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    offsetX = (float) (firstTouchImage.getImageWidth() - (viewWidth) / 2
                            + (borderWidth) + matrixValues[Matrix.MTRANS_X]);
                    offsetY = (float) (mirrorImage2.getImageHeight() - (viewHeight) / 2
                            + (borderWidth) + matrixValues[Matrix.MTRANS_Y]);
                    firstTouchImage.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetX(offsetX);
                    mirrorImage3.applyOffsetY(offsetY);
                    mirrorImage4.applyOffsetY(offsetY);
                    break;
                case 23:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);

                    break;

                case 24:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    break;
                case 25:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    mirrorImage2.getImageMatrix().getValues(matrixValues);
                    offsetX = (float) (firstTouchImage.getImageWidth() - (viewWidth) / 2
                            + (borderWidth) + matrixValues[Matrix.MTRANS_X]);
                    // Mode 25 shifts firstTouchImage and mirrorImage4 horizontally and leaves
                    // mirrorImage3 in place.
                    firstTouchImage.applyOffsetX(offsetX);
                    mirrorImage4.applyOffsetX(offsetX);
                    break;
                case 26:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    // Modes 26 and 27 are the only ones that use the four extra views, so those
                    // fields must be set before these modes fire. No view is shifted here.
                    fourthMirror.setZoom(mirrorImage2);
                    fifthMirror.setZoom(mirrorImage2);
                    mirrorImage7.setZoom(mirrorImage2);
                    mirrorImage8.setZoom(mirrorImage2);
                    eighthMirror.setZoom(mirrorImage2);
                    break;
                case 27:
                    firstTouchImage.setZoom(mirrorImage2);
                    mirrorImage3.setZoom(mirrorImage2);
                    mirrorImage4.setZoom(mirrorImage2);
                    fourthMirror.setZoom(mirrorImage2);
                    fifthMirror.setZoom(mirrorImage2);
                    mirrorImage7.setZoom(mirrorImage2);
                    mirrorImage8.setZoom(mirrorImage2);
                    eighthMirror.setZoom(mirrorImage2);
                    break;
            }
        }
    }
}
