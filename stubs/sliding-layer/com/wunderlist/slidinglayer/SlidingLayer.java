// Replacement for wunderlist sliding-layer (com.wunderlist.slidinglayer): a FrameLayout that slides
// in from the right (stick -1) or from the bottom (stick -4) over its laid-out place when opened,
// and out again when closed, leaving the offset distance showing. Its listeners hear the revealed
// size while it moves and the start and end of each opening and closing. It slides only when told
// to by code: no drag, preview or shadow is drawn.
package com.wunderlist.slidinglayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingLayer extends FrameLayout {

    private static final int STICK_TO_BOTTOM = -4;
    private static final long SLIDE_DURATION_MILLIS = 300;

    private int stickTo = -1;
    private int offsetDistance;
    private boolean opened;
    private ValueAnimator animator;
    private OnScrollListener onScrollListener;
    private OnInteractListener onInteractListener;

    public interface OnScrollListener {
        /** @param absoluteScroll how many pixels of the layer are showing */
        void onScroll(int absoluteScroll);
    }

    public interface OnInteractListener {
        void onOpen();

        /**
         * Never called by this layer, which shows no preview.
         */
        void onShowPreview();

        void onClose();

        void onOpened();

        void onPreviewShowed();

        void onClosed();
    }

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void setStickTo(int stickTo) {
        this.stickTo = stickTo;
        moveTo(opened ? 0 : closedTranslation());
    }

    public void setOffsetDistance(int offsetDistance) {
        this.offsetDistance = offsetDistance;
        if (!opened) moveTo(closedTranslation());
    }

    /** No preview is shown by this layer. */
    public void setPreviewOffsetDistance(int previewOffsetDistance) {
    }

    /** No shadow is drawn by this layer. */
    public void setShadowSize(int shadowSize) {
    }

    /** No shadow is drawn by this layer. */
    public void setShadowDrawable(Drawable shadowDrawable) {
    }

    /** The layer never slides by drag; it slides only through openLayer and closeLayer. */
    public void setSlidingEnabled(boolean slidingEnabled) {
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnInteractListener(OnInteractListener onInteractListener) {
        this.onInteractListener = onInteractListener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smoothAnimation) {
        if (opened) return;
        opened = true;
        if (onInteractListener != null) onInteractListener.onOpen();
        setVisibility(VISIBLE);
        slideTo(0, smoothAnimation);
    }

    public void closeLayer(boolean smoothAnimation) {
        if (!opened) return;
        opened = false;
        if (onInteractListener != null) onInteractListener.onClose();
        slideTo(closedTranslation(), smoothAnimation);
    }

    /**
     * Only -4 is vertical. Every other stickTo value, including the library's left and top, slides
     * in from the right here.
     */
    private boolean isVertical() {
        return stickTo == STICK_TO_BOTTOM;
    }

    private int size() {
        return isVertical() ? getHeight() : getWidth();
    }

    private float closedTranslation() {
        return Math.max(0, size() - offsetDistance);
    }

    private float translation() {
        return isVertical() ? getTranslationY() : getTranslationX();
    }

    private void moveTo(float translation) {
        setTranslationX(isVertical() ? 0 : translation);
        setTranslationY(isVertical() ? translation : 0);
        if (onScrollListener != null) onScrollListener.onScroll(Math.round(size() - translation));
    }

    private void slideTo(float translation, boolean smoothAnimation) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (!smoothAnimation) {
            moveTo(translation);
            slideEnded();
            return;
        }
        animator = ValueAnimator.ofFloat(translation(), translation);
        animator.setDuration(SLIDE_DURATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                slideEnded();
            }
        });
        animator.start();
    }

    private void slideEnded() {
        if (!opened && offsetDistance == 0) setVisibility(INVISIBLE);
        if (onInteractListener != null) {
            if (opened) onInteractListener.onOpened();
            else onInteractListener.onClosed();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (animator == null) moveTo(opened ? 0 : closedTranslation());
    }
}
