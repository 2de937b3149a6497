/*
 * Fresco's controller callbacks drive the zoom state. When the final image is set, the image
 * bounds are read from the hierarchy and zoom is enabled. When the controller is released or
 * replaced, zoom is disabled, which resets the transform. onLayout refreshes the bounds, onDraw
 * applies the transform around the drawee's own drawing, and each transform change invalidates the
 * view. Touches go to the zoomable controller before the drawee.
 */
package com.sellalin.jmsenduserapp.parking.view.facebook.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * Drawee view whose image zooms with two fingers and pans when zoomed in. A ZoomableController
 * turns the gestures into a transform that is applied when the image is drawn; zooming is enabled
 * once the image has loaded, and reset when another controller (image) is set.
 */
public class ZoomableDraweeView extends GenericDraweeView implements ZoomableController.Listener {

    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private ZoomableController zoomableController;

    /**
     * One instance is moved from the old controller to the new one, so only the current image's
     * callbacks switch zoom on or off.
     */
    private final ControllerListener<Object> controllerListener = new BaseControllerListener<Object>() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // The bounds are read again here because they depend on the loaded image, which can
            // arrive after layout.
            updateBounds();
            zoomableController.setEnabled(true);
        }

        @Override
        public void onRelease(String id) {
            zoomableController.setEnabled(false);
        }
    };

    public ZoomableDraweeView(Context context) {
        super(context);
        setup(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * Every constructor calls this, so zoomableController exists before any callback or touch.
     */
    private void setup(Context context) {
        zoomableController = new DefaultZoomableController(context);
        zoomableController.setListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setController(DraweeController controller) {
        DraweeController oldController = getController();
        if (oldController instanceof AbstractDraweeController) {
            ((AbstractDraweeController) oldController).removeControllerListener(controllerListener);
        }
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(controllerListener);
        }
        // Disabling resets the transform, so the next image starts at 1x.
        zoomableController.setEnabled(false);
        super.setController(controller);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    private void updateBounds() {
        // The image's rectangle in view coordinates as placed by the hierarchy; the controller
        // clamps pans against it.
        getHierarchy().getActualImageBounds(imageBounds);
        viewBounds.set(0, 0, getWidth(), getHeight());
        zoomableController.setImageBounds(imageBounds);
        zoomableController.setViewBounds(viewBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring limits the zoom matrix to this draw.
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DefaultZoomableController returns true for every event while enabled, so the drawee only
        // gets touches before the image loads or after release.
        if (zoomableController.onTouchEvent(event)) {
            // While zoomed in or pinching, a parent pager must not take the gesture as a swipe.
            if (zoomableController.getScaleFactor() > 1 || event.getPointerCount() > 1) {
                // At 1x with one finger this is skipped, so the pager can still swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTransformChanged(Matrix transform) {
        // The redraw runs onDraw with the updated matrix.
        invalidate();
    }
}
