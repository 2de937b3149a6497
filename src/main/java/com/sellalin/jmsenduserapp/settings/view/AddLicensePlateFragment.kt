package com.sellalin.jmsenduserapp.settings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity
import com.sellalin.jmsenduserapp.databinding.AddLicensePlateBinding
import com.sellalin.jmsenduserapp.settings.actionlistener.AddLicensePlateActionListener
import com.sellalin.jmsenduserapp.settings.viewmodel.AddLicensePlateViewModel
import com.brivemex.common.utils.JWLocalizer
import timber.log.Timber

/**
 * Form for a new licence plate; saving sends it through AddLicensePlateLoadingActivity and, on
 * success, returns to the list.
 */
class AddLicensePlateFragment : JMSGenericFragment(), AddLicensePlateActionListener {

    /**
     * Created in onCreate. The safe calls cover use before that.
     */
    private var viewModel: AddLicensePlateViewModel? = null
    private var addLicensePlateManager: AddLicensePlateLoadingActivity.Manager? = null
    /**
     * Kept for onUpdateEditText. It is null before onCreateView, and the call then does nothing.
     */
    private var binding: AddLicensePlateBinding? = null

    override fun getTitle(): String {
        return JWLocalizer.get(R.string.user_licensePlate_title, activity as Context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate so it exists before any activity result can come back.
        addLicensePlateManager = AddLicensePlateLoadingActivity.Manager(activity)
        addLicensePlateManager!!.setListener(object : JMSLoadingActivity.JMSLoadingActivityListener<Void, Void> {
            override fun onSuccess(result: Void?) {
                // Success returns to the plate list.
                popLastFragment()
            }

            override fun onFailed(result: Void?) {
                // The loading screen showed the error; the form stays for another try.
                Timber.d("onFailed() called with: error = [$result]")
            }
        })

        viewModel = AddLicensePlateViewModel(activity, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = AddLicensePlateBinding.inflate(inflater, container, false)
        binding.cardViewModel = viewModel
        this.binding = binding
        return binding.root
    }

    override fun onSavePressed() {
        hideKeyboard()
        val params = Bundle()
        // The plate as held by the view model, passed under EXTRA_LICENSE.
        params.putString(AddLicensePlateLoadingActivity.EXTRA_LICENSE, viewModel?.licensePlate)
        // The outcome comes back through onActivityResult to the listener above.
        addLicensePlateManager?.startForResult(this, params)
    }

    override fun onUpdateEditText() {
        // The upper-cased plate is bound now, which puts the cursor at the start; it goes back to
        // the end of the field, where the next letter is typed.
        val binding = this.binding ?: return
        binding.executePendingBindings()
        binding.licensePlateField.setSelection(binding.licensePlateField.length())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager claims only its own results. Anything else goes to the superclass.
        if (addLicensePlateManager != null && addLicensePlateManager!!.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
