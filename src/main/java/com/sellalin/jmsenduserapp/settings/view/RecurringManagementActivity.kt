/*
 * Shows the subscriptions that renew automatically in a list run by RecurringManagementViewModel,
 * and lets the user open or disable each one. The activity only pushes the list fragment into
 * frame_container. The fragment builds the view model with itself as listener, starts the load
 * with the spinner on and turns the spinner off in onFetched. A left swipe asks for confirmation
 * and then calls disable with a callback, which reloads on success or puts the card back and shows
 * an error.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.databinding.RecurringManagementFragmentBinding
import com.sellalin.jmsenduserapp.settings.adapter.RecurringManagementAdapter
import com.sellalin.jmsenduserapp.settings.listener.RecurringManagementActionListener
import com.sellalin.jmsenduserapp.settings.viewmodel.RecurringManagementViewModel
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

/**
 * The subscriptions that renew automatically. The list is the first screen of frame_container, so
 * RecurringEditFragment, pushed over it, pops back to it.
 */
class RecurringManagementActivity : JMSActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.first_setup_activity)

        pushFragment(RecurringManagementFragment(), R.id.frame_container)
    }

    override fun hasParentActivity(): Boolean = true

    /**
     * A tap on a subscription opens its card choice; a left swipe turns its automatic renewal off
     * once confirmed.
     */
    class RecurringManagementFragment : JMSGenericFragment(), RecurringManagementActionListener {

        /**
         * Both are set in onCreateView. Before that, askToDisable returns at once and onFetched
         * does nothing.
         */
        private var binding: RecurringManagementFragmentBinding? = null
        private var viewModel: RecurringManagementViewModel? = null

        override fun getTitle(): String = JWLocalizer.get(R.string.user_subscriptions_title, activity)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // Built again with the view, so coming back from the edit screen reloads the list.
            val viewModel = RecurringManagementViewModel(activity, this)
            this.viewModel = viewModel
            val binding = RecurringManagementFragmentBinding.inflate(inflater, container, false)
            this.binding = binding
            binding.viewModel = viewModel

            val recyclerView = binding.recyclerView
            recyclerView.layoutManager = LinearLayoutManagerWrapper(activity)
            recyclerView.adapter = viewModel.adapter
            // Click listeners follow the rows as they attach and detach. Only subscription cards
            // open the edit screen; other rows ignore taps.
            recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.setOnClickListener {
                        val holder = recyclerView.getChildViewHolder(view)
                        if (holder is RecurringManagementAdapter.SubscriptionManagmentCardViewHolder) {
                            // getAlternativeCards gives the item for this position, which is
                            // passed to RecurringEditFragment here and to disable on a swipe.
                            val recurring = viewModel.adapter.getAlternativeCards(holder.adapterPosition)
                            pushFragment(RecurringEditFragment.newInstance(recurring), R.id.frame_container)
                        }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    view.setOnClickListener(null)
                }
            })
            // No drag directions are allowed and left is the only swipe; getSwipeDirs narrows that
            // to subscription cards.
            ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                        if (viewHolder is RecurringManagementAdapter.SubscriptionManagmentCardViewHolder) ItemTouchHelper.LEFT else 0

                // Rows can't be reordered.
                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The swiped card stays off screen until an answer in the dialog calls
                    // notifyItemChanged or a reload replaces the list.
                    askToDisable(viewHolder.adapterPosition)
                }
            }).attachToRecyclerView(recyclerView)

            binding.swipeContainer.setColorSchemeColors(WLColors.Type.primary.get())
            binding.swipeContainer.setOnRefreshListener { viewModel.reload() }
            // The spinner is on before the first load and stays on until onFetched.
            binding.swipeContainer.isRefreshing = true
            viewModel.load()

            return binding.root
        }

        private fun askToDisable(position: Int) {
            val viewModel = viewModel ?: return
            // The position is captured now and used again by both buttons to restore the card.
            val recurring = viewModel.adapter.getAlternativeCards(position)
            AlertDialog.Builder(activity)
                    .setTitle(JWLocalizer.get(R.string.seasonal_renewSettings_automatically_title, activity))
                    .setMessage(JWLocalizer.get(R.string.user_subscriptions_disable_message, activity))
                    .setPositiveButton(JWLocalizer.get(R.string.generic_yes, activity)) { dialog, _ ->
                        dialog.dismiss()
                        (activity as JMSActivity).showProgressDialog()
                        // The callback can come after the fragment has left its activity, and then
                        // it returns before touching any view.
                        viewModel.disable(recurring) { success ->
                            val jmsActivity = activity as JMSActivity? ?: return@disable
                            jmsActivity.hideProgressDialog()
                            if (success) {
                                // The reload shows the spinner, which onFetched ends.
                                binding?.swipeContainer?.isRefreshing = true
                                viewModel.reload()
                            } else {
                                // A failed disable puts the swiped card back in place.
                                viewModel.adapter.notifyItemChanged(position)
                                jmsActivity.showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, jmsActivity), JWLocalizer.get(R.string.generic_error, jmsActivity))
                            }
                        }
                    }
                    .setNegativeButton(JWLocalizer.get(R.string.generic_no, activity)) { dialog, _ ->
                        // Brings the swiped card back.
                        viewModel.adapter.notifyItemChanged(position)
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .show()
        }

        /**
         * Called back by the view model, which was given this fragment as listener. It ends the
         * spinner started before load, before reload or by a pull.
         */
        override fun onFetched() {
            binding?.swipeContainer?.isRefreshing = false
        }
    }
}
