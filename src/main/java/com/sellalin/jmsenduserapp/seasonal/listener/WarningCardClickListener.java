/*
 * Clicks on an import result card pass that result and the card's type, or close the card.
 */
package com.sellalin.jmsenduserapp.seasonal.listener;

import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;

public interface WarningCardClickListener
{
    void onCardClick(ImportResult importResult, CardType cardType);
    void onCloseClick();
}
