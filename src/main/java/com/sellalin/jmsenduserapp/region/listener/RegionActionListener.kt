package com.sellalin.jmsenduserapp.region.listener

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener

/**
 * Callback fired when the user continues from the region screen; the region is already saved.
 */
interface RegionActionListener : ViewModelActionListener {

    /**
     * RegionActivity reads the chosen region back from settings.
     */
    fun onContinueClicked()

}
