/*
 * Shows one statistics series as a line chart with a custom row of x-axis labels beneath it, for
 * the period passed in the fragment arguments and the stats type of the hosting GraphActivity. A
 * view model fetches the data and reports back through a listener. The view model reads the local
 * database when no user is signed in and the web otherwise. Results that arrive before the views
 * exist are kept in fields and applied once the views are built. Holding a period button steps the
 * period repeatedly through a self-reposting Runnable on a Handler, and becoming visible logs an
 * analytics event for the current period and type.
 */
package com.sellalin.jmsenduserapp.statistics.view;

import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.databinding.GraphFragmentBinding;
import com.sellalin.jmsenduserapp.lite.view.JMSGenericLiteFragment;
import com.sellalin.jmsenduserapp.lite.viewmodel.StatsFragmentViewModel;
import com.sellalin.jmsenduserapp.statistics.listener.GraphFragmentActionListener;
import com.sellalin.jmsenduserapp.statistics.model.StatsPeriod;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.statistics.model.XAxisItem;
import com.sellalin.jmsenduserapp.statistics.utils.YValuesTimeFormatter;
import com.sellalin.jmsenduserapp.statistics.viewmodel.GraphFragmentLocalViewModel;
import com.sellalin.jmsenduserapp.statistics.viewmodel.GraphFragmentViewModel;
import com.sellalin.jmsenduserapp.statistics.viewmodel.GraphFragmentWebViewModel;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

import java.io.Serializable;
import java.util.Currency;
import java.util.List;

public class GraphFragment extends JMSGenericLiteFragment
{

	/**
	 * Argument key whose value must be a StatsPeriod; it is read in onCreate and applied to the
	 * view model in onResume.
	 */
	public static final String STATS_PERIOD_EXTRA = "STATS_PERIOD_EXTRA";

	/**
	 * Length of the Y-axis grow animation each time data is drawn.
	 */
	public static final int CHART_ANIMATION_DURATION_MILLIS = 500;

	private LineChart lineChart;
	/**
	 * Chart data that arrived before lineChart existed; setupChart draws it once the chart is
	 * created.
	 */
	private LineData lineData;

	private LinearLayout xAxis;
	/**
	 * Label items that arrived before the xAxis layout existed; onCreateView renders them.
	 */
	private List<XAxisItem> xAxisItems;

	/**
	 * Held as the Serializable read from the arguments and cast to StatsPeriod in onResume.
	 */
	private Serializable statsPeriod;
	private GraphFragmentViewModel viewModel;

	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Delay between steps while a button is held, which gives about five steps per second.
	 */
	private static final long REPEAT_DELAY = 200l;

	/**
	 * Set and cleared by the button touch listeners; RepeatUpdater reads them to decide whether to
	 * keep stepping.
	 */
	private boolean autoIncrement = false;
	private boolean autoDecrement = false;

	private Handler repeatUpdateHandler = new Handler();


	// Keeps stepping the period while an incrementer/decrementer button is held down
	class RepeatUpdater implements Runnable
	{
		/**
		 * Steps once and schedules a fresh copy after REPEAT_DELAY while a flag is set. Once both
		 * flags are cleared, the next run clears isIncrementingOrDecrementing and the chain stops.
		 * Increment wins if both flags are set.
		 */
		public void run()
		{

			if (autoIncrement)
			{
				viewModel.incrementPeriod();
				isIncrementingOrDecrementing = true;
				repeatUpdateHandler.postDelayed(new RepeatUpdater(), REPEAT_DELAY);
			}
			else if (autoDecrement)
			{
				viewModel.decrementPeriod();
				isIncrementingOrDecrementing = true;
				repeatUpdateHandler.postDelayed(new RepeatUpdater(), REPEAT_DELAY);
			}
			else
			{
				isIncrementingOrDecrementing = false;
			}
		}
	}

