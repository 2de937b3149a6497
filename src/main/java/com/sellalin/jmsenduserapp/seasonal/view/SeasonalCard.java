/*
 * A TicketCard with no behaviour of its own. It offers the three standard view constructors so it
 * can be built in code or inflated from XML with attributes and a style.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sellalin.jmsenduserapp.ticket.view.TicketCard;

public class SeasonalCard extends TicketCard {

    public SeasonalCard(Context context) {
        super(context);
    }

    public SeasonalCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeasonalCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
