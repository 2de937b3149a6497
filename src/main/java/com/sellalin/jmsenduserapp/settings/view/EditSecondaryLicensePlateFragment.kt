/*
 * Shows one licence plate and turns the user's choices into calls on an
 * EditLicensePlateCardViewModel, which reports back through onMakePrimary and onDeleted.
 * newInstance gives the fragment its plate and view model and registers the fragment as the view
 * model's listener. The view model calls askToMakePrimary and askToDelete, and each opens a
 * confirm dialog. A yes shows the host's progress dialog before the change starts, and the result
 * hides that dialog and then either pops back or shows a generic error.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.databinding.EditLicensePlateCardItemBinding
import com.sellalin.jmsenduserapp.model.business.LicensePlate
import com.sellalin.jmsenduserapp.settings.actionlistener.EditLicensePlateActionListener
import com.sellalin.jmsenduserapp.settings.viewmodel.EditLicensePlateCardViewModel
import com.brivemex.common.utils.JWLocalizer

/**
 * One licence plate: make it the primary one or delete it, each after the user confirms. Either
 * change, once the server accepts it, returns to the list.
 */
class EditSecondaryLicensePlateFragment : JMSGenericFragment(), EditLicensePlateActionListener {

    companion object {
        /**
         * The view model is wired here, so a fragment built any other way has none.
         */
        fun newInstance(licensePlate: LicensePlate, context: Context): EditSecondaryLicensePlateFragment {
            val fragment = EditSecondaryLicensePlateFragment()
            fragment.licensePlate = licensePlate
            fragment.viewModel = EditLicensePlateCardViewModel(context, licensePlate)
            // The fragment must be the listener before any ask or result callback can reach it.
            fragment.viewModel.setListener(fragment)
            return fragment
        }
    }

    private lateinit var licensePlate: LicensePlate
    private lateinit var viewModel: EditLicensePlateCardViewModel
    private var binding: EditLicensePlateCardItemBinding? = null

    override fun getTitle(): String = licensePlate.licensePlate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = EditLicensePlateCardItemBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.viewModel = viewModel
        // The header text is set straight from the plate, apart from the bound view model.
        binding.headerLicensePlate.text = licensePlate.licensePlate
        return binding.root
    }

    override fun askToMakePrimary() {
        // On cancel the switch is turned back off, so it doesn't show a primary plate that was
        // never made.
        showYesNoAlertDialog(JWLocalizer.get(R.string.settings_licensePlates_makePrimary_message, activity),
                { showLoader(); viewModel.makePrimary() },
                { binding?.switchUseSsl?.isChecked = false })
    }

    override fun onMakePrimary(success: Boolean) {
        hideLoader()
        if (success) {
            popLastFragment()
        } else {
            // A failed change also turns the switch back off.
            binding?.switchUseSsl?.isChecked = false
            showGenericErrorDialog()
        }
    }

    override fun askToDelete() {
        // Cancelling a delete leaves the screen as it is.
        showYesNoAlertDialog(JWLocalizer.get(R.string.settings_licensePlates_delete_message, activity),
                { showLoader(); viewModel.delete() },
                {})
    }

    override fun onDeleted(success: Boolean) {
        hideLoader()
        if (success) {
            popLastFragment()
        } else {
            showGenericErrorDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is told the fragment is gone, after the fragment's own teardown.
        viewModel.onDestroy()
    }

    /**
     * The host is cast to JMSActivity. Once the fragment is detached, activity is null and nothing
     * is shown.
     */
    private fun showLoader() {
        (activity as JMSActivity?)?.showProgressDialog()
    }

    private fun hideLoader() {
        (activity as JMSActivity?)?.hideProgressDialog()
    }

    private fun showGenericErrorDialog() {
        (activity as JMSActivity?)?.showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, activity), JWLocalizer.get(R.string.generic_error, activity))
    }

    private fun showYesNoAlertDialog(message: String, yesListener: () -> Unit, noListener: () -> Unit) {
        // The dialog can't be closed by back or by a touch outside it, so one of the two buttons
        // ends it. The chosen listener runs before the dismiss.
        AlertDialog.Builder(activity)
                .setTitle(JWLocalizer.get(R.string.generic_warning, activity))
                .setMessage(message)
                .setPositiveButton(JWLocalizer.get(R.string.generic_ok, activity)) { dialog, _ ->
                    yesListener()
                    dialog.dismiss()
                }
                .setNegativeButton(JWLocalizer.get(R.string.generic_cancel, activity)) { dialog, _ ->
                    noListener()
                    dialog.dismiss()
                }
                .setCancelable(false)
                .show()
    }
}
