/*
 * Writes a calendar event for a booked transient card, but only once WRITE_CALENDAR permission is
 * available. insert creates a PermissionGranter, hands it to the activity, attaches a listener and
 * then starts the check. The event is written from the listener when permission is already granted
 * or has just been granted. Either kind of denial writes nothing.
 */
package com.sellalin.jmsenduserapp.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CalendarContract.Events;

import com.bririno.erkit.PermissionGranter;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.util.Calendar;

import timber.log.Timber;

public class CalendarEventInserter {
    public void insert(final JMSActivity activity, final TransientCard bookedTransientCard){
        PermissionGranter calendarPermissionGranter = new PermissionGranter(activity, activity.getRootView(), Manifest.permission.WRITE_CALENDAR);
        // The granter is handed to the activity before the listener is set and before the check
        // starts.
        activity.createCalendarPermissionGranter(calendarPermissionGranter);

        // The listener must be in place before the checkPermission call at the end of insert,
        // because that call is what produces these callbacks.
        calendarPermissionGranter.setListener(new PermissionGranter.OnGrantListener() {
            @Override
            public void permissionWereGranted() {
                permissionHasBeenGranted();
            }

            // Both denial callbacks are empty, so no event is added and no message is shown.
            @Override
            public void permissionWereDenied() {
            }

            @Override
            public void permissionHasJustBeenDenied() {

            }

            @Override
            public void permissionHasJustBeenGranted() {
                permissionHasBeenGranted();
            }

            private void permissionHasBeenGranted() {
                ContentResolver contentResolver = activity.getContentResolver();
                ContentValues values = new ContentValues();
                // The event runs from the ticket's scheduled entry date to its scheduled exit
                // date, each converted with toUnixTimePlusGMT.
                values.put(Events.DTSTART, bookedTransientCard.getTicketStatus().getScheduledEntryDate().toUnixTimePlusGMT());
                values.put(Events.DTEND, bookedTransientCard.getTicketStatus().getScheduledExitDate().toUnixTimePlusGMT());
                final Parking parking = bookedTransientCard.getParking();
                ParkingArea area = bookedTransientCard.getArea();
                // Falls back to the parking name when the card has no area, in which case the
                // title repeats the parking name; a null parking would throw here.
                String place = area == null ? parking.getName() : area.getName();
                values.put(Events.TITLE, JWLocalizer.get(R.string.calendar_reservation, activity, parking.getName(), parking
                        .getAddress(), place));
                // Every event goes into the calendar with ID 1.
                values.put(Events.CALENDAR_ID, 1);
                // The calendar provider requires a time zone on inserted events; this uses the
                // device's default zone ID, for example "Europe/Rome".
                values.put(Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
                Timber.d(Calendar.getInstance().getTimeZone().getID());
                try {
                    // A SecurityException raised by the insert is swallowed, so the event is
                    // silently missing.
                    contentResolver.insert(Events.CONTENT_URI, values);
                }catch(SecurityException exception){
                    //ignored
                }
            }
        });
        // Starts the check with the value 2, a localized explanation, an OK label, primaryDark at
        // alpha 0.78431374 and the light colour.
        calendarPermissionGranter.checkPermission( 2,
                JWLocalizer.get(R.string.calendar_calendarPermission, activity),
                JWLocalizer.get(R.string.generic_ok, activity),
                WLColors.colorWithAlpha(0.78431374f, WLColors.Type.primaryDark.get()),
                WLColors.Type.light.get());

    }
}
