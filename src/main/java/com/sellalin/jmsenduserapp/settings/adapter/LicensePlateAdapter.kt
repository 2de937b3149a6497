/*
 * Shows a user's license plates as sections: a header, the primary plate, a second header, then
 * the other plates. With no primary plate it shows one empty-state row instead. addSLicensePlate
 * loads data from a UserDTO. getItemCount and getItemViewType derive the row layout from that
 * data, and each bind creates a fresh view model.
 */
package com.sellalin.jmsenduserapp.settings.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.databinding.LicensePlateCardItemBinding
import com.sellalin.jmsenduserapp.databinding.LicensePlateHeaderBinding
import com.sellalin.jmsenduserapp.model.business.LicensePlate
import com.sellalin.jmsenduserapp.settings.viewmodel.LicensePlateCardViewModel
import com.sellalin.jmsenduserapp.settings.viewmodel.LicensePlateHeaderViewModel
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.services.authentication.response.UserDTO
import java.util.LinkedList

class LicensePlateAdapter(var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * These view type ids are returned by getItemViewType and matched in onCreateViewHolder.
     */
    private var TYPE_SECTION = 0
    private val TYPE_ITEM = 1
    private val TYPE_NO_ITEMS = 2
    /**
     * While this is null the adapter shows only the empty row, whatever otherLicencePlates holds.
     */
    private var primaryLicencePlate: String? = null
    private var otherLicencePlates = LinkedList<String>()
    private var listener: LicensePlateCardViewModel.Listener? = null

    /**
     * The listener is copied into each card's view model at bind time. Rows bound before this call
     * keep the old listener until they are bound again.
     */
    fun setListener(listener: LicensePlateCardViewModel.Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when {
            viewType == TYPE_SECTION -> {
                viewHolder = initSectionHeaderViewHolder(parent)
            }
            viewType == TYPE_ITEM -> {
                viewHolder = initLicensePlateCardViewHolder(parent)
            }
            viewType == TYPE_NO_ITEMS -> {
                viewHolder = initNoItemsViewHolder(parent)
            }
            else -> {
                throw UnsupportedOperationException("view type not recognized")
            }
        }
        return viewHolder
    }


    private fun initNoItemsViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.empty_list,
            parent, false
        )

        return NoItemsViewHolder(v)
    }

    private fun initSectionHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            LicensePlateHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return SectionHeaderViewHolder(binding)
    }

    private fun initLicensePlateCardViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            LicensePlateCardItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return LicensePlateCardViewHolder(binding)
    }

    /**
     * Dispatches on the holder's class, not on the view type, and each holder matches one branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionHeaderViewHolder) {
            bindSectionHeader(holder, position)
        }

        if (holder is LicensePlateCardViewHolder) {
            bindSeasonalCard(holder, position)
        }

        if (holder is NoItemsViewHolder) {
            bindNoItems(holder)
        }
    }

    private fun bindNoItems(holder: NoItemsViewHolder) {
        val text: String = JWLocalizer.get(R.string.settings_licensePlates_noItems, context)
        holder.textView.text = text
    }

    private fun bindSectionHeader(holder: SectionHeaderViewHolder, position: Int) {
        // Only position 0 is the first header, the one above the primary plate. The header at
        // position 2 gets false.
        val viewModel = LicensePlateHeaderViewModel(context, position == 0)

        holder.setViewModel(viewModel)
    }

    /**
     * Position 1 is the primary plate, flagged true. Positions from 3 map to
     * otherLicencePlates[position - 3], so position 3 is the first other plate. The !! cannot fire
     * here because getItemViewType returns TYPE_NO_ITEMS for every position while the primary
     * plate is null.
     */
    private fun bindSeasonalCard(holder: LicensePlateCardViewHolder, position: Int) {
        val licensePlate: LicensePlate?
        licensePlate = when {
            (position == 1) -> `LicensePlate`(primaryLicencePlate!!, true)
            else -> {
                val defaultCardNumber = otherLicencePlates[position - 3]
                `LicensePlate`(defaultCardNumber)
            }
        }
        val viewModel = LicensePlateCardViewModel(licensePlate)
        viewModel.listener = listener
        holder.setViewModel(viewModel)
    }

    /**
     * Example: a primary plate plus plates A and B gives header, primary, header, A, B at
     * positions 0 to 4.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            primaryLicencePlate == null -> {
                TYPE_NO_ITEMS
            }
            position == 0 || position == 2 -> {
                TYPE_SECTION
            }
            else -> {
                TYPE_ITEM
            }
        }
    }

    /**
     * A primary plate alone gives 2 rows. Each other plate adds a row, and one more row is added
     * for the second header, so 2 others give 2 + 2 + 1 = 5. Without a primary plate the others
     * are not counted, and the count is 1, for the empty row.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (primaryLicencePlate != null) {
            count += 1 + 1
            if (!otherLicencePlates.isEmpty()) {
                count += otherLicencePlates.size + 1
            }
        }
        if (count == 0) {
            count = 1
        }
        return count
    }


    /**
     * Clears first so plates do not pile up in the linked list across calls. It returns true in
     * every case.
     */
    fun addSLicensePlate(user: UserDTO): Boolean {
        clearDataSet()
        primaryLicencePlate = user.primaryLicensePlate
        otherLicencePlates.addAll(user.otherLicensePlates)
        notifyDataSetChanged()
        return true
    }


    /**
     * Sends no notification itself. addSLicensePlate notifies right after calling it.
     */
    fun clearDataSet() {
        primaryLicencePlate = null
        otherLicencePlates.clear()
    }


    fun onDestroy() {
    }

    inner class SectionHeaderViewHolder(private val binding: LicensePlateHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * executePendingBindings applies the new view model at once, so a recycled row does not
         * keep showing its previous data.
         */
        @Synchronized
        fun setViewModel(viewModel: LicensePlateHeaderViewModel) {
            binding.viewModel = viewModel
            binding.executePendingBindings()
        }
    }

    inner class LicensePlateCardViewHolder(private val binding: LicensePlateCardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @Synchronized
        fun setViewModel(cardViewModel: LicensePlateCardViewModel) {
            binding.viewModel = cardViewModel
            binding.executePendingBindings()
        }

    }

    private inner class NoItemsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Looks up text_view once per holder. The cast throws if the inflated layout lacks that
         * id.
         */
        val textView = v.findViewById(R.id.text_view) as TextView
    }
}
