package com.sellalin.jmsenduserapp.parking.view.facebook.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Maps touch gestures to a transform matrix that the owning view applies to its image.
 */
public interface ZoomableController {

    interface Listener {
        /**
         * Receives the updated matrix each time zoom or pan changes it.
         */
        void onTransformChanged(Matrix transform);
    }

    /**
     * Sets whether this ZoomableController is enabled. If it is, matrix transformation and touch
     * event handling are performed; otherwise, they are ignored.
     */
    void setEnabled(boolean enabled);

    /**
     * Returns whether this ZoomableController is enabled.
     */
    boolean isEnabled();

    /**
     * Sets the listener to be notified when the transform changes.
     */
    void setListener(Listener listener);

    /**
     * Returns the matrix that should be used to transform the underlying view.
     */
    Matrix getTransform();

    /**
     * Sets the view's bounds, in its own co-ordinates. This method should be called whenever the
     * view's bounds change.
     */
    void setViewBounds(RectF viewBounds);

    /**
     * Sets the image's bounds, in its own co-ordinates. This method should be called whenever the
     * bounds of the view's contents change.
     */
    void setImageBounds(RectF imageBounds);

    /**
     * Handles touch events.
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * Returns the current zoom level of the transform.
     */
    float getScaleFactor();
}
