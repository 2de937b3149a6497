/*
 * Holds the region selection screen's state: an adapter seeded with the current region, which may
 * be null, and a continue handler that stores the adapter's selection and then notifies the action
 * listener.
 */
package com.sellalin.jmsenduserapp.region.viewmodel

import android.content.Context
import android.view.View

import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel
import com.sellalin.jmsenduserapp.region.adapter.RegionAdapter
import com.sellalin.jmsenduserapp.region.listener.RegionActionListener
import com.brivemex.sdk.api.JWSdkEnvironment

class RegionViewModel(context: Context, actionListener: RegionActionListener?, currentRegion: JWSdkEnvironment.Region?) : JMSViewModel<RegionActionListener>(context, actionListener) {

    var adapter = RegionAdapter(context, currentRegion)
    var continueClicked = View.OnClickListener {

        // The region is saved before the callback, so the listener already sees the new setting.
        settings.region = adapter.selectedRegion
        // The constructor accepts a null listener, but this line throws if one was passed.
        actionListener!!.onContinueClicked()
    }

    fun load() {

    }
}
