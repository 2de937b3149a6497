/*
 * A RelativeLayout drawn offscreen by MarkerGenerator to make map pin bitmaps. setup resets the
 * pin to a blank state for a given kind and selection: background, logo, arrow and selection dot,
 * with the text cleared. setRate can then replace the logo with a price label. The calls must come
 * in that order, because setup clears the text and shows the logo again, undoing any earlier
 * setRate.
 */
package com.sellalin.jmsenduserapp.aroundme.view.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingWithBookingCostInfos;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialArrowView;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.text.DecimalFormat;
import java.util.Currency;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context) {
        super(context);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarkerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setup(boolean isJP, boolean isSelected) {
        // The same colour fills the rounded body and the down arrow, so the pin reads as one
        // shape.
        int color = (isJP ? WLColors.Type.jpPin.get() : WLColors.Type.standardPin.get());

        JMSTextView textViewContent = findViewById(R.id.text_view_content);
        textViewContent.setText(null);


        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setCornerRadius(15.0F);
        bgShape.setColor(color);

        findViewById(R.id.view_content).setBackground(bgShape);

        ImageView imageView = findViewById(R.id.image_view);
        imageView.setImageResource(isJP ? R.drawable.marker_jp_logo : R.drawable.marker_p_logo);
        imageView.setVisibility(View.VISIBLE);

        TutorialArrowView tutorialArrowView = findViewById(R.id.view_arrow_down);
        tutorialArrowView.setArrow(TutorialArrowView.Arrow.Down);
        tutorialArrowView.setColor(color);

        View viewSelected = findViewById(R.id.view_selected);
        // INVISIBLE, unlike GONE, keeps the dot's space in the layout, so selection does not
        // change the layout.
        viewSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(Color.BLACK);    // If the color needs to be partially transparent use a 32-bit value such as 0x77ff0000
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setAntiAlias(true);
        viewSelected.setBackground(shapeDrawable);
    }

    /**
     * A booking cost takes precedence over the profile rate. When neither is present, the text is
     * cleared and the logo is shown again.
     */
    void setRate(Parking parking) {
        JMSTextView textViewContent = findViewById(R.id.text_view_content);
        View imageView = findViewById(R.id.image_view);

        if (MarkerGenerator.hasBookingCostInfo(parking)) {
            ParkingWithBookingCostInfos parkingWithBookingCostInfos = (ParkingWithBookingCostInfos) parking;
            Cost cost = parkingWithBookingCostInfos.getLowerBookingCostInfo().getCost();
            textViewContent.setText(JMSUtils.formatPrice(cost.getValue(), cost.getCurrency(), true));

            imageView.setVisibility(GONE);
        } else if (MarkerGenerator.hasRate(parking)) {
            // Formats to at most two decimals with trailing zeros dropped: 2.5 gives "2.5", 3.0
            // gives "3", and 1.256 gives "1.26".
            DecimalFormat df = new DecimalFormat("#0.##");

            // Currency.getInstance throws IllegalArgumentException for a code that is not a valid
            // ISO 4217 code. The symbol it returns depends on the default locale.
            String currency = Currency.getInstance(parking.getCurrencyCode()).getSymbol();
            // Builds two lines: the amount first, then the localized pin_rate text filled in with
            // the currency symbol.
            String rateText = df.format(parking.getParkingProfile().getRate()) + "\n" + JWLocalizer.get(R.string.pin_rate, getContext(), currency);

            textViewContent.setText(rateText);
            imageView.setVisibility(GONE);
        } else {
            textViewContent.setText(null);

            imageView.setVisibility(VISIBLE);
        }
    }
}
