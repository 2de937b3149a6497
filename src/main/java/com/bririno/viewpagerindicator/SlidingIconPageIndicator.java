/*
 * Follows a ViewPager's scrolling and its adapter's changes, keeps the left page and scroll
 * fraction, and draws faint copies of one bitmap with an opaque copy slid between them. Pager
 * events are passed on to an optional listener. setViewPager needs a pager with an adapter and
 * must precede setCurrentItem.
 */
package com.bririno.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the indicator image faintly once per page, and at full opacity over the current page,
 * sliding from one page to the next as the pager scrolls.
 */
public class SlidingIconPageIndicator extends View implements PageIndicator {
    /**
     * Alpha out of 255 for the copies over pages that are not current, about a quarter of full
     * opacity.
     */
    private static final int OTHER_PAGES_ALPHA = 70;

    private final Paint otherPagesPaint = new Paint();
    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private Bitmap imageIndicator;
    private int currentPage;
    private float pageOffset;

    public SlidingIconPageIndicator(Context context) {
        this(context, null);
    }

    public SlidingIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        otherPagesPaint.setAlpha(OTHER_PAGES_ALPHA);
    }

    public void setImageIndicator(Bitmap imageIndicator) {
        this.imageIndicator = imageIndicator;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Unhooking from the previous pager and its adapter first keeps them from updating this
        // indicator after it is rebound.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().unregisterDataSetObserver(pagesObserver);
            }
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Pages may be added after binding, so the indicator redraws on every adapter change.
        viewPager.getAdapter().registerDataSetObserver(pagesObserver);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Sets the page directly with no offset, so the opaque copy jumps to the page at once.
        currentPage = item;
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page and positionOffset the fraction scrolled past it, so position
        // 1 at 0.5 lies halfway between pages 1 and 2.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the bitmap's plus vertical padding, or padding alone without a bitmap; width
        // takes whatever the parent offers.
        int height = getPaddingTop() + getPaddingBottom() + (imageIndicator == null ? 0 : imageIndicator.getHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null ? 0 : viewPager.getAdapter().getCount();
        if (imageIndicator == null || count == 0) {
            return;
        }
        // Images are one image width apart, and the row is centred.
        float step = imageIndicator.getWidth() * 2;
        // With a 300 pixel view, a 10 pixel bitmap and 3 pages, step is 20 and left is (300 - 10 -
        // 40) / 2 = 125, so copies sit at 125, 145 and 165.
        float left = (getWidth() - imageIndicator.getWidth() - step * (count - 1)) / 2;
        float top = (getHeight() - imageIndicator.getHeight()) / 2f;
        for (int page = 0; page < count; page++) {
            canvas.drawBitmap(imageIndicator, left + step * page, top, otherPagesPaint);
        }
        // Drawn last with the default paint so it is opaque and lies over the faint copies; page 1
        // at offset 0.5 in that example lands at 155.
        canvas.drawBitmap(imageIndicator, left + step * (currentPage + pageOffset), top, null);
    }
}
