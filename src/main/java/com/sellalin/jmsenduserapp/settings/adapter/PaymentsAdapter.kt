/*
 * Turns a flat list of payments into one dated section per month, newest first. It also keeps a
 * parallel index list so a row position can be mapped back to its payment. addPayments rebuilds
 * everything on each call, while the loading section is added and removed by its tag.
 */
package com.sellalin.jmsenduserapp.settings.adapter

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.settings.model.PaymentItem

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

class PaymentsAdapter : SectionedRecyclerViewAdapter() {

    private val LOADING_SECTION_TAG = "loadingSection"

    private var sortedPayments: MutableList<PaymentItem?> = mutableListOf()
    private val paymentsSection = LoadingSection(SectionParameters.Builder(R.layout.layout_loading_item).build())

    fun addPayments(payments: List<PaymentItem>) {
        // Going through a set drops payments that are equal to each other before they are grouped.
        val set = payments.toMutableSet()
        removeAllSections()
        sortedPayments = mutableListOf()

        set.toList().filter {paymentItemToCheck -> paymentItemToCheck.dateTime?.toJodaDateTime() != null }
                .sortedByDescending { paymentItem -> paymentItem.dateTime?.toJodaDateTime() }
                .groupBy { paymentItemToCollate ->
                    // Key combines month and year so each month of each year gets its own section
                    val collateDateTime = paymentItemToCollate.dateTime?.toJodaDateTime()
                    // For example, March 2023 gives 3 × 100000 + 2023 = 302023. groupBy keeps
                    // first-seen order, so the sections stay newest first.
                    100000 * (collateDateTime?.monthOfYear ?: 0) + (collateDateTime?.year ?: 3000)
                }
                .forEach { entry ->
                    val section = PaymentsSection(entry.value,SectionParameters.Builder(R.layout.payment_history_item).headerResourceId(R.layout.payment_history_header).build())
                    addSection(section)
                    // The null takes the header's row, so sortedPayments indexes match the rows of
                    // the sections built here.
                    sortedPayments.add(null)
                    entry.value.forEach { paymentItem ->
                        sortedPayments.add(paymentItem)
                    }
                }
    }

    fun addLoadingSection() {
        addSection(LOADING_SECTION_TAG, paymentsSection)
    }

    fun removeLoadingSection() {
        removeSection(LOADING_SECTION_TAG)
    }

    fun getPayment(position: Int): PaymentItem? = sortedPayments[position]
}
