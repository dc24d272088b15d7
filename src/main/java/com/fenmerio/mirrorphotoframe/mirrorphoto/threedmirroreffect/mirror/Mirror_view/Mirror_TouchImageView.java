/*
 * Turns an ImageView into a pinch-to-zoom, drag-to-pan picture whose whole placement lives in one
 * Matrix handed to setImageMatrix. Size changes, new drawables, scale-type changes, resetZoom and
 * setZoom all rebuild that matrix through fitImage, from the zoom and the centre fractions. Pinch
 * and drag gestures instead edit the matrix in place and then call keepInside, which clamps the
 * translation, applies the matrix and recomputes the centre. The zoom, centreX, centreY and the
 * shared values buffer carry the state between these paths, so a later refit keeps showing the
 * same region.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed with two fingers and dragged with one. The picture is drawn
 * through the image matrix: at zoom 1 it is fitted by the scale type asked for (CENTER_CROP fills
 * the view, any other type fits inside it), and it can be zoomed up to MAX_ZOOM.
 */
public class Mirror_TouchImageView extends ImageView {

    /**
     * Called after the user's pinch or drag changes the image matrix. It is never called for
     * setZoom, setOffsetX, setOffsetY or resetZoom, so a listener can use them on other views
     * without those views calling back.
     */
    public interface MatrixChangeListener {
        void onMatrixChanged();
    }

    /**
     * Zoom is a multiplier over the fitted scale, so 1 is exactly the fitted size and the image is
     * never drawn smaller than that.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;

    /**
     * The only matrix ever passed to setImageMatrix: gestures post-scale and post-translate it,
     * while fitImage replaces it outright.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer shared by getImageWidth, getImageHeight, setTranslation, keepInside and
     * updateCentre; it holds valid data only right after a getValues call, because each of these
     * methods overwrites it.
     */
    private final float[] values = new float[9];
    /**
     * Pointer position at the previous event; a drag moves the image by the current position minus
     * this.
     */
    private final PointF last = new PointF();
    /**
     * Also serves as a marker that construction has finished, since fitImage returns early while
     * it is still null.
     */
    private final ScaleGestureDetector scaleDetector;
    /**
     * Scale type used to fit the image at zoom 1. The view itself always draws with MATRIX.
     */
    private ScaleType fitType = ScaleType.FIT_CENTER;
    /**
     * Always within MIN_ZOOM..MAX_ZOOM; it is written only by fitImage and onScale.
     */
    private float zoom = 1f;
    /**
     * Point of the image shown at the centre of the view, as a fraction of the image size. It is
     * kept so that a refit after a new size or bitmap keeps the same part of the picture in view.
     */
    private float centreX = 0.5f;
    private float centreY = 0.5f;
    /**
     * Kept here and called from GestureTouchListener, because the view's own touch-listener slot
     * is taken by GestureTouchListener.
     */
    private OnTouchListener userTouchListener;
    private MatrixChangeListener matrixChangeListener;

