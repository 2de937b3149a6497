package com.sellalin.jmsenduserapp.parking.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;

import timber.log.Timber;

/**
 * For the app bar that merges with the bottom sheet (a BottomSheetBehaviorGoogleMapsLike) as the
 * sheet comes up to the top: the bar, with its expanded_toolbar (title and back navigation), is
 * hidden while the sheet's top is below the toolbar, and shows once the sheet passes under it.
 * Its background view then fills the space left above the sheet, so that bar and sheet join when
 * the sheet is expanded.
 */
public class MergedAppBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    private Toolbar toolbar;
    private View background;
    private CharSequence toolbarTitle;
    private View.OnClickListener navigationOnClickListener;

    public MergedAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of a view laid out with this behavior; IllegalArgumentException for any other
     * view.
     */
    public static MergedAppBarLayoutBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof MergedAppBarLayoutBehavior)) {
            throw new IllegalArgumentException("The view is not associated with MergedAppBarLayoutBehavior");
        }
        return (MergedAppBarLayoutBehavior) behavior;
    }

    public void setToolbarTitle(CharSequence title) {
        toolbarTitle = title;
        // Before the first dependent change there is no toolbar yet. The value is stored and
        // applied there.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navigationOnClickListener = listener;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // A NestedScrollView without the bottom sheet behavior is logged and not depended on.
        if (dependency instanceof NestedScrollView) {
            try {
                BottomSheetBehaviorGoogleMapsLike.from(dependency);
                return true;
            } catch (IllegalArgumentException e) {
                Timber.e(e);
            }
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (toolbar == null) {
            // The title and listener given before the first layout are applied now.
            toolbar = (Toolbar) child.findViewById(R.id.expanded_toolbar);
            background = child.findViewById(R.id.background);
            toolbar.setTitle(toolbarTitle);
            toolbar.setNavigationOnClickListener(navigationOnClickListener);
        }
        // The height is 0 before the toolbar's own layout, so the bar then stays hidden.
        int toolbarHeight = toolbar.getHeight();
        float sheetTop = dependency.getY();
        // Example with a 56 px toolbar: sheet top 30 shows the bar with a 26 px background, top
        // -10 gives 56 px, and top 60 hides it with 0.
        boolean visible = sheetTop < toolbarHeight;
        // INVISIBLE rather than GONE, so the bar keeps its place in the layout.
        child.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (background != null) {
            ViewGroup.LayoutParams layoutParams = background.getLayoutParams();
            int backgroundHeight = visible ? (int) (toolbarHeight - Math.max(0, sheetTop)) : 0;
            // Set only on a change, because setLayoutParams requests a layout and this runs on
            // every movement of the sheet.
            if (layoutParams.height != backgroundHeight) {
                layoutParams.height = backgroundHeight;
                background.setLayoutParams(layoutParams);
            }
        }
        return true;
    }
}
