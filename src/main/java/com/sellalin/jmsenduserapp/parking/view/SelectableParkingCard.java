/*
 * A CardView subclass that adds nothing of its own. Its three constructors only pass their
 * arguments on, so it behaves exactly like a plain CardView.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class SelectableParkingCard extends CardView {

    public SelectableParkingCard(Context context) {
        super(context);
    }

    public SelectableParkingCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableParkingCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
