/*
 * Switch whose label can be taken from the localizer by resource id and whose typeface follows the
 * font_style attribute, defaulting to regular. Both are read only when attributes are present, so
 * the one-argument constructor keeps the superclass's text and typeface.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.sellalin.jmsenduserapp.R;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public class JMSSwitch extends Switch implements FontStyleConstants {

  public JMSSwitch(Context context) {
    super(context);
    setup(null, 0);
  }

  public JMSSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup(attrs, 0);
  }

  public JMSSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup(attrs, defStyleAttr);
  }

  private void setup(AttributeSet attrs, int defStyleAttr) {
    if (attrs != null) {
      // localizer_text holds a resource id; the localized string for that id replaces the text,
      // and an id of 0 leaves the existing text.
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.localizer);

      if (typedArray.hasValue(R.styleable.localizer_text)) {
        int textResId = typedArray.getResourceId(R.styleable.localizer_text, 0);
        if (textResId != 0) {
          setText(JWLocalizer.get(textResId, getContext()));
        }
      }
      // Recycled before the variable is reused for the font attributes.
      typedArray.recycle();

      typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.font, defStyleAttr, 0);
      // Unlike FlatButton, a missing font_style still sets the regular typeface.
      if (!typedArray.hasValue(R.styleable.font_style)) {
        setTypeface(WLFonts.Type.regular.getTypeface());
      } else {
        // The value is parsed from a string: "1" picks light, unknown numbers pick regular, and
        // text that is not a number throws.
        switch (Integer.parseInt(typedArray.getString(R.styleable.font_style))) {
          case LIGHT:
            setTypeface(WLFonts.Type.light.getTypeface());
            break;
          case REGULAR:
            setTypeface(WLFonts.Type.regular.getTypeface());
            break;
          case BOLD:
            setTypeface(WLFonts.Type.bold.getTypeface());
            break;
          case SEMIBOLD:
            setTypeface(WLFonts.Type.semibold.getTypeface());
            break;
          default:
            setTypeface(WLFonts.Type.regular.getTypeface());
            break;
        }
      }
      typedArray.recycle();
    }
  }
}
