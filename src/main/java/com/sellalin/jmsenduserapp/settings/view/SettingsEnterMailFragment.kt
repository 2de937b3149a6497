/*
 * Lets the user type an extra e-mail address and hands it to a loading activity that adds it.
 * onCreate first builds the loading-activity manager. Only if the inherited viewModel is still
 * null does it then build a SettingsEnterMailViewModel, whose next action sends the typed address
 * under "EXTRA_EMAIL" and starts that activity for a result. The result returns through
 * onActivityResult to the manager, whose listener pops this fragment on success and only logs on
 * failure.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity
import com.sellalin.jmsenduserapp.databinding.EnterEmailFragmentBinding
import com.sellalin.jmsenduserapp.seasonal.listener.EnterMailActionListener
import com.sellalin.jmsenduserapp.seasonal.view.MailFragment
import com.sellalin.jmsenduserapp.settings.viewmodel.SettingsEnterMailViewModel
import com.brivemex.common.utils.JWLocalizer
import timber.log.Timber

class SettingsEnterMailFragment : MailFragment() {

    private var addSecondaryEmailManager: AddSecondaryEmailLoadingActivity.Manager? = null

    override fun getTitle(): String {
        return JWLocalizer.get(R.string.user_settings_emails_addSecondary, activity as Context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the view model is built so the next action can reach the manager;
        // onNextClicked uses ?., so without a manager a click would do nothing.
        initAddSecondaryMailLoadingActivity()

        if (viewModel == null) {
            viewModel = SettingsEnterMailViewModel(activity as Context, object : EnterMailActionListener {
                override fun onNextClicked() {
                    val params = Bundle()
                    // The address is read from the view model at click time, not when the listener
                    // is built.
                    params.putString("EXTRA_EMAIL", viewModel!!.getEmail())
                    addSecondaryEmailManager?.startForResult(this@SettingsEnterMailFragment, params)
                }
            })
        }
    }

    private fun initAddSecondaryMailLoadingActivity() {
        addSecondaryEmailManager = AddSecondaryEmailLoadingActivity.Manager(activity)
        addSecondaryEmailManager!!.setListener(object : JMSLoadingActivity.JMSLoadingActivityListener<Void, Void> {
            override fun onSuccess(result: Void?) {
                Timber.d("onSuccess() called with: result = [$result]")
                // Success closes this screen, while failure leaves the user on it with the typed
                // address.
                popLastFragment()
            }

            override fun onFailed(result: Void?) {
                Timber.d("onFailed() called with: error = [$result]")
            }

        })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.enter_email_fragment, container, false)

        val binding = DataBindingUtil.bind<EnterEmailFragmentBinding>(view)
        // onCreate has already run by now, so viewModel is set when it is bound to the layout.
        binding!!.viewModel = viewModel

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager returns true for a result it handled; any other result goes on to the base
        // class.
        if (addSecondaryEmailManager != null && addSecondaryEmailManager!!.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
