/*
 * Reserves space between the rows of a vertical RecyclerView in getItemOffsets and paints the
 * divider into that space in onDraw. Both methods use the same rules for the top of row 0 and the
 * bottom of each row, so each line fills the gap left for it.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between the rows of a vertical list, drawn with the given drawable or, when it is
 * null, the theme's list divider. A divider above the first row and one below the last row are
 * drawn only when asked for.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Context context, Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        if (divider == null) {
            // Reads android:listDivider from the context's theme. The TypedArray is recycled as
            // soon as the drawable is taken from it.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The theme may have no list divider, which leaves divider null. Then no space is reserved
        // and nothing is drawn.
        if (divider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or are not yet bound have no adapter position and get no
        // offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0 && showFirstDivider) {
            outRect.top = divider.getIntrinsicHeight();
        }
        // Every row but the last gets space below it. With 5 items, positions 0 to 3 get it, and
        // position 4 gets it only when showLastDivider is set.
        if (position < state.getItemCount() - 1 || showLastDivider) {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && showFirstDivider) {
                // The first line sits just above row 0, outside its top margin, in the space
                // getItemOffsets reserved.
                int bottom = child.getTop() - params.topMargin;
                divider.setBounds(left, bottom - height, right, bottom);
                divider.draw(canvas);
            }
            if (position < state.getItemCount() - 1 || showLastDivider) {
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + height);
                divider.draw(canvas);
            }
        }
    }
}
