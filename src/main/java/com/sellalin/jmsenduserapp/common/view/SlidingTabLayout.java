/*
 * Tabs are TextViews added to an inner TabStrip when setViewPager runs. A PageListener registered
 * on the pager forwards each scroll to TabStrip.onPagerScrolled, which stores the position and
 * offset and redraws the bar. It also forwards each scroll to scrollToTab, which scrolls the row.
 * updateTabs recolors the labels whenever the selection or the colorizer changes. TabStrip holds
 * the colorizer and the scroll state that both the layout and the drawing read.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivemex.common.whitelabel.model.style.WLFonts;

/**
 * Row of tabs for a ViewPager: one label per page, taken from the adapter's page titles. A tap on
 * a label shows its page, and a bar under the labels follows the pager as it scrolls, in the
 * color given by the TabColorizer; the selected label has that color too.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private static final int TAB_PADDING_DIPS = 16;
    /**
     * Color of every unselected label, and of the selected one as well when no colorizer is set.
     */
    private static final int UNSELECTED_TEXT_COLOR = Color.GRAY;

    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width, so evenly distributed tabs fill the
        // row when they fit.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Gives every tab the same width, filling the row; call it before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.tabColorizer = tabColorizer;
        // Recolors the existing labels at once; the bar picks up the new colorizer on the strip's
        // next draw.
        updateTabs();
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears the old labels first, so calling this again does not stack a second set of tabs.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
            // Requires the pager's adapter to be set already, since populateTabStrip reads it
            // directly.
            populateTabStrip();
        }
    }

    /**
     * The label of the first tab, used as a target by the tutorials.
     */
    public View getTabStripLabel() {
        // Null when there are no tabs, for example before setViewPager.
        return tabStrip.getChildAt(0);
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Converts dips to pixels: at density 2.0, 16 dips give 32 pixels of padding on each side.
        int padding = (int) (TAB_PADDING_DIPS * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(padding, padding, padding, padding);
            tabView.setTypeface(WLFonts.Type.semibold.getTypeface());
            tabView.setText(adapter.getPageTitle(i));
            // A final copy of the index for the click listener, which cannot capture the changing
            // loop variable.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the row into equal tabs; otherwise each tab is as
            // wide as its text plus padding.
            LinearLayout.LayoutParams layoutParams = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabStrip.addView(tabView, layoutParams);
        }
        // Places the bar under the current page before any scroll event arrives.
        tabStrip.onPagerScrolled(viewPager.getCurrentItem(), 0);
        updateTabs();
    }

    private void updateTabs() {
        // With no pager set, the first tab counts as selected.
        int selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tabView = (TextView) tabStrip.getChildAt(i);
            tabView.setSelected(i == selected);
            // The selected label takes the colorizer's color for its position; all the others are
            // gray.
            tabView.setTextColor(i == selected && tabStrip.tabColorizer != null
                    ? tabStrip.tabColorizer.getIndicatorColor(i) : UNSELECTED_TEXT_COLOR);
        }
    }

    private void scrollToTab(int position, float positionOffset) {
        View tabView = tabStrip.getChildAt(position);
        if (tabView != null) {
            // Keeps the tab being moved to at the left edge, less one tab padding.
            int padding = (int) (TAB_PADDING_DIPS * getResources().getDisplayMetrics().density);
            // Example: left 200, width 300, offset 0.5 and padding 32 give a scroll to 200 + 150 -
            // 32 = 318.
            scrollTo(tabView.getLeft() + (int) (positionOffset * tabView.getWidth()) - padding, 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        /**
         * The last state reported by onPageScrollStateChanged; it starts at 0, which is
         * SCROLL_STATE_IDLE.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the visible area, and positionOffset runs from 0
            // toward 1 on the way to the next page.
            tabStrip.onPagerScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // A selection without dragging (a tap or setCurrentItem) moves the bar at once.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPagerScrolled(position, 0);
                scrollToTab(position, 0);
            }
            // Runs on every selection, so the label colors switch as soon as the new page is
            // selected, even in the middle of a drag.
            updateTabs();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    }

    /**
     * Holds the labels and draws the bar under the selected one, between two labels while the
     * pager is between two pages, plus a thin line along the bottom.
     */
    private static class TabStrip extends LinearLayout {
        /**
         * Bar height in dips; the bottom line is a single dip tall.
         */
        private static final int INDICATOR_THICKNESS_DIPS = 3;
        /**
         * ARGB value: black at low alpha, drawn as a faint line.
         */
        private static final int BOTTOM_BORDER_COLOR = 0x1F000000;

        private final Paint paint = new Paint();
        private final float density;
        private TabColorizer tabColorizer;
        private int position;
        private float positionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing back on so the bar and the
            // line appear.
            setWillNotDraw(false);
            density = getResources().getDisplayMetrics().density;
        }

        void onPagerScrolled(int position, float positionOffset) {
            this.position = position;
            this.positionOffset = positionOffset;
            // Redraws only the strip; updateTabs updates the label colors separately.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            paint.setColor(BOTTOM_BORDER_COLOR);
            // The bottom line is density pixels high, that is 1 dip, and spans the full width.
            canvas.drawRect(0, height - density, getWidth(), height, paint);

            View tab = getChildAt(position);
            // No bar is drawn when the position has no tab or no colorizer is set, but the bottom
            // line is still drawn.
            if (tab == null || tabColorizer == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View nextTab = getChildAt(position + 1);
            // Moves both edges toward the next tab. Example: a tab at 0 to 100, the next at 100 to
            // 250 and offset 0.4 give left 40 and right 160.
            if (positionOffset > 0 && nextTab != null) {
                left += positionOffset * (nextTab.getLeft() - left);
                right += positionOffset * (nextTab.getRight() - right);
            }
            // The color comes from the left page for the whole scroll, so it changes only when
            // position moves on to the next page.
            paint.setColor(tabColorizer.getIndicatorColor(position));
            canvas.drawRect(left, height - INDICATOR_THICKNESS_DIPS * density, right, height, paint);
        }
    }
}
