/*
 * Works in top offsets inside the CoordinatorLayout. onLayoutChild computes minOffset (expanded),
 * anchorOffset and maxOffset (collapsed) and places the sheet. Every later move stays between
 * minOffset and maxOffset, whether it comes from the ViewDragHelper on direct touches or from
 * onNestedPreScroll on content scrolls. Releases and stopped nested scrolls pick a place through
 * targetState; a SettleRunnable then animates frame by frame until it sets that state. Callbacks
 * hear of every state change and move. Touches do nothing until the first layout creates the drag
 * helper and view references.
 */
package com.sellalin.jmsenduserapp.parking.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with three resting places, as in a maps app: collapsed, showing only its top
 * behavior_peekHeight; at the anchor point, with its top parking_image_height below the top of the
 * parent so the parking image shows above it; and expanded, filling the parent. It is dragged by
 * touch, and by its scrolling content once that content is at its top. On release it settles at the
 * next place in the direction of the fling, or at the nearest one.
 *
 * States, as the callers pass them: 1 dragging, 2 settling, 3 anchor point, 4 expanded, 5
 * collapsed.
 */
public class BottomSheetBehaviorGoogleMapsLike<V extends View> extends CoordinatorLayout.Behavior<V> {

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final int STATE_ANCHOR_POINT = 3;
    private static final int STATE_EXPANDED = 4;
    private static final int STATE_COLLAPSED = 5;

    /**
     * Height in pixels left visible when collapsed. It is 0 when the layout sets no
     * behavior_peekHeight, which puts the collapsed top at the parent's bottom.
     */
    private final int peekHeight;
    /**
     * The wanted distance in pixels from the parent's top to the sheet's top at the anchor point;
     * onLayoutChild clamps it into anchorOffset.
     */
    private final int anchorPoint;
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    /**
     * Starts collapsed, so a sheet never moved by setState is placed at maxOffset on its first
     * layout.
     */
    private int state = STATE_COLLAPSED;
    private ViewDragHelper dragHelper;
    /**
     * Tops relative to the parent, computed only in onLayoutChild, so they are 0 until the first
     * layout.
     */
    private int minOffset;
    private int maxOffset;
    private int anchorOffset;
    /**
     * Weak references, so the behavior does not keep the sheet or its content alive; both are
     * refreshed on every layout.
     */
    private WeakReference<V> viewRef;
    private WeakReference<View> nestedScrollingChildRef;
    private boolean touchingScrollingChild;
    /**
     * Set by a down outside both the sheet and its scrolling content, so the rest of that gesture
     * is left to other views until up or cancel.
     */
    private boolean ignoreEvents;
    /**
     * The pointer that went down on the scrolling content; tryCaptureView uses it to let that
     * content scroll back before the expanded sheet moves.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Y of the last down; the distance from it is compared with the touch slop to tell a drag from
     * a tap.
     */
    private int initialY;
    /**
     * onStopNestedScroll passes -lastNestedScrollDy as the velocity. For example, a last dy of 12
     * (moving up) gives -12, which targetState reads as upward.
     */
    private int lastNestedScrollDy;
    private boolean nestedScrolled;

    public BottomSheetBehaviorGoogleMapsLike(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The peek height comes from the support library's behavior attribute in the view's XML;
        // the anchor point has no attribute and comes from a dimension resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout);
        peekHeight = a.getDimensionPixelSize(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0);
        a.recycle();
        anchorPoint = context.getResources().getDimensionPixelSize(R.dimen.parking_image_height);
    }

