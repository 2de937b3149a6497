/*
 * A zoomable image view that also reports single taps to an optional click listener. Each touch
 * event goes to the superclass's zoom handling, whose result is returned, and is then also fed to
 * a GestureDetector. A confirmed single tap calls the listener, and a double tap is only logged.
 */
package com.sellalin.jmsenduserapp.parking.view.facebook.zoomable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import timber.log.Timber;

public class JMSZoomableDraweeView extends ZoomableDraweeView {

    private GestureDetector detector;
    private JMSZoomableDraweeView.OnClickListener jmsClickListener;

    public JMSZoomableDraweeView(Context context) {
        super(context);
        setup(context);
    }

    public JMSZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public JMSZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        detector = new GestureDetector(context, new GestureTap());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass's result decides whether this view keeps getting the gesture; the
        // detector's return value is ignored, so tap detection never changes that.
        boolean result = super.onTouchEvent(event);
        detector.onTouchEvent(event);
        return result;
    }

    public void setJmsClickListener(OnClickListener jmsClickListener) {
        this.jmsClickListener = jmsClickListener;
    }

    //Click events

    private class GestureTap extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Timber.d("onDoubleTap: ");
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Timber.d("onSingleTapConfirmed: ");
            // With no listener set, the tap is only logged.
            if (jmsClickListener != null)
                jmsClickListener.onClick();
            return true;
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
