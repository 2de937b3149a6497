/*
 * Loads one event by id from the parking event service and exposes its fields to data binding,
 * while a BookedListAdapter built with the same listener lists the event's bookings. A fetch
 * happens only when getEventDetail is called, and until one succeeds every getter returns null or
 * a localized "not available" text. On success the mapped event goes to the adapter, the bound
 * views and the list are refreshed, and the listener hears onEventLoaded. On failure the listener
 * hears onEventLoaded too, and the earlier state is left unchanged.
 */
package com.sellalin.jmsenduserapp.events.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.events.adapter.BookedListAdapter;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.mappers.event.Event;
import com.sellalin.jmsenduserapp.model.business.mappers.event.EventMapperKt;
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.events.EventsResponseDetails;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class EventDetailViewModel extends BaseObservable {

    protected Context context;
    private String eventId;
    /**
     * Public so layouts can bind the list to it; it is given the same listener as this view model.
     */
    public BookedListAdapter adapter;
    private Event eventDetail;
    protected Listener listener;

    /**
     * The listener is required because both fetch callbacks call it with no null check.
     */
    public EventDetailViewModel(Context context, String eventId, @NonNull Listener listener) {
        this.eventId = eventId;
        this.context = context;
        adapter = new BookedListAdapter(context,listener);
        this.listener = listener;

    }

    public void getEventDetail() {
        // The request runs on the io scheduler and results arrive on the main thread, because the
        // callbacks touch bound views and the adapter.
        JWServicesFactory.Parking.INSTANCE.getEventService().getEventsById(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventsResponseDetails>() {
                    @Override
                    public void accept(@NonNull EventsResponseDetails eventsResponse) throws Exception {

                        eventDetail = EventMapperKt.toEventDetails(eventsResponse.item, context);
                        adapter.setEvent(eventDetail);
                        // notifyChange refreshes every bindable getter at once, since each of them
                        // reads eventDetail.
                        notifyChange();
                        adapter.notifyDataSetChanged();
                        listener.onEventLoaded();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        // Reported on error too, so a caller waiting for the load is told it
                        // ended; eventDetail keeps its previous value.
                        listener.onEventLoaded();

                    }
                });
    }

    @Bindable
    public String getDay() {

        String day = null;
        if (eventDetail != null && eventDetail.getDisplayStartDate() != null) {
            // Offset 0 is passed, so the display start date is used without any offset; the "dd"
            // pattern gives the two-digit day, such as 07.
            JMSDate compare = new JMSDate(eventDetail.getDisplayStartDate(), 0);
            day = DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(context, "dd", compare.toJodaDateTime(), null);

        }

        return day;


    }

    @Bindable
    public String getMonth() {

        String month = null;
        if (eventDetail != null && eventDetail.getDisplayStartDate() != null) {
            JMSDate compare = new JMSDate(eventDetail.getDisplayStartDate(), 0);
            // The month pattern is itself a localized string, and the result is upper-cased; for
            // example, a pattern of MMM would give JAN.
            month = DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(context, JWLocalizer.get(R.string.generic_format_month, context), compare.toJodaDateTime(), null).toUpperCase();

        }

        return month;


    }

    @Bindable
    public String getTitle() {

        String title = null;
        if (eventDetail != null && eventDetail.getTitle() != null) {
            title = eventDetail.getTitle();

        }
        return title;


    }

    @Bindable
    public String getDescription() {

        String description = null;
        if (eventDetail != null && eventDetail.getDescription() != null) {
            description = eventDetail.getDescription();

        }
        return description;


    }

    @Bindable
    public String getSchedule() {

        String schedule;
        // Both ends are needed; if either is missing, the whole schedule falls back to one
        // localized message.
        if (eventDetail != null && eventDetail.getDisplayStartDate() != null && eventDetail.getDisplayEndDate() != null) {
            JMSDate startDate = new JMSDate(eventDetail.getDisplayStartDate(), 0);
            JMSDate endDate = new JMSDate(eventDetail.getDisplayEndDate(), 0);

            String year = DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(context, R.string.generic_format_dateTime, startDate.toJodaDateTime(), null);
            // The result reads "start - end", with each side formatted by the locale's date-time
            // pattern.
            schedule = year + " - " + DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(context, R.string.generic_format_dateTime, endDate.toJodaDateTime(), null);

        } else {
            schedule = JWLocalizer.get(R.string.eventDetails_schedule_notAvailable, context);
        }
        return schedule;

    }

    @Bindable
    public String getAddress() {

        // Each contact getter returns the event's value or, when there is no event or no value,
        // its own localized "not available" text.
        return eventDetail != null && eventDetail.getAddress() != null ? eventDetail.getAddress() : JWLocalizer.get(R.string.eventDetails_address_notAvailable, context);

    }

    @Bindable
    public String getEmail() {

        return eventDetail != null && eventDetail.getEmail() != null ? eventDetail.getEmail() : JWLocalizer.get(R.string.eventDetails_email_notAvailable, context);

    }

    @Bindable
    public String getPhone() {

        return eventDetail != null && eventDetail.getPhoneNumber() != null ? eventDetail.getPhoneNumber() : JWLocalizer.get(R.string.eventDetails_phone_notAvailable, context);

    }

    @Bindable
    public String getWebSite() {

        return eventDetail != null && eventDetail.getWebSite() != null ? eventDetail.getWebSite() : JWLocalizer.get(R.string.eventDetails_web_notAvailable, context);

    }

    @Bindable
    public Event getEvent() {

        return eventDetail;

    }

    /**
     * Adapter for imageUrlEventDetail: a null url clears the image rather than being parsed, since
     * Uri.parse does not accept null.
     */
    @BindingAdapter("imageUrlEventDetail")
    public static void loadImage(SimpleDraweeView view, String url) {
        if (url != null) {
            view.setImageURI(Uri.parse(url));
        } else {
            view.setImageURI((Uri) null);
        }
    }

    @Bindable
    public String getImageUrl() {
        return eventDetail != null && eventDetail.getImageUrl() != null ? eventDetail.getImageUrl() : null;

    }


    /**
     * Extends the booked-card listener so that one screen handles both pay taps and load
     * completion.
     */
    public interface Listener extends BookedCardViewModel.Listener {

        void onEventLoaded();
    }

}
