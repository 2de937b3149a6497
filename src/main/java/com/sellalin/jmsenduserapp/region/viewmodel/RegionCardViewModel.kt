/*
 * Backs one selectable region card by turning its region into a localized label, which the
 * bindable getter exposes, and by turning a click on the card into a listener callback with the
 * region and the card's radio button. The listener must be assigned before the first click,
 * because the click handler dereferences it with !! and would throw otherwise.
 */
package com.sellalin.jmsenduserapp.region.viewmodel

import android.content.Context
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

import com.sellalin.jmsenduserapp.R
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.JWSdkEnvironment

class RegionCardViewModel(context: Context?, val region: JWSdkEnvironment.Region) : BaseObservable() {

    /**
     * This when has no else branch, so it must cover every Region constant, and a new region will
     * not compile until it gets a label here.
     */
    private val label = when(region) {
        JWSdkEnvironment.Region.US -> JWLocalizer.get(R.string.regionSetup_US, context)
        JWSdkEnvironment.Region.EU -> JWLocalizer.get(R.string.regionSetup_EU, context)
    }

    var listener: Listener? = null

    var regionClicked = object : View.OnClickListener {
        override fun onClick(view: View) {
            // The radio button sits in the card's outer layout, two levels above the clicked view
            val radioButton: RadioButton = ((view.parent as ViewGroup).parent as LinearLayout).findViewById(R.id.radioButton)

            // A NullPointerException is thrown here if no listener was set.
            listener!!.regionClicked(region, radioButton)
        }
    }

    @Bindable
    fun getCurrentRegion(): String {
        return label
    }

    interface Listener {

        fun regionClicked(region: JWSdkEnvironment.Region, radioButton: RadioButton)

    }
}
