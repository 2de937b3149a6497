/*
 * A CardView subclass that adds no behaviour; its three constructors pass context, attributes and
 * default style straight to CardView so it can be created in code or inflated from XML.
 */
package com.sellalin.jmsenduserapp.prebooking.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class ParkingCard extends CardView {
    public ParkingCard(Context context) {
        super(context);
    }

    public ParkingCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkingCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
