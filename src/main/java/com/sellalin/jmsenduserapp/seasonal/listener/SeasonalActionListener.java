/*
 * Callbacks for the seasonal list screen. It covers synchronization success and failure, each
 * fetch result, general errors, item clicks, and clicks on the info part of an import result card.
 * It also inherits the conversion callbacks and the generic view-model callbacks.
 */
package com.sellalin.jmsenduserapp.seasonal.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;

public interface SeasonalActionListener extends ViewModelActionListener, SeasonalConversionListener {

    void onSeasonalSynchronized();
    void onSeasonalSynchronizeError();
    /**
     * The EndReached value tells the listener whether this fetch reached the end of the available
     * data.
     */
    void onSeasonalFetched(SeasonalActionListener.EndReached end);

    enum EndReached {
        YES,
        NO
    }

    void onError();

    void onItemClickListener(Seasonal seasonal);

    void onInfoInImportCardClickListener(ImportResult importResult, CardType cardType);
}
