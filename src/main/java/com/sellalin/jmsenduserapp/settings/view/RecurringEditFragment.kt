/*
 * Shows an editable recurring seasonal subscription. newInstance stores the subscription in the
 * arguments, and onCreateView reads it back to build a RecurringEditViewModel, binds it to the
 * layout, gives its adapter to the list and loads it. The fragment passes itself to the view model
 * as the listener, so card choices come back through changeCreditCard, which shows the host's
 * progress dialog around the change.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.databinding.RecurringEditFragmentBinding
import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.model.business.seasonal.RecurringSeasonal
import com.sellalin.jmsenduserapp.settings.listener.RecurringEditActionListener
import com.sellalin.jmsenduserapp.settings.viewmodel.RecurringEditViewModel
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

class RecurringEditFragment : JMSGenericFragment(), RecurringEditActionListener {

    companion object {

        private const val CURRENT_CARD = "CURRENT_CARD"

        /**
         * Use this to create the fragment: onCreateView force-unwraps both the arguments and this
         * value, so a missing bundle or a null subscription throws there.
         */
        fun newInstance(recurringSubscription: RecurringSeasonal?): RecurringEditFragment{
            val bundle = Bundle()
            bundle.putParcelable(CURRENT_CARD, recurringSubscription)
            val recurringEditFragment = RecurringEditFragment()
            recurringEditFragment.arguments = bundle
            return recurringEditFragment
        }
    }

    private var binding: RecurringEditFragmentBinding? = null
    private var viewModel: RecurringEditViewModel? = null

    override fun getTitle(): String {
        return JWLocalizer.get(R.string.user_edit_subscriptions_title, activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val alternativeCard = arguments!!.getParcelable<RecurringSeasonal>(CURRENT_CARD)
        // The fragment hands itself in as the RecurringEditActionListener, which is how
        // changeCreditCard gets called.
        viewModel = RecurringEditViewModel(activity!!, alternativeCard!!, this)
        setHasOptionsMenu(true)
        binding = RecurringEditFragmentBinding.inflate(inflater, container, false)
        binding?.viewModel = viewModel

        binding?.recyclerView?.setAdapter(viewModel?.adapter)
        binding?.recyclerView?.setHasFixedSize(false)
        val layoutManager = LinearLayoutManagerWrapper(activity)
        binding?.recyclerView?.layoutManager = layoutManager
        // Pull-to-refresh is disabled, but the spinner is still given the white-label primary
        // color.
        binding?.swipeContainer?.isEnabled = false
        binding?.swipeContainer?.setColorSchemeColors(WLColors.Type.primary.get())

        viewModel?.load()

        return binding?.root
    }

    override fun changeCreditCard(creditCard: CreditCard) {
        showLoader()
        // The loader is hidden only when the view model calls this completion block.
        viewModel?.changeCreditCard(creditCard) {
            hideLoader()
        }
    }

    /**
     * Returns null until onCreateView has created the view model.
     */
    fun getItem(position: Int): CreditCard?{
        return viewModel?.adapter?.getAlternativeCards(position)
    }

    /**
     * The host must be a JMSActivity or null: any other activity makes this cast throw, and null
     * skips the dialog.
     */
    private fun showLoader(){
        (activity as JMSActivity?)?.showProgressDialog()
    }

    private fun hideLoader(){
        (activity as JMSActivity?)?.hideProgressDialog()
    }

}
