/*
 * View model for a statistics graph screen that keeps a chosen period (week, month or year), a
 * cursor date inside it, and the numbers total, count and max, which the bindable getters format
 * for display. setPeriod, incrementPeriod and decrementPeriod rebuild the x-axis labels through
 * the action listener, notify the period text binding, then call the abstract calculateStatistics.
 * setPeriod and setStatsType must both run before paging or any period- or type-dependent getter,
 * since those switch on the fields they set. preFillMap and clusterData help build per-day maps
 * keyed by noon-UTC DateTimes, merged into month keys for YEAR.
 */
package com.sellalin.jmsenduserapp.statistics.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.statistics.listener.GraphFragmentActionListener;
import com.sellalin.jmsenduserapp.statistics.model.StatsPeriod;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.statistics.model.XAxisItem;
import com.sellalin.jmsenduserapp.statistics.utils.StatsUtils;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.brivemex.common.utils.JWLocalizer;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;

public abstract class GraphFragmentViewModel extends JMSViewModel<GraphFragmentActionListener> {
	/**
	 * Every generated key uses 12:00:00.000 in UTC, so DateTimes built for the same calendar day
	 * compare equal and match as map keys.
	 */
	final int HOUR_OF_DAY_ROUNDED_DATETIME = 12;
	final int MINUTE_OF_HOUR_ROUNDED_DATETIME = 0;
	final int SECOND_OF_MINUTE_ROUNDED_DATETIME = 0;
	final int MILLIS_OF_SECOND_ROUNDED_DATETIME = 0;

	static final int SECONDS_IN_A_HOUR = 3600;
	static final int SECONDS_IN_A_MINUTE = 60;

	/**
	 * Cursor that starts at construction time and is moved one period at a time by updatePeriod;
	 * it decides which week, month or year is labelled.
	 */
	DateTime currentDateTime = new DateTime();
	protected StatsPeriod period;
	StatsType statsType;
	protected float total;
	/**
	 * Divisor for the averages; the average getters treat zero as an average of 0 instead of
	 * dividing.
	 */
	protected float count = 1;
	protected float max;
	boolean isGraphVisible = true;
	boolean approximated = false;

