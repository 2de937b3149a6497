/*
 * Button that styles itself at construction: localized text from the localizer attribute, one of
 * three background drawables with matching text colors, normal text size, semibold typeface and
 * all caps. The style attributes inverted and round pick the drawable. When attributes are null,
 * every lookup falls back to its default, which gives the rounded, non-inverted look.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public class RaisedButton extends AppCompatButton {


    public RaisedButton(Context context) {
        // The one- and two-argument constructors hand borderlessButtonStyle to the superclass but
        // 0 to setup, so the inverted and round lookup reads only the XML attributes and the
        // theme, not that style.
        super(context, null, android.R.attr.borderlessButtonStyle);
        setup(null, 0);
    }

    public RaisedButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        setup(attrs, 0);
    }

    public RaisedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs, defStyleAttr);
    }

    private void setup(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.localizer);
        if (typedArray.hasValue(R.styleable.localizer_text)) {
            int localizedStringId = typedArray.getResourceId(R.styleable.localizer_text, 0);
            if (localizedStringId != 0) {
                this.setText(JWLocalizer.get(localizedStringId, getContext()));
            }
        }
        typedArray.recycle();

        // This color is set here and then set again in both branches below, so the final color
        // always matches the chosen background.
        setTextColor(getResources().getColorStateList(R.color.raised_button_text_colors));

        typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.style, defStyleAttr, 0);

        boolean inverted = typedArray.getBoolean(R.styleable.style_inverted, false);

        if (inverted) {
            setBackgroundResource(R.drawable.raised_btn_inversed);
            setTextColor(getResources().getColorStateList(R.color.raised_button_text_colors_inversed));
        } else {
            // Rounded is the default when unset. Ignored when inverted is true, so inverted
            // buttons always use the inversed drawable.
            boolean round = typedArray.getBoolean(R.styleable.style_round, true);
            if (!round) {
                setBackgroundResource(R.drawable.raised_btn_square);
            } else {
                setBackgroundResource(R.drawable.raised_btn);
            }
            setTextColor(getResources().getColorStateList(R.color.raised_button_text_colors));
        }
        typedArray.recycle();

        // Applied last, so these override any text size, typeface or caps setting given in XML.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, JMSUtils.getDimensionInDp(getContext(), R.dimen.text_size_normal));
        setTypeface(WLFonts.Type.semibold.getTypeface());
        setAllCaps(true);
    }
}
