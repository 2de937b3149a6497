/*
 * Button with no background, even padding, a fixed text colour list and mixed-case text, whose
 * typeface follows an optional font_style attribute. setup runs after the superclass constructor,
 * so these settings replace any XML or style values for the same properties.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.sellalin.jmsenduserapp.R;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public class FlatButton extends AppCompatButton implements FontStyleConstants {

    public FlatButton(Context context) {
        super(context, null, 0);
        setup(null, 0);
    }

    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setup(attrs, 0);
    }

    public FlatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs, defStyleAttr);
    }

    /**
     * attrs is null when the one-argument constructor is used; the theme lookup then yields only
     * theme and default-style values.
     */
    private void setup(AttributeSet attrs, int defStyleAttr) {
        setAllCaps(false);
        setTextColor(getResources().getColorStateList(R.color.flat_button_text_colors));

        // Set the background here so it overrides whatever is set in XML
        setBackground(null);

        int p = getResources().getDimensionPixelOffset(R.dimen.margin);

        setPadding(p, p, p, p);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.font, defStyleAttr, 0);
        // If font_style is missing, the typeface from the superclass is kept.
        if (a.hasValue(R.styleable.font_style)) {
            // The value is read as a string and parsed: "3" picks semibold, an unknown number such
            // as "7" falls back to regular, and text that is not a number throws
            // NumberFormatException.
            switch (Integer.parseInt(a.getString(R.styleable.font_style))) {
                case LIGHT:
                    setTypeface(WLFonts.Type.light.getTypeface());
                    break;
                case REGULAR:
                    setTypeface(WLFonts.Type.regular.getTypeface());
                    break;
                case SEMIBOLD:
                    setTypeface(WLFonts.Type.semibold.getTypeface());
                    break;
                case BOLD:
                    setTypeface(WLFonts.Type.bold.getTypeface());
                    break;
                default:
                    setTypeface(WLFonts.Type.regular.getTypeface());
                    break;
            }
        }
    }
}
