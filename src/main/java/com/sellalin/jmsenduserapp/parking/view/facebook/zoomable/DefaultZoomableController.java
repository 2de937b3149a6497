/*
 * Turns touch events into one Matrix that maps the laid-out image onto the view. Every event goes
 * to a ScaleGestureDetector, whose onScale callback scales the matrix; onTouchEvent then tracks
 * the centre of the fingers itself and pans on moves. After each scale or pan, limitTranslation
 * maps imageBounds through the matrix and shifts it back against viewBounds. The listener is then
 * told, so the owner can redraw. Both bounds must be set before gestures arrive for the limits to
 * mean anything.
 */
package com.sellalin.jmsenduserapp.parking.view.facebook.zoomable;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch zooms between 1x (the image as laid out) and MAX_SCALE_FACTOR around the fingers, and
 * moving fingers pan. The image is kept over the whole view where it is larger than the view, and
 * centred where it is smaller. Disabling resets the zoom.
 */
class DefaultZoomableController implements ZoomableController, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * onScale clamps the total scale to the range 1 to this value.
     */
    private static final float MAX_SCALE_FACTOR = 3f;

    private final ScaleGestureDetector scaleGestureDetector;
    private final Matrix transform = new Matrix();
    private final RectF viewBounds = new RectF();
    private final RectF imageBounds = new RectF();
    private final RectF transformedImageBounds = new RectF();
    /**
     * Reused by getScaleFactor on each call.
     */
    private final float[] matrixValues = new float[9];
    private boolean enabled;
    private Listener listener;
    /**
     * The finger centre from the previous event; a move pans by the difference from it.
     */
    private float lastFocusX;
    private float lastFocusY;

    DefaultZoomableController(Context context) {
        scaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Enabling keeps the current transform, and only disabling puts it back to identity (1x,
        // no pan) and notifies so the view redraws.
        if (!enabled) {
            transform.reset();
            notifyTransformChanged();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        this.viewBounds.set(viewBounds);
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        this.imageBounds.set(imageBounds);
    }

    @Override
    public float getScaleFactor() {
        transform.getValues(matrixValues);
        // onScale always scales x and y by the same factor, so the x scale stands for both.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        scaleGestureDetector.onTouchEvent(event);

        // Panning follows the centre of the fingers that stay down.
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifted finger is still in the event. Leaving it out moves the
        // centre to the remaining fingers at once. For example, fingers at x=100 and 300 give 200,
        // and lifting the one at 300 gives 100, so a next move to 110 pans by 10 and not by -90.
        int liftedIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != liftedIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // If no finger counts, the previous centre is kept.
        float focusX = count == 0 ? lastFocusX : sumX / count;
        float focusY = count == 0 ? lastFocusY : sumY / count;
        // Only moves pan; down and up events just reset the reference centre below.
        if (action == MotionEvent.ACTION_MOVE) {
            transform.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
            limitTranslation();
            notifyTransformChanged();
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = getScaleFactor();
        // The new total is the old scale times the pinch step, clamped. For example, at 2x a step
        // of 2 gives 4, clamped to 3. At 1x, pinching in by 0.5 gives 0.5, raised to 1.
        float newScaleFactor = Math.max(1f, Math.min(MAX_SCALE_FACTOR, scaleFactor * detector.getScaleFactor()));
        // postScale multiplies the existing scale, so it gets the ratio new/old, here 1.5 about
        // the finger focus. The identity matrix starts at 1, so the divisor is never 0.
        transform.postScale(newScaleFactor / scaleFactor, newScaleFactor / scaleFactor,
                detector.getFocusX(), detector.getFocusY());
        limitTranslation();
        notifyTransformChanged();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to call onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private void limitTranslation() {
        transformedImageBounds.set(imageBounds);
        // transformedImageBounds now holds where the image is on screen.
        transform.mapRect(transformedImageBounds);
        transform.postTranslate(
                correction(transformedImageBounds.left, transformedImageBounds.right, viewBounds.left, viewBounds.right),
                correction(transformedImageBounds.top, transformedImageBounds.bottom, viewBounds.top, viewBounds.bottom));
    }

    /**
     * The shift that brings the image back along one axis: centred when smaller than the view,
     * else with no gap at either edge.
     */
    private static float correction(float imageStart, float imageEnd, float viewStart, float viewEnd) {
        // In a view from 0 to 1000, an image from 100 to 600 is narrower and shifts by 500-350=150
        // to 250..750. An image from 50 to 1550 shifts by -50. An image from -200 to 1100 needs no
        // shift.
        if (imageEnd - imageStart < viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2 - (imageStart + imageEnd) / 2;
        }
        if (imageStart > viewStart) {
            return viewStart - imageStart;
        }
        if (imageEnd < viewEnd) {
            return viewEnd - imageEnd;
        }
        return 0;
    }

    private void notifyTransformChanged() {
        // No listener is set until setListener is called.
        if (listener != null) {
            listener.onTransformChanged(transform);
        }
    }
}
