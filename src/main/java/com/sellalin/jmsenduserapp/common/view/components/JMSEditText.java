/*
 * Edit text that, in every constructor, applies the regular typeface and the secondary-text colour
 * to hints. These are set after the superclass has read the XML attributes, so they replace any
 * typeface or hint colour given in layouts.
 */
package com.sellalin.jmsenduserapp.common.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

public class JMSEditText extends EditText {

  public JMSEditText(Context context) {
    super(context);
    setup();
  }

  public JMSEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup();
  }

  public JMSEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup();
  }

  private void setup() {
    setTypeface(WLFonts.Type.regular.getTypeface());
    setHintTextColor(WLColors.Type.secondaryText.get());
  }
}
