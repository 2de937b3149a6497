package com.sellalin.jmsenduserapp.lite.view;

import android.content.Context;

import com.sellalin.jmsenduserapp.lite.listener.StatsCardActionListener;
import com.sellalin.jmsenduserapp.statistics.model.StatsType;
import com.sellalin.jmsenduserapp.statistics.view.StatsCard;
import com.sellalin.jmsenduserapp.statistics.viewmodel.StatsCardViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Card set-up shared by the statistics fragments: one view model per stats type, kept so the
 * totals can be set on it when they arrive.
 */
public class CommonsInFragmentStats {

    private final Map<StatsType, StatsCardViewModel> statsCardViewModels = new HashMap<>();

    /**
     * Binds a new view model of the given type to the card and returns the card.
     */
    public StatsCard initStatsCard(Context context, StatsCard statsCard, StatsCardActionListener actionListener, StatsType statsType) {
        StatsCardViewModel statsCardViewModel = new StatsCardViewModel(context, actionListener, statsType);
        // A second card of the same type replaces the earlier view model in the map; the earlier
        // card stays bound to its own.
        statsCardViewModels.put(statsType, statsCardViewModel);
        statsCard.setup(statsCardViewModel);
        return statsCard;
    }

    /**
     * Null until initStatsCard has run for that type.
     */
    public StatsCardViewModel getStatsCardViewModel(StatsType statsType) {
        return statsCardViewModels.get(statsType);
    }
}