	/**
	 * True while a RepeatUpdater chain is scheduled; the listeners check it so a second chain is
	 * not started on top of the running one.
	 */
	private boolean isIncrementingOrDecrementing = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		// The view model, its period, the activity and the activity's stats type must all be
		// present, otherwise nothing is tracked; the activity is cast to GraphActivity.
		if (isVisibleToUser && viewModel != null && viewModel.getPeriod() != null && getActivity() != null && ((GraphActivity) getActivity()).getStatsType() != null)
		{

			final StatsPeriod period = viewModel.getPeriod();
			final StatsType statsType = ((GraphActivity) getActivity()).getStatsType();

			// Period and type are captured into finals first, so the background task tracks the
			// values from the moment the fragment became visible.
			new AsyncTask<Void, Void, Void>()
			{

				@Override
				protected Void doInBackground(Void... voids)
				{
					// One action per period and type pair, e.g. MONTH with MONEY tracks
					// MONEY_STATISTICS_MONTH_VIEW_SELECTED; any other pair tracks nothing.
					switch (period)
					{
						case WEEK:
							switch (statsType)
							{
								case TIME:
									Tracker.track(TrackerAction.TIME_STATISTICS_WEEK_VIEW_SELECTED);
									break;
								case MONEY:
									Tracker.track(TrackerAction.MONEY_STATISTICS_WEEK_VIEW_SELECTED);
									break;
								case PARKINGS_COUNT:
									Tracker.track(TrackerAction.PARKING_COUNT_WEEK_VIEW_SELECTED);
									break;
							}
							break;
						case MONTH:
							switch (statsType)
							{
								case TIME:
									Tracker.track(TrackerAction.TIME_STATISTICS_MONTH_VIEW_SELECTED);
									break;
								case MONEY:
									Tracker.track(TrackerAction.MONEY_STATISTICS_MONTH_VIEW_SELECTED);
									break;
								case PARKINGS_COUNT:
									Tracker.track(TrackerAction.PARKING_COUNT_MONTH_VIEW_SELECTED);
									break;
							}
							break;
						case YEAR:
							switch (statsType)
							{
								case TIME:
									Tracker.track(TrackerAction.TIME_STATISTICS_YEAR_VIEW_SELECTED);
									break;
								case MONEY:
									Tracker.track(TrackerAction.MONEY_STATISTICS_YEAR_VIEW_SELECTED);
									break;
								case PARKINGS_COUNT:
									Tracker.track(TrackerAction.PARKING_COUNT_YEAR_VIEW_SELECTED);
									break;
							}
							break;
					}
					return null;
				}
			}.execute();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The local database is the default; a signed-in user switches the source to the web.
		StatsFragmentViewModel.FetchFrom fetchFrom = StatsFragmentViewModel.FetchFrom.DATABASE;
		if (Settings.get(getActivity()).getUser() != null)
		{
			fetchFrom = StatsFragmentViewModel.FetchFrom.WEB;
		}

		// The view model and its listener are built only while viewModel is null, so an instance
		// that keeps its fields reuses them.
		if (viewModel == null)
		{
			GraphFragmentActionListener graphFragmentActionListener = new GraphFragmentActionListener()
			{
				@Override
				public void onStartFetchingData()
				{
					// Indicator changes are posted to the layout so they run on the UI thread;
					// swipeRefreshLayout is assigned only in onCreateView, so these callbacks rely
					// on the view existing.
					swipeRefreshLayout.post(new Runnable()
					{
						@Override
						public void run()
						{
							swipeRefreshLayout.setRefreshing(true);
						}
					});
				}

				@Override
				public void onEndFetchingData()
				{
					swipeRefreshLayout.post(new Runnable()
					{
						@Override
						public void run()
						{
							swipeRefreshLayout.setRefreshing(false);
						}
					});
				}

				@Override
				public void onXAxisDataSetCreated(final List<XAxisItem> xAxisItems)
				{
					// If the label row is not yet inflated, the items are stored for onCreateView
					// to render.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (xAxis != null)
							{
								populateXAxis(xAxisItems, viewModel.getPeriod());
							}
							else
							{
								GraphFragment.this.xAxisItems = xAxisItems;
							}
						}
					});
				}

				@Override
				public void onChartDataSetCreated(LineData lineData)
				{
					// Without a chart yet, the data is cached and drawn at the end of setupChart.
					if (lineChart != null)
					{
						drawChart(lineData);
					}
					else
					{
						GraphFragment.this.lineData = lineData;
					}
				}

