/*
 * Callbacks for the pay, open and use actions on a pass card.
 */
package com.sellalin.jmsenduserapp.ticket.listener;

import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;

public interface JpPassCardClickListener {
    void onPayButtonClicked(PassCardViewModel model);

    void onClick(JPPass jpPass);

    void onClickToUse(JPPass jpPass, JPPeripheral peripheral);
}
