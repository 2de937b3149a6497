/*
 * Opening-hours section of the parking details. When the profile's opening-hours type is HOURS_24,
 * the section shows a single title-only row. Otherwise each time schedule becomes a row whose
 * title is the localized day name and whose value is the time range. A missing parking or profile,
 * or a null or empty schedule list, shows the localized not-available row.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingProfile;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingProfileOpeningHoursType;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingTimeSchedule;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.List;

public class ParkingTimeScheduleView extends ParkingDetailsSectionView {

    public ParkingTimeScheduleView(Context context) {
        super(context);
    }

    public ParkingTimeScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingTimeScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParkingTimeScheduleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getIconResId() {
        return R.drawable.schedule;
    }

    @Override
    public String getNotAvailableLabel() {
        return JWLocalizer.get(R.string.parking_timetable_notAvailable, getContext());
    }

    @Override
    public void loadCompany(Parking company) {

        ParkingProfile scheduleParkingProfile = company == null ? null : company.getParkingProfile();

        List<Item> items = new ArrayList<>();

        if (scheduleParkingProfile == null) {
            loadItems(null);
        } else if (scheduleParkingProfile.getOpeningHoursType() == ParkingProfileOpeningHoursType.HOURS_24) {
            String label = JWLocalizer.get(R.string.parking_timetable_24Hours, getContext());
            // A null value makes this a title-only row in regular weight.
            items.add(new Item(label, null));
            loadItems(items);
        } else {
            List<ParkingTimeSchedule> schedules = scheduleParkingProfile.getTimeSchedules();

            if (schedules == null || schedules.isEmpty()) {
                loadItems(null);
            } else {
                // Holds the raw label of the previous entry. Only neighbouring entries are
                // compared, case-sensitively. For MONDAY, MONDAY, TUESDAY the titles are Monday's
                // name, null, Tuesday's name. A day that appears again later, not next to itself,
                // gets its title again.
                String previousTitle = null;

                for (ParkingTimeSchedule schedule : schedules) {

                    // The day label is shown only on the first row of consecutive entries for the same day
                    String label = null;
                    if (previousTitle == null || !previousTitle.equals(schedule.getLabel())) {
                        // Looks up a string resource named "generic.day." plus the label in lower
                        // case. getIdentifier returns 0 when there is no such resource, and the
                        // raw label is then shown. The label is dereferenced here, so it must not
                        // be null.
                        int res = getResources().getIdentifier("generic.day." + schedule.getLabel().toLowerCase(), "string", getContext().getPackageName());
                        label = res == 0 ? schedule.getLabel() : JWLocalizer.get(res, getContext());
                    }

                    // With only "to" set the value is just that time, and with only "from" set it
                    // is just that time. With both set it is, for example, "08:00 - 20:00". If
                    // both are empty, the value is empty and the row shows only its title.
                    if (TextUtils.isEmpty(schedule.getFrom())) {
                        items.add(new Item(label, schedule.getTo()));
                    } else if (TextUtils.isEmpty(schedule.getTo())) {
                        items.add(new Item(label, schedule.getFrom()));
                    } else {
                        items.add(new Item(label, schedule.getFrom() + " - " + schedule.getTo()));
                    }

                    // Updated for every entry, including those whose title was left blank, so runs
                    // of any length share a single title.
                    previousTitle = schedule.getLabel();
                }

                loadItems(items);
            }
        }
    }
}