    /**
     * The behavior of a view laid out with this behavior; IllegalArgumentException for any other
     * view.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorGoogleMapsLike<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorGoogleMapsLike)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorGoogleMapsLike");
        }
        return (BottomSheetBehaviorGoogleMapsLike<V>) behavior;
    }

    public int getState() {
        return state;
    }

    /**
     * Moves the sheet to 3 (anchor point), 4 (expanded) or 5 (collapsed). Before the sheet is
     * laid out the state is only recorded, and the first layout puts the sheet there.
     */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        // The view is known only after the first onLayoutChild. Before that, any value other than
        // 3, 4 or 5 is dropped.
        V child = viewRef == null ? null : viewRef.get();
        if (child == null) {
            if (state == STATE_ANCHOR_POINT || state == STATE_EXPANDED || state == STATE_COLLAPSED) {
                this.state = state;
            }
            return;
        }
        // Animates from where the sheet is now; if it is already at the target top, the state is
        // set at once with no animation.
        startSettling(child, state);
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        // Duplicates are not checked, so a callback added twice is told everything twice.
        callbacks.add(callback);
    }

    /**
     * Returns whether the callback was registered.
     */
    public boolean removeBottomSheetCallback(BottomSheetCallback callback) {
        // Removes only the first registration, so a callback added twice is still told once
        // afterwards.
        return callbacks.remove(callback);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Remembered before the parent lays the sheet out again, so a drag or settle in progress
        // keeps its position across the layout.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        int parentHeight = parent.getHeight();
        // Example: a 1000 px parent and a 1000 px sheet with peek 200 and anchor 300 give
        // minOffset 0, maxOffset 800 and anchorOffset 300. A 600 px sheet gives minOffset 400, so
        // the anchor is clamped to 400 and matches the expanded top.
        minOffset = Math.max(0, parentHeight - child.getHeight());
        maxOffset = Math.max(parentHeight - peekHeight, minOffset);
        anchorOffset = Math.min(Math.max(anchorPoint, minOffset), maxOffset);
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        } else {
            ViewCompat.offsetTopAndBottom(child, topOf(state) - child.getTop());
        }
        // Created on the first layout only; the touch methods return false until then.
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);
        // The first NestedScrollingChild found depth first, the sheet itself included. When there
        // is none the reference holds null and the nested-scroll methods ignore every target.
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown() || dragHelper == null) {
            return false;
        }
        // Null when the sheet has no scrolling content.
        View scroll = nestedScrollingChildRef.get();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // The gesture started outside the sheet: the flag is cleared for the next one and
                // the up is not claimed.
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                initialY = (int) event.getY();
                // A down on the scrolling content records its pointer, so tryCaptureView can hold
                // the sheet back while that content can still scroll up.
                if (scroll != null && parent.isPointInChildBounds(scroll, x, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                // Ignored only when the down is outside the sheet as well; a down on the sheet but
                // outside its content is still handled.
                ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID
                        && !parent.isPointInChildBounds(child, x, initialY);
                break;
            default:
                break;
        }
        if (!ignoreEvents && dragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // A drag that starts outside the scrolling content still moves the sheet.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents
                && state != STATE_DRAGGING
                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                && Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown() || dragHelper == null) {
            return false;
        }
        // A second down during a drag is claimed but not passed to the drag helper.
        if (state == STATE_DRAGGING && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        dragHelper.processTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !ignoreEvents
                && Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop()) {
            // Captures the sheet once the finger passes the touch slop, so a move the helper has
            // not captured by itself still drags the sheet.
            dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        // Claims the gesture unless it started outside the sheet.
        return !ignoreEvents;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int nestedScrollAxes) {
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        // Takes part only in vertical nested scrolls; the reset fields start a fresh record for
        // onStopNestedScroll.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                                  int[] consumed) {
        // Only scrolls of the content found at layout move the sheet; other scrolling views inside
        // it are left alone.
        if (target != nestedScrollingChildRef.get()) {
            return;
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        if (dy > 0) {
            // Moving up: the sheet goes up first, and the content scrolls once it is expanded.
            if (newTop < minOffset) {
                // Consumes only the distance left to the expanded top. For example, with top 50,
                // minOffset 0 and dy 80, the sheet moves 50 and the remaining 30 scroll the
                // content.
                consumed[1] = currentTop - minOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // Moving down with the content at its top: the sheet goes down, to collapsed at most.
            if (newTop > maxOffset) {
                // consumed is negative here, as dy is. For example, with top 780, maxOffset 800
                // and dy -50, consumed is -20 and the sheet moves down 20 to collapsed.
                consumed[1] = currentTop - maxOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_COLLAPSED);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(STATE_DRAGGING);
            }
        }
        dispatchOnSlide(child.getTop());
        lastNestedScrollDy = dy;
        nestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        // Checked first, so a scroll that ends at the expanded top starts no settling, whatever
        // its target or whether it moved the sheet.
        if (child.getTop() == minOffset) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        if (target != nestedScrollingChildRef.get() || !nestedScrolled) {
            return;
        }
        // Settles by the last step. For example, top 500 after a last dy of -10 gives velocity 10
        // (down), and with anchorOffset 300 the sheet settles collapsed.
        startSettling(child, targetState(child.getTop(), -lastNestedScrollDy));
        nestedScrolled = false;
    }

    /**
     * For the sheet's own content this returns true, consuming the fling, unless the sheet is
     * expanded; then CoordinatorLayout.Behavior's default answer decides.
     */
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
                                    float velocityY) {
        // Flinging the content is kept for when the sheet is expanded.
        return target == nestedScrollingChildRef.get()
                && (state != STATE_EXPANDED || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    /**
     * 1, 2 and any unknown value fall to the collapsed top.
     */
    private int topOf(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return minOffset;
            case STATE_ANCHOR_POINT:
                return anchorOffset;
            default:
                return maxOffset;
        }
    }

    /**
     * The resting place after a release at top: the next one in the direction of the vertical
     * velocity (negative is up), or the nearest one when there is none.
     */
    private int targetState(int top, float velocityY) {
        // Example with offsets 0, 300 and 800: an upward release at 500 stops at the anchor, and
        // at 200 it goes to expanded. A still release at 600 is 300 from the anchor and 200 from
        // collapsed, so it goes collapsed. A tie goes to the lower place.
        if (velocityY < 0) {
            return top > anchorOffset ? STATE_ANCHOR_POINT : STATE_EXPANDED;
        }
        if (velocityY > 0) {
            return top < anchorOffset ? STATE_ANCHOR_POINT : STATE_COLLAPSED;
        }
        if (top < anchorOffset) {
            return top - minOffset < anchorOffset - top ? STATE_EXPANDED : STATE_ANCHOR_POINT;
        }
        return top - anchorOffset < maxOffset - top ? STATE_ANCHOR_POINT : STATE_COLLAPSED;
    }

    private void startSettling(View child, int state) {
        // smoothSlideViewTo returns false when the sheet is already at that top, and then no
        // animation is posted.
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), topOf(state))) {
            setStateInternal(STATE_SETTLING);
            // Runs on the next frame; the SettleRunnable keeps stepping the helper and sets the
            // target state when it stops.
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        } else {
            setStateInternal(state);
        }
    }

    private void setStateInternal(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        // viewRef is set only in onLayoutChild, so this needs a prior layout.
        View bottomSheet = viewRef.get();
        // A copy, because a callback may remove itself when told of the new state.
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(bottomSheet, state);
        }
    }

    /**
     * The slide offset is 0 when collapsed and 1 when expanded.
     */
    private void dispatchOnSlide(int top) {
        View bottomSheet = viewRef.get();
        // Example: maxOffset 800, minOffset 0 and top 300 give (800 - 300) / 800 = 0.625. Equal
        // offsets, for a sheet that cannot move, give 0 instead of a division by zero.
        float slideOffset = maxOffset == minOffset ? 0 : (float) (maxOffset - top) / (maxOffset - minOffset);
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(bottomSheet, slideOffset);
        }
    }

    /**
     * Searches depth first in child order and the first match wins, so with two scrolling views
     * only the earlier one drives the sheet.
     */
    private View findScrollingChild(View view) {
        if (view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // No new capture while a drag, nested or direct, is already under way.
            if (state == STATE_DRAGGING) {
                return false;
            }
            // While expanded, content that is scrolled down scrolls back first.
            if (state == STATE_EXPANDED && activePointerId == pointerId) {
                View scroll = nestedScrollingChildRef.get();
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    return false;
                }
            }
            // Only the sheet itself is draggable, never another child of the parent.
            return viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The slide offset comes from the new top; the cast below needs the sheet to be a
            // direct child of a CoordinatorLayout.
            dispatchOnSlide(top);
            // The views laid out after the sheet (actions menu, merged toolbar) follow it now.
            ((CoordinatorLayout) changedView.getParent()).dispatchDependentViewsChanged(changedView);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the start of a drag is reported here; the end of a settle is reported by
            // SettleRunnable or startSettling.
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int targetState = targetState(releasedChild.getTop(), yvel);
            // True while an animation is still needed; otherwise the sheet is already at the
            // target top and the state is set at once.
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topOf(targetState))) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps a drag between the expanded and collapsed tops, e.g. between 0 and 800 with
            // the offsets above.
            return Math.min(Math.max(top, minOffset), maxOffset);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The sheet moves only vertically.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The full travel from expanded to collapsed, e.g. 800 px with the offsets above; 0
            // for a sheet that cannot move.
            return maxOffset - minOffset;
        }
    };

    private class SettleRunnable implements Runnable {
        private final View view;
        private final int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            // continueSettling(true) advances the animation one step. The runnable reposts itself
            // each frame until it returns false, then reports targetState.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(targetState);
            }
        }
    }
}
