/*
 * Binds one month of payments to a header row plus one row per payment for the sectioned list. The
 * header text comes from the first payment's date. Each row fills its date, amount, status badge,
 * payer and card text, and method icon from the payment's extension helpers. Each field is filled
 * inside its own try block, so a value that cannot be produced hides only that view and leaves the
 * rest of the row shown.
 */
package com.sellalin.jmsenduserapp.settings.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView
import com.sellalin.jmsenduserapp.common.view.components.RoundedTextView
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.settings.model.PaymentItem
import com.sellalin.jmsenduserapp.settings.model.PaymentType
import com.sellalin.jmsenduserapp.settings.model.getAmountText
import com.sellalin.jmsenduserapp.settings.model.getAmountTextColorResId
import com.sellalin.jmsenduserapp.settings.model.getPaymentAndCardText
import com.sellalin.jmsenduserapp.settings.model.getPaymentMethodImageResId
import com.sellalin.jmsenduserapp.settings.model.getPaymentStatusBackgroundColorResId
import com.sellalin.jmsenduserapp.settings.model.getPaymentStatusText
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil
import com.sellalin.jmsenduserapp.utils.JMSUtils

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

import java.security.InvalidParameterException

import org.joda.time.DateTimeZone

class PaymentsSection(val payments: List<PaymentItem> = arrayListOf(),
                      sectionParameters: SectionParameters?)
                      : StatelessSection(sectionParameters) {
    /**
     * The number of item rows equals the number of payments in this month.
     */
    override fun getContentItemsTotal(): Int = payments.size

    /**
     * Throws InvalidParameterException for a missing date, so the binder's catch hides the date
     * view instead of showing empty text. The date is read as UTC and shown in the device's
     * default time zone.
     */
    private fun getPaymentDateText(dateTime: JMSDate?, context: Context): String {
        return if(dateTime != null) {
            DateFormatterUtil.getDateFormattedWithLocale(context, R.string.generic_format_date, dateTime.toJodaUTCDateTime(), DateTimeZone.getDefault())
        } else {
            throw InvalidParameterException()
        }
    }

    /**
     * Uses the same null rule as the payment date, but formats with the month-and-year pattern and
     * passes no zone argument.
     */
    private fun getHeaderText(dateTime: JMSDate?, context: Context): String {
        return if(dateTime != null) {
            DateFormatterUtil.getDateFormattedWithLocale(context, R.string.generic_format_monthYear, dateTime.toJodaUTCDateTime())
        } else {
            throw InvalidParameterException()
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // position is relative to this section, so it indexes payments directly.
        val payment = payments[position]

            when (holder) {
            is PaymentItemViewHolder -> {
                val context = holder.container.context
                holder.payerAndCardTextView.text = payment.getPaymentAndCardText(payment.paymentType == PaymentType.PAYPAL)

                holder.amountTextView.apply {
                    // An InvalidParameterException from the color or text helper leaves the amount
                    // INVISIBLE, which keeps its space in the layout, unlike GONE.
                    try {
                        setTextColor(JMSUtils.getColorFromResID(context, payment.getAmountTextColorResId()))
                        text = payment.getAmountText()
                        visibility = View.VISIBLE
                    } catch (exception: InvalidParameterException) {
                        visibility = View.INVISIBLE
                    }
                }

                holder.paymentStatusRoundedTextView.apply {
                    // A status the helpers cannot map hides the badge in the same way as the
                    // amount.
                    try {
                        setBackgroundColor(JMSUtils.getColorFromResID(context, payment.getPaymentStatusBackgroundColorResId()))
                        setText(payment.getPaymentStatusText(context))
                        setTextSize(R.dimen.text_size_xsmall)
                        visibility = View.VISIBLE
                    } catch (exception: InvalidParameterException) {
                        visibility = View.INVISIBLE
                    }
                }

                holder.paymentDateTextView.apply {
                    try {
                        // capitalize upper-cases only the first letter of the formatted date.
                        text = getPaymentDateText(payment.dateTime, context).capitalize()
                        visibility = View.VISIBLE
                    } catch (exception: InvalidParameterException) {
                        visibility = View.INVISIBLE
                    }
                }

                holder.paymentMethodImageView.apply {
                    try {
                        setBackgroundResource(payment.getPaymentMethodImageResId())
                        visibility =  View.VISIBLE
                    }catch (e: Exception) {
                        visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return PaymentItemViewHolder(view)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return PaymentHeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        // The header text comes from payments[0], so the section needs at least one payment;
        // addPayments builds sections only from non-empty groups.
        when (holder) {
            is PaymentHeaderViewHolder -> holder.headerTextView.text = getHeaderText(payments[0].dateTime, holder.container.context).toUpperCase()
        }
    }

    /**
     * Each view is looked up once when the holder is created, and the casts fail if the inflated
     * layout lacks these ids or view types.
     */
    class PaymentItemViewHolder(val container: View) : RecyclerView.ViewHolder(container) {
        val paymentMethodImageView: ImageView = container.findViewById(R.id.payment_method_image) as ImageView
        val paymentDateTextView: JMSTextView = container.findViewById(R.id.text_view_date) as JMSTextView
        val paymentStatusRoundedTextView: RoundedTextView = container.findViewById(R.id.payment_status) as RoundedTextView
        val amountTextView: JMSTextView = container.findViewById(R.id.text_view_amount) as JMSTextView
        val payerAndCardTextView: JMSTextView = container.findViewById(R.id.text_view_payer_and_card) as JMSTextView
    }

    class PaymentHeaderViewHolder(val container: View) : RecyclerView.ViewHolder(container) {
        val headerTextView: JMSTextView = container.findViewById(R.id.text_view_header) as JMSTextView
    }
}
