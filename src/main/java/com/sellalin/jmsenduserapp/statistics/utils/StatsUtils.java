/*
 * Maps a statistic type to its white-label colour as an int.
 */
package com.sellalin.jmsenduserapp.statistics.utils;

import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class StatsUtils {
  public static int getStatsTypeIntColor(StatsType statsType) {
    int statsColor;
    switch (statsType) {
      case TIME:
        statsColor = WLColors.Type.statisticTime.get();
        break;
      case MONEY:
        statsColor = WLColors.Type.statisticMoney.get();
        break;
      // PARKINGS_COUNT, and any type other than TIME or MONEY, gets the parkings colour.
      default:
        statsColor = WLColors.Type.statisticNumberOfParkings.get();
        break;
    }
    return statsColor;
  }
}
