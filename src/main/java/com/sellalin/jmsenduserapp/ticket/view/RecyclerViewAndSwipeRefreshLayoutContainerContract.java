/*
 * Pairs a list container view with its view model. The view shows or hides the loading wheel and
 * tracks paging state. The view model supplies the adapter, fetches, filters and pages data, and
 * is told which view to drive.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.sellalin.jmsenduserapp.ticket.BaseView;
import com.sellalin.jmsenduserapp.ticket.BaseViewModel;

public interface RecyclerViewAndSwipeRefreshLayoutContainerContract {
	interface View extends BaseView<ViewModel> {
		void showLoadingWheel();
		void hideLoadingWheel();
		void setEndReached(boolean endReached);
		void pageLoaded();
	}
	interface ViewModel extends BaseViewModel {
		@NonNull
		RecyclerView.Adapter getAdapter();
		/**
		 * forceFetchFromWeb is passed as true by the pull-to-refresh handler.
		 */
		void fetchData(boolean forceFetchFromWeb);
		void stop();
		boolean isFetchDataFromWebAllowed();
		void setFilter(String text);
		void setView(View view);
		void loadPage();
	}
}
