/*
 * Holds a statistics card's type and total, and derives what the card shows from them: the number,
 * its unit text, the title, the colour and the icon. setType must run before any getter, because
 * getTextToShow, getMessageText and getCircleIcon switch on type and would throw on a null enum.
 * For TIME the total is in seconds and is scaled to minutes or hours for display, and the unit
 * text follows the same thresholds. getNumberToShow and getTextToShow read the value stored by
 * setTotal, so that should also be set first.
 */
package com.sellalin.jmsenduserapp.statistics.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;

import java.text.DecimalFormat;
import java.util.Currency;

public class StatsCardCharacteristics {
  private static final int SECONDS_IN_A_MINUTE = 60;
  private static final int SECONDS_IN_A_HOUR = 3600;
  /**
   * Seconds for TIME, a currency amount for MONEY, and a count for PARKINGS_COUNT.
   */
  private float total = 0;
  private StatsType type;
  private boolean approximate = false;

  public void setType(StatsType type) {
    this.type = type;
  }

  public StatsType getType() {
    return type;
  }


  /**
   * For TIME, 45 s shows "0", 150 s becomes 2.5 minutes and rounds to "3", and 5400 s becomes 1.5
   * hours and rounds to "2".
   */
  public String getNumberToShow() {
    String numberToShow;
    if (type == StatsType.TIME) {
      if (total < SECONDS_IN_A_MINUTE) {
        numberToShow = formatNumber(0);
      } else if (total < SECONDS_IN_A_HOUR) {
        numberToShow = formatNumber(total / SECONDS_IN_A_MINUTE);
      } else {
        numberToShow = formatNumber(total / SECONDS_IN_A_HOUR);
      }
    } else {
      numberToShow = formatNumber(total);
    }
    return numberToShow;
  }

  /**
   * MONEY below 100 keeps two decimals, so 12.5 shows "12.50", while 250.4 rounds to "250".
   * DecimalFormat uses the default locale's separator. PARKINGS_COUNT truncates, so 3.9 shows "3".
   */
  private String formatNumber(float value) {
    String formattedString;
    if (type == StatsType.TIME) {
      formattedString = Integer.toString(Math.round(value));
    } else if (type == StatsType.MONEY) {
      if (value < 100) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        formattedString = decimalFormat.format(value);
      } else {
        formattedString = Integer.toString(Math.round(value));
      }
    } else {
      formattedString = Integer.toString((int) value);
    }

    return formattedString;
  }

  public boolean isApproximate() {
    return approximate;
  }

  public String getTextToShow(Context context) {
    String textToShow;
    switch (type) {
      case TIME:
        // Exactly 60 or 3600 seconds uses the singular unit. Totals under 3600, including those
        // under 60 that display "0", use "minutes".
        if (total == SECONDS_IN_A_MINUTE) {
          textToShow = JWLocalizer.get(R.string.statistics_minute, context);
        } else if (total == SECONDS_IN_A_HOUR) {
          textToShow = JWLocalizer.get(R.string.statistics_hour, context);
        } else if (total < SECONDS_IN_A_HOUR) {
          textToShow = JWLocalizer.get(R.string.statistics_minutes, context);
        } else {
          textToShow = JWLocalizer.get(R.string.statistics_hours, context);
        }
        break;
      case MONEY:
        // The currency code comes from settings; Currency.getInstance throws
        // IllegalArgumentException if the code is not a known ISO 4217 code.
        textToShow = Currency.getInstance(Settings.get(context).getCurrency()).getSymbol();
        break;
      default:
        textToShow = "";
        break;
    }
    return textToShow;
  }

  public String getMessageText(Context context) {
    String textToShow;
    switch (type) {
      case TIME:
        textToShow = JWLocalizer.get(R.string.statistics_tileTime_title, context);
        break;
      case MONEY:
        textToShow = JWLocalizer.get(R.string.statistics_tileMoney_title, context);
        break;
      default:
        textToShow = JWLocalizer.get(R.string.statistics_tileParkings_title, context);
        break;
    }
    return textToShow;
  }

  public int getCardColor() {
    return StatsUtils.getStatsTypeIntColor(type);
  }

  /**
   * The approximate flag is stored with the total and read through isApproximate.
   */
  public void setTotal(float total, boolean approximate) {
    this.total = total;
    this.approximate = approximate;
  }

  public Drawable getCircleIcon(Context context) {
    Drawable drawable;
    switch (type) {
      case TIME:
        drawable = JMSUtils.getDrawable(context, R.drawable.stat_time);
        break;
      case MONEY:
        drawable = JMSUtils.getDrawable(context, R.drawable.stat_money);
        break;
      default:
        drawable = JMSUtils.getDrawable(context, R.drawable.stat_number);
        break;
    }
    return drawable;
  }
}
