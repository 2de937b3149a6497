/*
 * Routes clicks on pass cards to screens started from the held activity: a plain click opens the
 * detail screen that matches the pass type, and a use click records a tracking event and brings
 * digital ticketing to the front. Only transient cards and seasonal passes open a detail screen;
 * any other type is logged and ignored.
 */
package com.sellalin.jmsenduserapp.ticket.listener;

import android.app.Activity;

import com.sellalin.jmsenduserapp.bluepass.DigitalOperation;
import com.sellalin.jmsenduserapp.bluepass.DigitalTicketingTracker;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingActivity;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalDetailActivity;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.traking.TrackerAction;

import timber.log.Timber;

public class JPPassCardClickListenerImpl implements JpPassCardClickListener {
    private final Activity activity;

    public JPPassCardClickListenerImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(JPPass pass) {
        // This check means the else branches in pushDetailFragment and getJpPassId only ever
        // receive a Seasonal from this path.
        if (pass instanceof TransientCard || pass instanceof Seasonal) {
            pushDetailFragment(pass);
        } else
            Timber.w("onClickToUse: unexpected jp instance");
    }

    private void pushDetailFragment(JPPass ticket) {
        if (ticket instanceof TransientCard) {
            // false marks the screen as not following a booking, so no review prompt is asked for;
            // PassesActivity is given as the parent screen.
            TicketDetailActivity.start(activity,getJpPassId(ticket),false,
                    PassesActivity.class,TicketDetailActivity.class);
        } else {
            SeasonalDetailActivity.start(activity,getJpPassId(ticket),false,
                    PassesActivity.class,SeasonalDetailActivity.class);
        }
    }


    private String getJpPassId(JPPass ticket) {
        if (ticket instanceof TransientCard) {
            return ((TransientCard) ticket).getId();
        } else
            return ((Seasonal) ticket).getJwSeasonalId();
    }

    @Override
    public void onClickToUse(JPPass jpPass, JPPeripheral target) {
        // The tracking event, carrying the target peripheral, is sent before the digital ticketing
        // screen is brought forward.
        DigitalTicketingTracker.
                getInstance().execute(activity,
                new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_STARTED_FROM_PASSES_PAGE).setPeripheral(target).build());
        DigitalTicketingActivity.bringDigitalTicketingToFront(activity, jpPass);
    }

    @Override
    public void onPayButtonClicked(PassCardViewModel model) {

    }
}