	public View.OnClickListener showApproximatedDialog = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener may be absent, so the click is dropped rather than dereferencing null.
			if (GraphFragmentViewModel.this.actionListener != null) {
				GraphFragmentViewModel.this.actionListener.onApproximatedWarningClick();
			}
		}
	};

	GraphFragmentViewModel(Context context, GraphFragmentActionListener actionListener) {
		super(context, actionListener);
	}

	/**
	 * Preloads the {@code stats} with keys representing all the {@code period}'s days
	 * @param period {@link StatsPeriod}
	 * @param stats {@code Map<DateTime, List<T>>} where T is chosen by the subclass and each value is an empty {@code List<>}
	 * @param startingDateTime {@link DateTime} representing the desired {@code period}
	 * @param <T> anything we want to be the ArrayList item type
	 */
	<T> void preFillMap(StatsPeriod period, Map<DateTime, List<T>> stats, DateTime startingDateTime) {
		DateTime dateTime;
		final int DAYS_IN_A_WEEK = 7;

		switch (period) {
			// Pre-fill the stats map with all the dates of the current week
			case WEEK:
				// withDayOfWeek(1) moves to the Monday of the ISO week holding startingDateTime (a
				// Wednesday the 10th gives Monday the 8th), and the seven keys run Monday to
				// Sunday.
				dateTime = new DateTime(startingDateTime.withDayOfWeek(1).getYear(), startingDateTime.withDayOfWeek(1).getMonthOfYear(),
						startingDateTime.withDayOfWeek(1).getDayOfMonth(), HOUR_OF_DAY_ROUNDED_DATETIME,
						MINUTE_OF_HOUR_ROUNDED_DATETIME, SECOND_OF_MINUTE_ROUNDED_DATETIME, MILLIS_OF_SECOND_ROUNDED_DATETIME, DateTimeZone.UTC);
				for (int i = 0; i < DAYS_IN_A_WEEK; i++) stats.put(dateTime.plusDays(i), new ArrayList<T>());
				break;
			// Pre-fill the stats map with all the dates of the current year
			case YEAR:
				dateTime = new DateTime(startingDateTime.getYear(), DateTimeConstants.JANUARY, 1, HOUR_OF_DAY_ROUNDED_DATETIME,
						MINUTE_OF_HOUR_ROUNDED_DATETIME, SECOND_OF_MINUTE_ROUNDED_DATETIME, MILLIS_OF_SECOND_ROUNDED_DATETIME, DateTimeZone.UTC);

				// The maximum for this instant is the length of that year, 366 in a leap year and
				// 365 otherwise, so one key is made per day.
				final int DAYS_OF_THE_YEAR = dateTime.dayOfYear().getMaximumValue();
				for (int i = 0; i < DAYS_OF_THE_YEAR; i++) stats.put(dateTime.plusDays(i), new ArrayList<T>());
				break;
			default:
				// Pre-fill the stats map with all the dates of the current month
				dateTime = new DateTime(startingDateTime.getYear(), startingDateTime.getMonthOfYear(), 1, HOUR_OF_DAY_ROUNDED_DATETIME,
						MINUTE_OF_HOUR_ROUNDED_DATETIME, SECOND_OF_MINUTE_ROUNDED_DATETIME, MILLIS_OF_SECOND_ROUNDED_DATETIME, DateTimeZone.UTC);
				// The month length is read from the first of the month, so a leap-year February
				// gets 29 keys and April gets 30.
				for (int i = 0; i < dateTime.dayOfMonth().getMaximumValue(); i++) stats.put(dateTime.plusDays(i), new ArrayList<T>());
				break;
		}
	}

	/**
	 * Group statistics data by month when the period is YEAR
	 */
	<T> Map<DateTime, List<T>> clusterData(Map<DateTime, List<T>> original) {
		// Only YEAR is regrouped; any other period returns the same map instance unchanged.
		if(period == StatsPeriod.YEAR) {
			final Map<DateTime, List<T>> cluster = new TreeMap<>();

			if(!original.isEmpty()) {
				// Each day key is mapped to the first of its month at noon UTC, so a key for the
				// 3rd and one for the 20th of the same month share one list, their items
				// concatenated; the TreeMap keeps months in chronological order and an empty input
				// yields an empty map.
				for (Map.Entry<DateTime, List<T>> entry : original.entrySet()) {
					// Let's save the initial (TransientCard) DateTime
					DateTime transientDateTime = entry.getKey();
					// Create the output DateTime object that will be used for this YEAR's period statistics
					DateTime dateTime = new DateTime(transientDateTime.getYear(), transientDateTime.getMonthOfYear(), 1,
							HOUR_OF_DAY_ROUNDED_DATETIME, MINUTE_OF_HOUR_ROUNDED_DATETIME, SECOND_OF_MINUTE_ROUNDED_DATETIME,
							MILLIS_OF_SECOND_ROUNDED_DATETIME, DateTimeZone.UTC);

					if(!cluster.containsKey(dateTime)) cluster.put(dateTime, new ArrayList<T>());

					cluster.get(dateTime).addAll(entry.getValue());
				}
			}

			return cluster;
		}
		else return original;
	}

	public StatsPeriod getPeriod() {
		return period;
	}

	public void incrementPeriod() {
		updatePeriod(UpdatePeriodAction.INCREMENT);
	}

	public void decrementPeriod() {
		updatePeriod(UpdatePeriodAction.DECREMENT);
	}

	/**
	 * Shifts the cursor by one week, month or year (the default branch covers YEAR), records a
	 * tracking event for the stats type, then rebuilds the axis and statistics in the same order
	 * as setPeriod.
	 */
	private void updatePeriod(UpdatePeriodAction action) {
		// Update the currentDateTime attribute based on the chosen period
		switch (period) {
			case WEEK:
				currentDateTime = currentDateTime.plusWeeks(action == UpdatePeriodAction.INCREMENT? 1 : -1);
				break;
			case MONTH:
				currentDateTime = currentDateTime.plusMonths(action == UpdatePeriodAction.INCREMENT? 1 : -1);
				break;
			default:
				currentDateTime = currentDateTime.plusYears(action == UpdatePeriodAction.INCREMENT? 1 : -1);
				break;
		}

		switch (statsType) {
			case TIME:
				Tracker.track(action == UpdatePeriodAction.INCREMENT? TrackerAction.TIME_STATISTICS_NEXT_TIME_PERIOD_SELECTED : TrackerAction.TIME_STATISTICS_PREVIOUS_TIME_PERIOD_SELECTED);
				break;
			case MONEY:
				Tracker.track(action == UpdatePeriodAction.INCREMENT? TrackerAction.MONEY_STATISTICS_NEXT_TIME_PERIOD_SELECTED : TrackerAction.MONEY_STATISTICS_PREVIOUS_TIME_PERIOD_SELECTED);
				break;
			case PARKINGS_COUNT:
				Tracker.track(action == UpdatePeriodAction.INCREMENT? TrackerAction.PARKING_COUNT_NEXT_TIME_PERIOD_SELECTED : TrackerAction.PARKING_COUNT_PREVIOUS_TIME_PERIOD_SELECTED);
				break;
		}

		// actionListener is used without a null check here, so paging requires a listener.
		actionListener.onXAxisDataSetCreated(buildXAxisDataSet());
		notifyPropertyChanged(BR.periodText);
		calculateStatistics();
	}


	/**
	 * Invoked after every period or stats type change to refresh the figures the getters format.
	 */
	abstract protected void calculateStatistics();

	private String getDayOfWeekText(int dayOfWeek, int nrOfCharToReturn) {
		String userLocale;
		// The locale string comes from the user when one is set, otherwise from the settings, and
		// must have the form language-country because both halves of the split are read.
		if(getSettings().getUser() != null) {
			userLocale = getSettings().getUser().getLocale();
		} else {
			userLocale = getSettings().getLocale();
		}
		Locale locale = userLocale != null ? new Locale(userLocale.split("-")[0], userLocale.split("-")[1]) : Locale.ENGLISH;
		// Joda numbers Monday 1 to Sunday 7, while the weekdays array is indexed from Sunday 1 to
		// Saturday 7 with slot 0 empty; dayOfWeek % 7 + 1 maps Monday 1 to 2 and Sunday 7 to 1.
		return DateFormatSymbols.getInstance(locale).getWeekdays()[dayOfWeek % 7 + 1].substring(0, nrOfCharToReturn);
	}

	private String getMonthText(@IntRange(from = 1, to = 12) int month, int nrOfCharToReturn) {
		if(month < 1 || month > 12) throw new IllegalArgumentException("month cannot be " + month);

		String userLocale;
		if(getSettings().getUser() != null) {
			userLocale = getSettings().getUser().getLocale();
		} else {
			userLocale = getSettings().getLocale();
		}
		Locale locale = userLocale != null ? new Locale(userLocale.split("-")[0], userLocale.split("-")[1]) : Locale.ENGLISH;
		DateFormatSymbols formatSymbols = DateFormatSymbols.getInstance(locale);
		// A length between 0 and the month name's length returns that prefix; any other value,
		// such as the -1 passed by getPeriodText, returns the full name. The months array is
		// zero-based, hence month - 1.
		return nrOfCharToReturn >= 0 && nrOfCharToReturn <= formatSymbols.getMonths()[month - 1].length() ? formatSymbols.getMonths()[month - 1].substring(0, nrOfCharToReturn)
				: formatSymbols.getMonths()[month - 1];
	}

	@Bindable
	public int getXAxisColor() {
		return StatsUtils.getStatsTypeIntColor(statsType);
	}

	@Bindable
	public String getTotalColumnDescription() {
		String total = null;

		switch (statsType) {
			case TIME:
				// TIME totals are seconds; the unit word is hours from 3600 seconds up and minutes
				// below, matching the thresholds in getTotalColumnValue.
				total = JWLocalizer.get(R.string.statistics_time_total, context, this.total < SECONDS_IN_A_HOUR ? JWLocalizer.get(R.string.statistics_minutes, context) : JWLocalizer.get(R.string.statistics_hours, context)).toUpperCase();
				break;
			case MONEY:
				total = JWLocalizer.get(R.string.statistics_money_total, context).toUpperCase();
				break;
			// STATS.PARKINGS_COUNT
			default:
				total = JWLocalizer.get(R.string.statistics_parkings_total, context).toUpperCase();
		}

		return total;
	}

	@Bindable
	public String getTotalColumnValue() {
		String totalText = "";

		if(statsType == StatsType.TIME) {
			// Under a minute shows "0"; 1800 seconds shows 30 minutes; 5400 seconds is 1.5 hours
			// and rounds to "2".
			if(total < SECONDS_IN_A_MINUTE) totalText = roundValue(0F);
			else if(total < SECONDS_IN_A_HOUR) totalText = roundValue(total / SECONDS_IN_A_MINUTE);
			else totalText = roundValue(total / SECONDS_IN_A_HOUR);
		} else {
			if(statsType == StatsType.MONEY) {
				// Below 100 two decimals are kept (12.5 gives "12.50", separator from the default
				// locale); from 100 up the value is rounded, so 149.6 gives "150".
				totalText = total < 100f ? new DecimalFormat("0.00").format(total) : Math.round(total) + "";
			} else {
				// STATS.PARKINGS_COUNT
				totalText = (int) total + "";
			}
		}

		return totalText;
	}

	@NonNull
	String roundValue(float total) {
		return Math.round(total) + "";
	}

	@Bindable
	public String getAverageColumnDescription() {
		String averageDescription = "";

		switch (statsType) {
			case TIME:
				float average;
				// Same zero-count guard as getAverageColumnValue, so the unit word agrees with the
				// value shown.
				if(count == 0) average = 0;
				else average = total / count;
				averageDescription = JWLocalizer.get(R.string.statistics_time_average, context, count == 0 || average < SECONDS_IN_A_HOUR ? JWLocalizer.get(R.string.statistics_minutes, context) : JWLocalizer.get(R.string.statistics_hours, context)).toUpperCase();
				break;
			case MONEY:
				averageDescription = JWLocalizer.get(R.string.statistics_money_average, context).toUpperCase();
				break;
			// STATS.PARKINGS_COUNT
		}

		// Types other than TIME and MONEY, such as parking counts, get an empty description.
		return averageDescription;
	}

	@Bindable
	public String getAverageColumnValue() {
		float average;
		if(count == 0) average = 0;
		else average = total / count;
		String averageText = "";

		if(statsType == StatsType.TIME) {
			if(average < SECONDS_IN_A_MINUTE) averageText = roundValue(0F);
			else if(average < SECONDS_IN_A_HOUR) averageText = roundValue(average / SECONDS_IN_A_MINUTE);
			else averageText = roundValue(average / SECONDS_IN_A_HOUR);
		}
		else {
			// MONEY and count averages share this branch; from 100 up the int cast truncates, so
			// 149.6 gives "149" while total and max would round it to "150".
			averageText = average < 100f ? new DecimalFormat("0.00").format(average) : (int) average + "";
		}

		return averageText;
	}

	@Bindable
	public String getMaxColumnDescription() {
		String maxDescription = "";

		switch (statsType) {
			case TIME:
				maxDescription = JWLocalizer.get(R.string.statistics_time_max, context, max < SECONDS_IN_A_HOUR ? JWLocalizer.get(R.string.statistics_minutes, context) : JWLocalizer.get(R.string.statistics_hours, context)).toUpperCase();
				break;
			case MONEY:
				maxDescription = JWLocalizer.get(R.string.statistics_money_max, context).toUpperCase();
				break;
			// STATS.PARKINGS_COUNT
		}

		return maxDescription;
	}

	@Bindable
	public String getMaxColumnValue() {
		String maxText = "";

		if(statsType == StatsType.TIME) {
			// A local copy of the field is taken, and TIME max uses the same seconds to minutes or
			// hours steps as the total.
			float max = this.max;

			if(max < SECONDS_IN_A_MINUTE) maxText = roundValue(0F);
			else if(max < SECONDS_IN_A_HOUR) maxText = roundValue(max / SECONDS_IN_A_MINUTE);
			else maxText = roundValue(max / SECONDS_IN_A_HOUR);
		} else {
			if(statsType == StatsType.MONEY) {
				float max = this.max;
				maxText = max < 100f ? new DecimalFormat("0.00").format(max) : Math.round(max) + "";
			} else {
				// STATS.PARKINGS_COUNT
				maxText = (int) max + "";
			}
		}

		return maxText;
	}

	@Bindable
	public String getPeriodText() {
		String periodText;

		switch (period) {
			case WEEK:
				// Monday is kept as is and any later day moves back to that week's Monday,
				// matching the first axis item.
				DateTime firstDayOfWeek = currentDateTime.getDayOfWeek() > DateTimeConstants.MONDAY ? currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY) : currentDateTime;
				periodText = getWeekPeriodFormatted(firstDayOfWeek);
				break;
			case MONTH:
				periodText = getMonthText(currentDateTime.getMonthOfYear(), -1) + " " + currentDateTime.getYear();
				break;
			default:
				periodText = currentDateTime.getYear() + "";
				break;
		}

		return periodText;
	}

	@Bindable
	public boolean isGraphVisible() {
		return isGraphVisible;
	}

	@Bindable
	public boolean isCountStatistics() {
		return statsType == StatsType.PARKINGS_COUNT;
	}
	
	@NonNull
	private String getWeekPeriodFormatted(DateTime firstDayOfWeek) {
		DateTime lastDayOfWeek = firstDayOfWeek.plusDays(6);
		// "##" prints the day without a leading zero; the first month is written only when the
		// week spans two months, giving "8 - 14 Jan 2020"-style text or "29 Jan - 4 Feb" followed
		// by the year.
		String weekPeriodText = new DecimalFormat("##").format(firstDayOfWeek.getDayOfMonth());
		if(firstDayOfWeek.getMonthOfYear() != lastDayOfWeek.getMonthOfYear())
			weekPeriodText += " " + getMonthText(firstDayOfWeek.getMonthOfYear(), 3);
		weekPeriodText += " - " + new DecimalFormat("##").format(lastDayOfWeek.getDayOfMonth()) + " " + getMonthText(lastDayOfWeek.getMonthOfYear(), 3) +
				 " " + lastDayOfWeek.getYear();
		return weekPeriodText;
	}

	@Bindable
	public boolean isApproximate() {
		return approximated;
	}

	/**
	 * Changing the type updates the axis colour and count flag and recomputes, but leaves the axis
	 * labels, which depend only on the period.
	 */
	public void setStatsType(StatsType type) {
		this.statsType = type;
		notifyPropertyChanged(BR.xAxisColor);
		notifyPropertyChanged(BR.countStatistics);
		calculateStatistics();
	}

	/**
	 * Must run before paging or period text is read, because those switch on period and would fail
	 * while it is null.
	 */
	public void setPeriod(@NonNull StatsPeriod period) {
		this.period = period;
		actionListener.onXAxisDataSetCreated(buildXAxisDataSet());
		notifyPropertyChanged(BR.periodText);
		calculateStatistics();
	}

	private List<XAxisItem> buildXAxisDataSet() {
		List<XAxisItem> xAxis = new ArrayList<>();
		DateTime dateTime;

		switch (period) {
			case WEEK:
				// Seven items from Monday, each labelled with its day of month and upper-case
				// three-letter weekday, each with 1 as the third argument.
				dateTime = currentDateTime.getDayOfWeek() > DateTimeConstants.MONDAY ? currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY) : currentDateTime;

				for (int day = 0; day < 7; day++) {
					xAxis.add(new XAxisItem(new DecimalFormat("##").format(dateTime.getDayOfMonth()), getDayOfWeekText(dateTime.getDayOfWeek(), 3).toUpperCase(), 1));
					dateTime = dateTime.plusDays(1);
				}
				break;
			case YEAR:
				// Twelve items carrying only the first letter of each month name.
				for (int month = 1; month < 13; month++) {
					xAxis.add(new XAxisItem(null, getMonthText(month, 1), 1));
				}
				break;
			case MONTH:
				// Mid-month date used only to get the number of days in the current month
				dateTime = new DateTime(currentDateTime.getYear(), currentDateTime.getMonthOfYear(), 14, HOUR_OF_DAY_ROUNDED_DATETIME, MINUTE_OF_HOUR_ROUNDED_DATETIME,
						SECOND_OF_MINUTE_ROUNDED_DATETIME, MILLIS_OF_SECOND_ROUNDED_DATETIME, DateTimeZone.UTC);
				int numberOfDaysInMonth = dateTime.dayOfMonth().getMaximumValue();
				// One item per full five days labelled 5, 10 and so on, then a remainder item: 31
				// days give six items up to 30 plus an unlabelled 1, while February's 28 days give
				// items up to 25 plus a 3-day item labelled "28".
				for (int i = 0; i < numberOfDaysInMonth / 5; i++) xAxis.add(new XAxisItem(5 + 5 * i + "", null, 5));
				if (numberOfDaysInMonth % 5 != 0) xAxis.add(new XAxisItem(currentDateTime.getMonthOfYear() == 2? numberOfDaysInMonth + "" : "", null, numberOfDaysInMonth % 5));
				break;
		}

		return xAxis;
	}


	/**
	 * Direction passed from incrementPeriod and decrementPeriod to updatePeriod, which turns it
	 * into +1 or -1 and selects the tracking event.
	 */
	private enum UpdatePeriodAction {
		INCREMENT,
		DECREMENT
	}
}
