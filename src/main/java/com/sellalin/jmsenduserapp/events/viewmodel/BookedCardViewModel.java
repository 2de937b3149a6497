/*
 * Presents one prebooked parking bundle for an event as a pass card. It fills the
 * PassCardViewModel contract from the event, parking and bundle given to the constructor, and adds
 * bindable values for the booking button, the expiry state and the entry and exit window. Data
 * binding reads the getters, the static adapter set paints a button background and dims it when
 * expired, and pay forwards a tap to whatever Listener was set. Many pass features are turned off
 * by returning null, false or 0. Bundle, parking and event are dereferenced without checks by the
 * getters that read them.
 */
package com.sellalin.jmsenduserapp.events.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.mappers.event.Bundle;
import com.sellalin.jmsenduserapp.model.business.mappers.event.Event;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import org.joda.time.DateTime;

public class BookedCardViewModel extends PassCardViewModel {
    protected Event event;
    protected Parking parking;
    protected Bundle bundle;
    protected Context context;
    /**
     * Null until setListener is called; pay ignores taps in that case.
     */
    protected Listener listener;

    public Bundle getBundle() {
        return bundle;
    }

    public Event getEvent() {
        return event;
    }

    @Override
    public String getQrCodeId() {
        // A booking has no QR code id, so null is returned.
        return null;
    }

    @Override
    public int getHeaderColor() {
        return WLColors.Type.bookedTicket.get();
    }

    @Nullable
    @Override
    public String getHeaderLabel() {
        return bundle.getTitle();
    }

    @Nullable
    @Override
    public Drawable getHeaderIcon() {
        Drawable drawable = JMSUtils.getDrawable(context, R.drawable.icon_menu_prebooking);
        // SRC_ATOP keeps the icon's alpha shape and replaces its colours with the light theme
        // colour.
        drawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    @Bindable
    public String getPayButtonLabel() {
        return JWLocalizer.get(R.string.eventDetails_book, context);
    }

    @Bindable
    public String getExpireButtonLabel() {

        return JWLocalizer.get(R.string.eventDetails_expired, context);

    }

    @Bindable
    public Boolean getExpire() {

        // Expired once the bundle's start instant, with its offset, lies before now; for example,
        // a start at 10:00 UTC checked at 10:01 UTC gives true.
        JMSDate compare = new JMSDate(bundle.getStartDate(), bundle.getStartDateOffset());
        return compare.toJodaUTCDateTime().isBefore(DateTime.now());
    }

    @Bindable
    public int getDrawableBackground() {


        return R.drawable.raised_btn_book;

    }


    /**
     * Runs for views that set both customBackground and expire: it loads the drawable and, when
     * expired, multiplies it by the bookedTicket colour at 20% alpha to mute it.
     */
    @BindingAdapter({"customBackground", "expire"})
    public static void set(TextView view, @DrawableRes int imageId, boolean expire) {
        Drawable mDrawable = ResourcesCompat.getDrawable(view.getContext().getResources(), imageId, null);

        int color = ResourcesCompat.getColor(view.getContext().getResources(), R.color.bookedTicket, null);

        // When not expired, the drawable is used without a filter.
        if (expire) {
            ColorFilter filter = new PorterDuffColorFilter(WLColors.colorWithAlpha(0.2f, color), PorterDuff.Mode.MULTIPLY);
            mDrawable.setColorFilter(filter);
        }


        view.setBackground(mDrawable);
    }

    @Bindable
    public Boolean getPayable() {

        return parking.isBookingAllowed();


    }

    @Bindable
    public String getEnterDate() {

        // Formats the bundle start with the locale's date-time pattern; any exception while
        // building or formatting the date gives the upper-cased localized "not available" text
        // instead.
        String payDate;
        try {
            JMSDate compare = new JMSDate(bundle.getStartDate(), bundle.getStartDateOffset());

            payDate = DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(context, R.string.generic_format_dateTime, compare.toJodaDateTime(), null);


        } catch (Exception ex) {
            payDate = JWLocalizer.get(R.string.booking_enterAfter_notAvailable, context);
            payDate = payDate.toUpperCase();
        }


        return payDate;

    }

    @Bindable
    public String getExitDate() {

        // Works like getEnterDate but uses the bundle's end date and end offset, with its own
        // fallback text.
        String payDate;

        try {
            JMSDate compare = new JMSDate(bundle.getEndDate(), bundle.getEndDateOffset());
            payDate = DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(context, R.string.generic_format_dateTime, compare.toJodaDateTime(), null);


        } catch (Exception ex) {
            payDate = JWLocalizer.get(R.string.booking_exitBefore_notAvailable, context);
            payDate = payDate.toUpperCase();
        }


        return payDate;

    }


    /**
     * What paying means is left to the listener; with none set, the call does nothing.
     */
    public void pay() {
        if (listener != null) {
            listener.onPay(this);
        }
    }


    @Nullable
    @Override
    public SpannableStringBuilder getTimerValueLabel() {
        return null;
    }

    @Nullable
    @Override
    public String getTimerLabel() {
        return null;
    }

    @Override
    public boolean showSynchronizingStatusIcon() {
        return false;
    }

    @Override
    public int getPassColor() {
        return 0;
    }

    @Override
    public int getQRCodeBackgroundColor() {
        return 0;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Nullable
    @Override
    public String getTypeName() {
        return JWLocalizer.get(R.string.pass_type_booking, context);
    }

    @Nullable
    @Override
    public Drawable getStatusHeaderIcon() {
        return null;
    }

    @Nullable
    @Override
    public String getStatusHeaderLabel() {
        return null;
    }

    @Nullable
    @Override
    public Drawable getTypeIcon() {
        return null;
    }

    @Nullable
    @Override
    public String getName() {
        return parking.getName();
    }

    @Nullable
    @Override
    public Parking getParking() {
        return parking;
    }

    @Override
    public boolean getTimerStopCondition() {
        return false;
    }

    @Nullable
    @Override
    public boolean isImageAvailable() {
        return true;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        // The image comes from the event, while the name comes from the parking.
        return event.getImageUrl();
    }

    @Nullable
    @Override
    protected Cost getCost() {
        // The price comes from the bundle and the currency from the parking, so both must be set.
        return new Cost(bundle.getUnitPrice(), parking.getCurrencyCode());
    }


    /**
     * The context goes to PassCardViewModel and is also kept here for localized strings and
     * drawables; the listener is attached later through setListener.
     */
    public BookedCardViewModel(Context context, Event event, Parking parking, Bundle bundle) {
        super(context);
        this.event = event;
        this.parking = parking;
        this.bundle = bundle;
        this.context = context;

    }

    /**
     * Implemented by screens that react when a booked card's pay action fires.
     */
    public interface Listener {
        void onPay(@NonNull BookedCardViewModel viewModel);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
