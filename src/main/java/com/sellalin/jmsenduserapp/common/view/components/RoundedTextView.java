/*
 * LinearLayout that hosts a single JMSTextView and tints its own background. Setup creates that
 * child, styles it, and installs a rounded drawable unless the layout already gave
 * android:background. The attribute constructors then tint the background with
 * roundedBackgroundColor or the primary color. The text setters forward to the child, and two
 * binding adapters expose tinting and text color.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

/**
 * This class is used as a background for rounded TextViews and LinearLayouts. We can change the
 * text color, or the color of the background.
 */
public class RoundedTextView extends LinearLayout {

    private TextView textViewTitle;

    public RoundedTextView(Context context) {
        super(context, null, android.R.attr.borderlessButtonStyle);
        setup(true);
    }


    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        // The default drawable is only installed when android:background is absent; an XML
        // background is kept and tinted instead. attrs must be non-null here.
        setup(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedTextView, 0, 0);
        try {
            // The one-argument constructor skips this step, so its background stays untinted.
            setBackgroundColor(typedArray.getInt(R.styleable.RoundedTextView_roundedBackgroundColor, WLColors.Type.primary.get()));
        } finally {
            typedArray.recycle();
        }
    }

    public RoundedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedTextView, 0, 0);
        try {
            setBackgroundColor(typedArray.getInt(R.styleable.RoundedTextView_roundedBackgroundColor, WLColors.Type.primary.get()));
        } finally {
            typedArray.recycle();
        }
    }

    private void setup(boolean setupBackground) {
        if (setupBackground) {
            setBackground(JMSUtils.getDrawable(getContext(), R.drawable.rounded_text_view_solid));
        }
        // The child is built in code, so JMSTextView applies no attributes to it and only the
        // styling below takes effect.
        textViewTitle = new JMSTextView(getContext());
        // Dimension related attributes
        textViewTitle.setLines(1);
        // Color, font and font-style related attributes
        textViewTitle.setTypeface(WLFonts.Type.semibold.getTypeface());
        setTextColor(WLColors.Type.light.get());
        // Goes through the overload below, which takes a dimension resource id rather than a size.
        setTextSize(R.dimen.text_size_small);

        setMinimumHeight(textViewTitle.getMinHeight());

        addView(textViewTitle);
    }

    /**
     * Takes a dimen resource id and converts it to whole pixels, so a raw number passed here is
     * read as an id.
     */
    public void setTextSize(@DimenRes int size) {
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(size));
    }

    public void setTextColor(@ColorInt int color) {
        textViewTitle.setTextColor(color);
    }

    public void setSpannableText(SpannableString text) {
        textViewTitle.setText(text);
    }

    public void setText(String textTitle) {
        textViewTitle.setText(textTitle);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // MULTIPLY scales each channel by the color: a white pixel becomes exactly the color, and
        // a channel value of 128 against 200 gives about 100. The filter is set on the drawable
        // object itself.
        Drawable background = getBackground();
        background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        setBackground(background);
    }

    @BindingAdapter("component_color")
    public static void setColorFilterToDrawable(View view, @ColorInt int color) {
        Drawable background = view.getBackground();
        background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        view.setBackground(background);
    }

    @BindingAdapter("textColor")
    public static void setTextColor(View view, @ColorInt int color) {
        if (view instanceof RoundedTextView) {
            ((RoundedTextView) view).setTextColor(color);
        }
    }

}
