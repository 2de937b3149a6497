package com.sellalin.jmsenduserapp.region.view

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.sellalin.jmsenduserapp.JMSApplication
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.databinding.RegionFragmentBinding
import com.sellalin.jmsenduserapp.region.listener.RegionActionListener
import com.sellalin.jmsenduserapp.region.viewmodel.RegionViewModel
import com.sellalin.jmsenduserapp.splashscreen.view.SplashScreenActivity
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.JWSdkEnvironment

/**
 * Choice of the server region, opened by the splash screen when none is set and by the settings.
 * Continuing with a new region starts the SDK on it and goes back through the splash screen.
 */
class RegionActivity : JMSActivity(), RegionActionListener {

    /**
     * The region set when the screen opened. Null means none had been chosen.
     */
    private var previousRegion: JWSdkEnvironment.Region? = null

    override fun getActivityTitle(): String = JWLocalizer.get(R.string.settings_regionSetup, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view model, which shows it as the initial selection.
        previousRegion = settings.region
        setContentView(R.layout.first_setup_activity)
        setupToolbar()

        val binding = RegionFragmentBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.frame_container), true)
        val viewModel = RegionViewModel(this, this, previousRegion)
        binding.viewModel = viewModel
        binding.recyclerView.adapter = viewModel.adapter
    }

    // Opened by the splash screen there is nothing to go back to.
    override fun hasParentActivity() = previousRegion != null

    override fun onContinueClicked() {
        // With nothing chosen yet, the screen stays open.
        val region = settings.region ?: return
        // An unchanged region restarts nothing.
        if (region == previousRegion) {
            finish()
            return
        }

        // A change of region drops the data of the previous one; the first choice only starts the
        // SDK, as JMSApplication does at start when a region is set.
        JMSApplication.get(this).startJWSynchronization(previousRegion != null)
        // The splash screen takes over routing for the new region.
        startActivity(Intent(this, SplashScreenActivity::class.java))
        if (previousRegion != null) {
            // The screens of the previous region's session close.
            sendBroadcast(Intent(ACTION_INVALID_AUTHENTICATION))
        }
        // Finished in every path that got this far, so back never returns to the choice.
        finish()
    }
}
