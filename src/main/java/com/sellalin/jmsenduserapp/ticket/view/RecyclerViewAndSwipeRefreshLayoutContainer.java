/*
 * Wraps a RecyclerView and a SwipeRefreshLayout found among its inflated children, with
 * pull-to-refresh turned off until a listener is supplied. Right after inflation it turns the
 * spinner on, but only when the device is online and the host is PassesActivity. A view model
 * given to setViewModel then supplies the adapter and turns the spinner off on its data-change
 * notification.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bririno.synchronizer.ERNetworkUtil;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.ticket.viewmodel.ViewModelWithAdapter;
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class RecyclerViewAndSwipeRefreshLayoutContainer extends LinearLayout {

	private SwipeRefreshLayout swipeContainer;
	private RecyclerView recyclerView;

	public RecyclerViewAndSwipeRefreshLayoutContainer(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		// The gesture stays disabled until setOnRefreshListener receives a non-null listener.
		swipeContainer.setEnabled(false);
		swipeContainer.setColorSchemeColors(WLColors.Type.primary.get());
		// Posted so the spinner is switched on later on the UI thread; it keeps spinning until the
		// view model's listener or setRefreshing turns it off.
		swipeContainer.post(new Runnable() {

			@Override
			public void run() {
				if (isConnected() && getContext() instanceof PassesActivity) {
					swipeContainer.setRefreshing(true);
				}
			}

			private boolean isConnected() {
				// Any status other than NOT_CONNECTED counts as connected.
				return !ERNetworkUtil.getConnectivityStatus(getContext()).equals(ERNetworkUtil.Status.NOT_CONNECTED);
			}

		});
		recyclerView.setHasFixedSize(false);
		final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext());
		recyclerView.setLayoutManager(layoutManager);

	}

	public void setViewModel(final ViewModelWithAdapter viewModel) {
		final RecyclerView.Adapter adapter = viewModel.getRecyclerViewAdapter();
		// This listener is what ends the spinner started after inflation.
		viewModel.setNotifyDataSetChangedListener(new NotifyDataSetChangedListener() {
			@Override
			public void onNotifyDataSetChanged(){
			if (swipeContainer!=null) {
					swipeContainer.setRefreshing(false);
			}
			}
		});
		recyclerView.setAdapter(adapter);

		// Refresh the list again shortly after the adapter has been set
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				recyclerView.getAdapter().notifyDataSetChanged();
			}
		}, 250);
	}

	public void setOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
		// Passing null both clears the listener and disables the gesture.
		swipeContainer.setEnabled(onRefreshListener != null);
		swipeContainer.setOnRefreshListener(onRefreshListener);
	}

	public void setRefreshing(final boolean isRefreshing) {
		swipeContainer.setRefreshing(isRefreshing);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public interface NotifyDataSetChangedListener {
		public void onNotifyDataSetChanged();
	}

}
