/*
 * Supplies the three statistics tabs (week, month and year), each a GraphFragment whose period
 * travels in its arguments under "STATS_PERIOD_EXTRA". Created fragments are cached in a
 * SparseArray by position. destroyItem drops the cache entry, so the next getItem for that
 * position builds a new fragment. Page titles are localized strings in upper case.
 */
package com.sellalin.jmsenduserapp.statistics.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.statistics.model.StatsPeriod;
import com.sellalin.jmsenduserapp.statistics.view.GraphFragment;
import com.brivemex.common.utils.JWLocalizer;

public class GraphPagerAdapter extends FragmentPagerAdapter {
  private static final int PASSES_TAB_COUNT = 3;

  private static final int WEEK_POSITION = 0;
  private static final int MONTH_POSITION = 1;
  private static final int YEAR_POSITION = 2;

  private final Context context;
  /**
   * Keyed by tab position. getItem reuses an entry, and destroyItem removes it.
   */
  private SparseArray<GraphFragment> registeredFragments = new SparseArray<>();

  public GraphPagerAdapter(Context context, FragmentManager fragmentManager) {
    super(fragmentManager);
    this.context = context;
  }

  @Override
  public Fragment getItem(int position) {
    GraphFragment fragment = registeredFragments.get(position);
    if (fragment == null) {
      fragment = new GraphFragment();

      // The fragment is cached before its arguments are set, but both happen before it is
      // returned.
      registeredFragments.put(position, fragment);

      Bundle bundle = new Bundle();
      switch (position) {
        case WEEK_POSITION:
          bundle.putSerializable("STATS_PERIOD_EXTRA", StatsPeriod.WEEK);
          break;
        case MONTH_POSITION:
          bundle.putSerializable("STATS_PERIOD_EXTRA", StatsPeriod.MONTH);
          break;
        // Any position other than 0 or 1 maps to YEAR; with a count of 3, only position 2 reaches
        // here.
        default:
          bundle.putSerializable("STATS_PERIOD_EXTRA", StatsPeriod.YEAR);
          break;
      }
      fragment.setArguments(bundle);
    }

    return fragment;
  }

  @Override
  public int getCount() {
    return PASSES_TAB_COUNT;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    String title;
    switch (position) {
      case WEEK_POSITION:
        title = JWLocalizer.get(R.string.statistics_week, context).toUpperCase();
        break;
      case MONTH_POSITION:
        title = JWLocalizer.get(R.string.statistics_month, context).toUpperCase();
        break;
      // As in getItem, every position past MONTH gets the year title.
      default:
        title = JWLocalizer.get(R.string.statistics_year, context).toUpperCase();
        break;
    }
    return title;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    registeredFragments.remove(position);
    super.destroyItem(container, position, object);
  }
}