    public Mirror_TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Turns off the double-tap-and-drag scale gesture, so only a two-finger pinch zooms.
        scaleDetector.setQuickScaleEnabled(false);
        // Goes to super directly, so the view draws through the image matrix from the start and
        // fitType keeps its FIT_CENTER default.
        super.setScaleType(ScaleType.MATRIX);
        // Uses super because the overridden setOnTouchListener only stores the caller's listener.
        super.setOnTouchListener(new GestureTouchListener());
    }

    /**
     * Remembers the type used to fit the image at zoom 1; drawing stays on MATRIX.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is not a fit type, so asking for it keeps the previous fitType.
        if (scaleType != ScaleType.MATRIX) {
            fitType = scaleType;
        }
        super.setScaleType(ScaleType.MATRIX);
        // Refits at the current zoom and centre, so changing between fit and crop keeps the same
        // point in the middle.
        fitImage(zoom, centreX, centreY);
    }

    /**
     * The listener gets every touch event after the view has used it for zooming and dragging.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    public void setOnTouchImageViewListener(MatrixChangeListener listener) {
        matrixChangeListener = listener;
    }

    /**
     * setImageBitmap also comes through here. The new image is fitted at the current zoom.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Because zoom and the centre fractions are reused, a replacement image of the same
        // proportions shows the same region.
        fitImage(zoom, centreX, centreY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On a rotation from 1080x1920 to 1920x1080, the same centre fractions keep the same spot
        // of the picture in the middle.
        fitImage(zoom, centreX, centreY);
    }

    /**
     * Back to zoom 1 with the fitted image centred. If there is no image or size yet, this is
     * applied once they arrive.
     */
    public void resetZoom() {
        // Without an image or size, fitImage only stores zoom 1 and the 0.5 centre, and
        // onSizeChanged or setImageDrawable builds the matrix from them later.
        fitImage(1f, 0.5f, 0.5f);
    }

    /**
     * Takes the zoom and the centre of the visible part from another view.
     */
    public void setZoom(Mirror_TouchImageView other) {
        // The matrix is built from this view's own size and drawable, so views of different sizes
        // show the same fraction of the picture at the same zoom.
        fitImage(other.zoom, other.centreX, other.centreY);
    }

    /**
     * Width of the image as drawn, that is the fitted width times the zoom.
     */
    public float getImageWidth() {
        Drawable drawable = getDrawable();
        matrix.getValues(values);
        // The matrix only holds a uniform scale and a translation, so MSCALE_X is the fit scale
        // times the zoom; a 600-px image at fit 0.5 and zoom 2 gives 600.
        return drawable == null ? 0f : drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
    }

    public float getImageHeight() {
        Drawable drawable = getDrawable();
        matrix.getValues(values);
        return drawable == null ? 0f : drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
    }

    /**
     * Sets the x translation to -value as given, without keeping the image inside the view.
     */
    public void setOffsetX(float value) {
        // The negation means a positive value moves the image left; no clamping and no listener
        // call follow, but the centre is updated, so a later refit keeps this position.
        setTranslation(Matrix.MTRANS_X, -value);
    }

    public void setOffsetY(float value) {
        setTranslation(Matrix.MTRANS_Y, -value);
    }

    /**
     * Replaces one translation component and leaves the scale untouched.
     */
    private void setTranslation(int index, float translation) {
        matrix.getValues(values);
        values[index] = translation;
        matrix.setValues(values);
        setImageMatrix(matrix);
        updateCentre();
    }

    /**
     * Scales the image to its fitted size times newZoom and puts the point (fx, fy) of it, given
     * as fractions of the image size, at the centre of the view.
     */
    private void fitImage(float newZoom, float fx, float fy) {
        // The ImageView constructor can get here before the fields are set.
        if (scaleDetector == null) {
            return;
        }
        // For example, a request of 5 becomes 3 and one of 0.4 becomes 1.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        // Stored before the early return, so a zoom or centre set before layout or before any
        // image still takes effect later.
        centreX = fx;
        centreY = fy;
        Drawable drawable = getDrawable();
        int viewW = getWidth();
        int viewH = getHeight();
        // A zero view size or non-positive intrinsic image size would make the scale division
        // below meaningless, so nothing is drawn from it.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewW == 0 || viewH == 0) {
            return;
        }
        float imageW = drawable.getIntrinsicWidth();
        float imageH = drawable.getIntrinsicHeight();
        float scaleX = viewW / imageW;
        float scaleY = viewH / imageH;
        // With a 1000x500 view and a 2000x2000 image, scaleX is 0.5 and scaleY is 0.25; a fit type
        // gives 0.25 (500x500), CENTER_CROP gives 0.5 (1000x1000), and zoom 2 doubles either.
        float scale = (fitType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY)) * zoom;
        matrix.setScale(scale, scale);
        // Puts image point (fx, fy) on the view centre; for fx 0.5, a 2000-px image at scale 0.25
        // and a 1000-px view, tx is 500 minus 250, which is 250, so the image is centred.
        matrix.postTranslate(viewW / 2f - fx * imageW * scale, viewH / 2f - fy * imageH * scale);
        // keepInside can move the image, and updateCentre then overwrites centreX and centreY, so
        // the stored centre may differ from fx and fy.
        keepInside();
    }

    /**
     * Moves the image so it covers the view on an axis where it is larger, and centres it on an
     * axis where it is smaller. Then the matrix is applied and the centre point stored.
     */
    private void keepInside() {
        // The sizes are read first, since getImageWidth refills the values buffer.
        float imageW = getImageWidth();
        float imageH = getImageHeight();
        matrix.getValues(values);
        // Each axis is clamped on its own, so a wide image can pan horizontally while staying
        // centred vertically.
        values[Matrix.MTRANS_X] = limit(values[Matrix.MTRANS_X], getWidth(), imageW);
        values[Matrix.MTRANS_Y] = limit(values[Matrix.MTRANS_Y], getHeight(), imageH);
        matrix.setValues(values);
        setImageMatrix(matrix);
        updateCentre();
    }

    /**
     * For a 1000-px view and a 2000-px image, the translation is held to between -1000 and 0 (100
     * becomes 0); for a 500-px image it is always 250.
     */
    private static float limit(float translation, float viewSize, float imageSize) {
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2f;
        }
        return Math.max(viewSize - imageSize, Math.min(0f, translation));
    }

    /**
     * Inverse of the translation in fitImage; with tx -500, a 1000-px view and a 2000-px image,
     * the centre is (500 + 500) / 2000, which is 0.5. Without an image or size, the pending centre
     * is left as it is.
     */
    private void updateCentre() {
        float imageW = getImageWidth();
        float imageH = getImageHeight();
        if (imageW > 0f && imageH > 0f && getWidth() > 0 && getHeight() > 0) {
            matrix.getValues(values);
            centreX = (getWidth() / 2f - values[Matrix.MTRANS_X]) / imageW;
            centreY = (getHeight() / 2f - values[Matrix.MTRANS_Y]) / imageH;
        }
    }

    /**
     * Called only from the gesture paths, never from fitImage or setTranslation.
     */
    private void notifyMatrixChanged() {
        if (matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged();
        }
    }

    /**
     * Zooms around the point between the fingers, within MIN_ZOOM and MAX_ZOOM.
     */
    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The product is clamped, then turned back into a ratio; at zoom 2.8 with a gesture
            // factor of 1.2, 3.36 clamps to 3 and the matrix scales by about 1.071, and at a limit
            // the ratio is 1.
            float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
            float factor = newZoom / zoom;
            zoom = newZoom;
            // Scales about the focus point, so the spot between the fingers stays put unless
            // keepInside has to shift the image.
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            keepInside();
            notifyMatrixChanged();
            return true;
        }
    }

    /**
     * Drags the image with one finger, then passes the event to the caller's listener.
     */
    private final class GestureTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Feeding the detector first makes isInProgress current before ACTION_MOVE is checked.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving only with a single pointer and no scale in progress keeps a pinch
                    // from also panning.
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                        matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                        keepInside();
                        notifyMatrixChanged();
                    }
                    // Updated even when no drag happens, so the first move after a pinch measures
                    // from the latest position instead of jumping.
                    last.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Carry on from the finger that stays down, so the image does not jump.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    last.set(event.getX(index), event.getY(index));
                    break;
            }
            if (userTouchListener != null) {
                userTouchListener.onTouch(view, event);
            }
            // Every event is consumed here, whatever the caller's listener returned.
            return true;
        }
    }
}
