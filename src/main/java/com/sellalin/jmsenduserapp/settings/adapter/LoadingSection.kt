/*
 * Defines a section for the sectioned RecyclerView library that holds exactly one item, a progress
 * bar. The item needs no per-position binding, because its holder makes the ProgressBar
 * indeterminate when it is created.
 */
package com.sellalin.jmsenduserapp.settings.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import com.sellalin.jmsenduserapp.R
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class LoadingSection(sectionParameters: SectionParameters?) :
    StatelessSection(sectionParameters) {
    /**
     * The count is fixed at 1, so this section adds exactly one row.
     */
    override fun getContentItemsTotal(): Int {
        return 1
    }

    /**
     * The row holds no data, so there is nothing to bind.
     */
    override fun onBindItemViewHolder(
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return PaymentItemViewHolder(
            view
        )
    }

    class PaymentItemViewHolder(val container: View) :
        RecyclerView.ViewHolder(container) {

        val progressBar = container.findViewById(R.id.progressBar) as ProgressBar

        init {
            // An indeterminate bar animates without progress values, so nothing has to update it
            // after creation.
            progressBar.isIndeterminate = true
        }
    }
}
