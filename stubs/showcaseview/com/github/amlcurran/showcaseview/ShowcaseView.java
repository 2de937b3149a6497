// Replacement for ShowcaseView (com.github.amlcurran.showcaseview): an overlay over the whole
// window of an activity, drawn by its ShowcaseDrawer around the target's point, with a content view
// on top. A touch outside the showcase hides it when hideOnTouchOutside was asked for; with
// blockAllTouches no touch reaches the screen below. Its listener hears it show and hide.
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ShowcaseView extends FrameLayout {

    private ViewTarget target;
    private ShowcaseDrawer showcaseDrawer;
    private boolean hideOnTouchOutside;
    private boolean blockAllTouches;
    private OnShowcaseEventListener listener;
    private Bitmap buffer;

    private ShowcaseView(Context context) {
        super(context);
    }

    /**
     * The overlay is removed at once with no fade-out, unlike the library, whose hide fades it out
     * before onShowcaseViewDidHide.
     */
    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        if (listener != null) listener.onShowcaseViewHide(this);
        parent.removeView(this);
        if (buffer != null) {
            buffer.recycle();
            buffer = null;
        }
        if (listener != null) listener.onShowcaseViewDidHide(this);
    }

    /** The target's point in this view's coordinates; the middle of the view without a target. */
    private Point showcasePoint() {
        if (target == null) return new Point(getWidth() / 2, getHeight() / 2);
        Point point = target.getPoint();
        int[] location = new int[2];
        getLocationInWindow(location);
        return new Point(point.x - location[0], point.y - location[1]);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (showcaseDrawer != null && getWidth() > 0 && getHeight() > 0) {
            if (buffer == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight()) {
                if (buffer != null) buffer.recycle();
                buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            buffer.eraseColor(Color.TRANSPARENT);
            showcaseDrawer.erase(buffer);
            Point point = showcasePoint();
            showcaseDrawer.drawShowcase(buffer, point.x, point.y, 1f);
            showcaseDrawer.drawToCanvas(canvas, buffer);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = showcasePoint();
        float blockedRadius = showcaseDrawer != null ? showcaseDrawer.getBlockedRadius() : 0;
        boolean inside = Math.hypot(event.getX() - point.x, event.getY() - point.y) < blockedRadius;
        if (hideOnTouchOutside && !inside) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) hide();
            return true;
        }
        if (blockAllTouches || !inside) {
            if (listener != null) listener.onShowcaseViewTouchBlocked(event);
            return true;
        }
        return false;
    }

    public static class Builder {

        private final Activity activity;
        private final ShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new ShowcaseView(activity);
        }

        public Builder setTarget(ViewTarget target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setShowcaseDrawer(ShowcaseDrawer showcaseDrawer) {
            showcaseView.showcaseDrawer = showcaseDrawer;
            return this;
        }

        public Builder hideOnTouchOutside() {
            showcaseView.hideOnTouchOutside = true;
            return this;
        }

        public Builder blockAllTouches() {
            showcaseView.blockAllTouches = true;
            return this;
        }

        public Builder setContentView(View contentView) {
            showcaseView.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return this;
        }

        public Builder setShowcaseEventListener(OnShowcaseEventListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        /** Shows the overlay over the activity's whole window. */
        public ShowcaseView build() {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(showcaseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (showcaseView.listener != null) showcaseView.listener.onShowcaseViewShow(showcaseView);
            return showcaseView;
        }
    }
}
