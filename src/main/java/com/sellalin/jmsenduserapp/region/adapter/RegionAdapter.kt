/*
 * Shows every value of Region in declaration order, one card each. Each bind creates a fresh
 * RegionCardViewModel with this adapter as its listener. Both that listener callback and a click
 * on the radio button lead to regionClicked, which stores the region and rebinds all rows. The
 * selection starts as the constructor's region and may be null, so no button is checked. The
 * caller reads the choice back from selectedRegion.
 */
package com.sellalin.jmsenduserapp.region.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import com.sellalin.jmsenduserapp.databinding.RegionCardItemBinding
import com.sellalin.jmsenduserapp.region.viewmodel.RegionCardViewModel
import com.brivemex.sdk.api.JWSdkEnvironment

/**
 * One region_card_item per region, with the radio button of the selected one checked; a tap on a
 * card or its radio button selects that region.
 */
class RegionAdapter(private val context: Context, currentRegion: JWSdkEnvironment.Region?) :
        RecyclerView.Adapter<RegionAdapter.ViewHolder>(), RegionCardViewModel.Listener {

    /**
     * A position is the index into this array.
     */
    private val regions = JWSdkEnvironment.Region.values()

    var selectedRegion: JWSdkEnvironment.Region? = currentRegion
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(RegionCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val region = regions[position]
        val viewModel = RegionCardViewModel(context, region)
        viewModel.listener = this
        holder.binding.viewModel = viewModel
        // This is set on every bind because holders are recycled, so a row must not keep an
        // earlier check.
        holder.binding.radioButton.isChecked = region == selectedRegion
        // The lambda captures this row's region and is replaced on each bind.
        holder.binding.radioButton.setOnClickListener { regionClicked(region, holder.binding.radioButton) }
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = regions.size

    override fun regionClicked(region: JWSdkEnvironment.Region, radioButton: RadioButton) {
        // A repeated tap on the same region stores it again and rebinds with no change.
        selectedRegion = region
        // Rebinding checks the selected radio button and clears the others.
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: RegionCardItemBinding) : RecyclerView.ViewHolder(binding.root)
}