				@Override
				public void onApproximatedWarningClick()
				{
					((JMSActivity)getActivity()).showOkAlertDialog(JWLocalizer.get(R.string.statistics_approximated, getActivity()),
							JWLocalizer.get(R.string.generic_warning, getActivity()));
				}
			};
			if (fetchFrom == StatsFragmentViewModel.FetchFrom.DATABASE)
			{ viewModel = new GraphFragmentLocalViewModel(getActivity(), graphFragmentActionListener); }
			else
			{ viewModel = new GraphFragmentWebViewModel(getActivity(), graphFragmentActionListener); }


			// Read only on first creation; a missing period aborts with a NullPointerException.
			statsPeriod = getArguments().getSerializable(STATS_PERIOD_EXTRA);
			if (statsPeriod == null)
			{ throw new NullPointerException("The period cannot be null"); }
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Period and type are pushed into the view model on every resume, which comes after the
		// view is built.
		viewModel.setPeriod((StatsPeriod) statsPeriod);
		viewModel.setStatsType(((GraphActivity) getActivity()).getStatsType());
	}

	private void drawChart(LineData lineData)
	{
		lineChart.getXAxis().setAxisMinValue(0f);
		// The axis runs from 0 to one less than the data's largest x, e.g. xMax 7 gives an axis
		// from 0 to 6.
		lineChart.getXAxis().setAxisMaxValue(lineData.getXMax() - 1);
		lineChart.setData(lineData);
		lineChart.animateY(CHART_ANIMATION_DURATION_MILLIS);
	}

	private void populateXAxis(List<XAxisItem> xAxisItems, @NonNull StatsPeriod period)
	{
		// Previous labels are cleared so repeated calls replace the row rather than append to it.
		xAxis.removeAllViews();
		for (int i = 0; i < xAxisItems.size(); i++)
		{
			// Week periods use their own item layout; all other periods share the second one.
			View view = View.inflate(getActivity(), period == StatsPeriod.WEEK ? R.layout.layout_week_x_axis_item : R.layout.layout_x_axis_item, null);
			// The outer connector views of the first and last items are INVISIBLE, so they are
			// hidden but still take up space.
			view.findViewById(R.id.leftView).setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
			view.findViewById(R.id.rightView).setVisibility(i == xAxisItems.size() - 1 ? View.INVISIBLE : View.VISIBLE);

			String text = xAxisItems.get(i).getText();
			// A null text or number removes that view with GONE, so it takes no space in the item.
			if (text != null)
			{ ((JMSTextView) view.findViewById(R.id.text)).setText(text); }
			else
			{ view.findViewById(R.id.text).setVisibility(View.GONE); }

			String number = xAxisItems.get(i).getNumber();
			if (number != null)
			{ ((JMSTextView) view.findViewById(R.id.number)).setText(number); }
			else
			{ view.findViewById(R.id.number).setVisibility(View.GONE); }

			// Zero width plus a weight splits the row by weight, e.g. weights 1, 1 and 2 give 25%,
			// 25% and 50% of the width.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = xAxisItems.get(i).getWeight();

			view.setLayoutParams(layoutParams);

			xAxis.addView(view, layoutParams);
		}
	}

	@Override
	public String getTitle()
	{
		String title;
		switch (((GraphActivity) getActivity()).getStatsType())
		{
			case TIME:
				title = JWLocalizer.get(R.string.statistics_tileTime_title, getActivity());
				break;
			case MONEY:
				// The currency code from settings is turned into its symbol and appended in
				// parentheses; Currency.getInstance throws IllegalArgumentException for an unknown
				// code.
				title = JWLocalizer.get(R.string.statistics_tileMoney_title, getActivity()) + " (" + Currency.getInstance(getSettings().getCurrency()).getSymbol() + ")";
				break;
			// Covers PARKINGS_COUNT and any other type.
			default:
				title = JWLocalizer.get(R.string.statistics_tileParkings_title, getActivity());
				break;
		}

		return title;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		GraphFragmentBinding fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.graph_fragment, container, false);
		View view = fragmentBinding.getRoot();

		fragmentBinding.setViewModel(viewModel);

		xAxis = (LinearLayout) view.findViewById(R.id.x_axis);

		// Renders labels that were delivered before the view existed.
		if (xAxisItems != null)
		{ populateXAxis(xAxisItems, viewModel.getPeriod()); }

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.statistics_swipe_refresh_layout);

		swipeRefreshLayout.setColorSchemeColors(WLColors.Type.primary.get());
		// Pull-to-refresh is turned off, so the layout serves only as a loading indicator driven
		// by the listener callbacks.
		swipeRefreshLayout.setEnabled(false);

		view.findViewById(R.id.period_incrementer).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				// A release or cancel stops a running repeat, but when no repeat is running the
				// same release starts one. Down, move and other actions set the flag and start a
				// chain if none is running. Returning true consumes every event, so the whole
				// gesture keeps reaching this listener.
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					if (autoIncrement)
					{ autoIncrement = false; }
					else
					{
						autoIncrement = true;
						if (!isIncrementingOrDecrementing)
						{ repeatUpdateHandler.post(new RepeatUpdater()); }
					}
				}
				else
				{
					autoIncrement = true;
					if (!isIncrementingOrDecrementing)
					{ repeatUpdateHandler.post(new RepeatUpdater()); }
				}

				return true;
			}
		});

		view.findViewById(R.id.period_decrementer).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// A release or cancel while decrementing stops the repeat. Every other event,
				// including a release when not decrementing, sets the flag and starts a chain if
				// none is running.
				if (event.getAction() == MotionEvent.ACTION_UP && autoDecrement || event.getAction() == MotionEvent.ACTION_CANCEL && autoDecrement)
				{ autoDecrement = false; }
				else
				{
					autoDecrement = true;
					if (!isIncrementingOrDecrementing)
					{ repeatUpdateHandler.post(new RepeatUpdater()); }
				}

				return true;
			}
		});

		lineChart = (LineChart) view.findViewById(R.id.chart);
		setupChart(lineChart);

		JMSTextView noDataTextView = (JMSTextView) view.findViewById(R.id.error_message);
		noDataTextView.setText(JWLocalizer.get(R.string.statistics_graph_noAvailableData, getActivity()));

		return view;
	}

	private void setupChart(@NonNull LineChart lineChart)
	{

		// All touch, drag, zoom and highlight handling is turned off, so the chart is
		// display-only.
		lineChart.setTouchEnabled(false);
		lineChart.setDragEnabled(false);
		lineChart.setScaleEnabled(false);
		lineChart.setScaleXEnabled(false);
		lineChart.setScaleYEnabled(false);
		lineChart.setPinchZoom(false);
		lineChart.setDoubleTapToZoomEnabled(false);
		lineChart.setHighlightPerDragEnabled(false);
		lineChart.setHighlightPerTapEnabled(false);
		lineChart.setDragDecelerationEnabled(false);

		// Offsets are left, top, right, bottom, so only the top edge gets 10 of padding.
		lineChart.setViewPortOffsets(0, 10, 0, 0);

		lineChart.setDrawGridBackground(false);

		lineChart.getXAxis().setDrawGridLines(false);
		// The chart's own x axis is hidden because the labels are drawn by the xAxis LinearLayout
		// instead.
		lineChart.getXAxis().setEnabled(false);

		lineChart.getAxisLeft().setEnabled(true);
		// Labels are drawn inside the plot area, and the axis starts at 0.1 rather than at zero.
		lineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		lineChart.getAxisLeft().setAxisMinValue(0.1f);
		lineChart.getAxisLeft().setDrawGridLines(false);
		lineChart.getAxisLeft().setDrawZeroLine(false);
		lineChart.getAxisLeft().setDrawAxisLine(false);
		lineChart.getAxisLeft().setGranularityEnabled(true);
		lineChart.getAxisLeft().setTypeface(WLFonts.Type.regular.getTypeface());
		lineChart.getAxisLeft().setTextColor(WLColors.Type.primaryDark.get());
		// Time statistics format left-axis values with YValuesTimeFormatter; other types keep the
		// chart's default formatter.
		if (((GraphActivity) getActivity()).getStatsType() == StatsType.TIME)
		{ lineChart.getAxisLeft().setValueFormatter(new YValuesTimeFormatter()); }

		lineChart.getAxisRight().setEnabled(false);
		lineChart.getAxisRight().setAxisMinValue(0f);
		lineChart.getAxisRight().setDrawGridLines(false);

		lineChart.getLegend().setEnabled(false);

		lineChart.setDescription("");

		// Draws data that arrived before the chart existed.
		if (lineData != null)
		{ drawChart(lineData); }
	}
}
