/*
 * Carries a payment list and whether the remote path produced it.
 */
package com.sellalin.jmsenduserapp.payments.data.repository

import com.sellalin.jmsenduserapp.model.business.Payment

data class FetchPaymentResult(val fromRemote: Boolean, val payments: List<Payment>)
