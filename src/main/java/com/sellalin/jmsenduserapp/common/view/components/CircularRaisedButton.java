/*
 * A round button that draws its normal content and then writes an extra label bent along the upper
 * half of a circle. All constructors end in setup, which applies fixed padding, text colors,
 * background, font and capitals. The two setters only store values, and draw reads them on each
 * pass.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public class CircularRaisedButton extends AppCompatButton {

    /**
     * Must be set to a non-null string before the first draw, because draw measures it with
     * length().
     */
    private String circularText;
    /**
     * Extra inset in pixels between the view edge and the arc; defaults to 5.
     */
    private int gap = 5;

    public CircularRaisedButton(Context context) {
        // The shorter constructors pass the borderless button style rather than 0 as the default
        // style.
        super(context, null, android.R.attr.borderlessButtonStyle);
        setup(null, 0);
    }

    public CircularRaisedButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        setup(attrs, 0);
    }

    public CircularRaisedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs, defStyleAttr);
    }

    private void setup(AttributeSet attrs, int defStyleAttr) {
        setPadding(
                JMSUtils.getDimensionInDp(getContext(), R.dimen.raised_button_padding),
                JMSUtils.getDimensionInDp(getContext(), R.dimen.raised_button_padding),
                JMSUtils.getDimensionInDp(getContext(), R.dimen.raised_button_padding),
                JMSUtils.getDimensionInDp(getContext(), R.dimen.raised_button_padding)
        );

        setTextColor(getResources().getColorStateList(R.color.raised_button_text_colors));
        setBackgroundResource(R.drawable.circular_raised_button);
        setTextColor(getResources().getColorStateList(R.color.raised_button_text_colors));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, JMSUtils.getDimensionInDp(getContext(), R.dimen.text_size_normal));
        setTypeface(WLFonts.Type.regular.getTypeface());
        setAllCaps(true);
    }

    /**
     * Stores the text only; it shows up the next time the view draws.
     */
    public void setCircularText(String circularText) {
        this.circularText = circularText;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        // Uses the smaller measured side, so the circle fits a square at the top-left corner.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // style
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(WLColors.Type.light.get());
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.text_size_medium));
        textPaint.setTypeface(WLFonts.Type.regular.getTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);

        //get text size
        Rect bounds = new Rect();
        textPaint.getTextBounds(circularText, 0, circularText.length(), bounds);
        // The text height pulls the arc inward, so the glyphs that rise above the path stay inside
        // the square.
        int h = bounds.height();

        // For example, with size 100, gap 5 and h 12, the oval runs from 17 to 83 on both axes.
        RectF oval = new RectF(gap + h, gap + h, size - h - gap, size - h - gap);
        Path arcPath = new Path();
        // Starts at 180 degrees (left) and sweeps 180 degrees clockwise through the top to the
        // right, so the text reads left to right.
        arcPath.addArc(oval, 180, 180);

        // Centre alignment with zero offsets centres the label on the top of the arc.
        canvas.drawTextOnPath(circularText, arcPath, 0, 0, textPaint);
    }


}
