/*
 * Hosts a paged RecyclerView with pull-to-refresh and acts as the View side of the container
 * contract. A view model set through setViewModel supplies the adapter and decides whether the
 * pull gesture is enabled. It is started whenever the view is attached, becomes visible or gains
 * window focus, and stopped on detach. Scrolling near the end requests the next page, with
 * isFetching and endReached, driven by pageLoaded and setEndReached, keeping requests to one at a
 * time.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalViewModel;
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class RecyclerViewAndSwipeRefreshLayoutContainer2 extends LinearLayout implements RecyclerViewAndSwipeRefreshLayoutContainerContract.View {


	/**
	 * Counted in items from the end: with 20 items and last visible position 18, 20 <= 18 + 2, so
	 * a page is requested.
	 */
	public static final double VISIBLE_THRESHOLD = 2;
	private SwipeRefreshLayout swipeContainer;
	private RecyclerView recyclerView;
	private RecyclerViewAndSwipeRefreshLayoutContainerContract.ViewModel viewModel;
	/**
	 * Set by the view model; once true, scrolling never requests another page.
	 */
	private boolean endReached = false;
	/**
	 * True from a page request until the view model calls pageLoaded, so rapid scroll events send
	 * only one loadPage.
	 */
	private boolean isFetching = false;

	public RecyclerViewAndSwipeRefreshLayoutContainer2(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		initRecyclerView();
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		initSwipeContainer();
	}

	private void initSwipeContainer() {
		// Disabled here; setViewModel re-enables it only when the view model allows fetching from
		// the web.
		swipeContainer.setEnabled(false);
		swipeContainer.setColorSchemeColors(WLColors.Type.primary.get());
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (viewModel != null) {
					// Obsolete seasonals are cleaned before the forced web fetch, so the reload
					// does not keep them.
					SeasonalViewModel.cleanObsoleteNotJPSeasonals(getContext());
					viewModel.fetchData(true);
				}
			}
		});
	}

	@Override
	protected void onVisibilityChanged(@NonNull final View changedView, final int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			// viewModel is used without a null check here and in the other lifecycle callbacks, so
			// setViewModel must run before the view is attached or shown.
			viewModel.start();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			viewModel.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the start calls; being shown or refocused again restarts the view model.
		viewModel.stop();
	}

	private void initRecyclerView() {
		recyclerView.setHasFixedSize(false);
		final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				int totalItemCount = layoutManager.getItemCount();
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

				// All three conditions must hold: nothing in flight, the end not reached, and the
				// last visible item within VISIBLE_THRESHOLD of the total.
				if (!isFetching && totalItemCount <= lastVisibleItem + VISIBLE_THRESHOLD && !endReached) {
					isFetching = true;
					viewModel.loadPage();
				}
			}
		});
	}

	@Override
	public void setViewModel(@NonNull final RecyclerViewAndSwipeRefreshLayoutContainerContract.ViewModel viewModel) {
		this.viewModel = viewModel;
		recyclerView.setAdapter(viewModel.getAdapter());
		// The pull gesture is enabled only when the view model allows fetching from the web.
		swipeContainer.setEnabled(viewModel.isFetchDataFromWebAllowed());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		viewModel.start();
	}

	public void setRefreshing(final boolean isRefreshing) {
		swipeContainer.setRefreshing(isRefreshing);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public void showLoadingWheel() {
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(true);
		}
	}

	@Override
	public void hideLoadingWheel() {
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(false);
		}
	}

	@Override
	public void setEndReached(boolean endReached) {
		this.endReached = endReached;
	}

	@Override
	public void pageLoaded() {
		isFetching = false;
	}
}
