/*
 * Declares the view and presenter interfaces for the credit-card settings screen. The presenter
 * loads and deletes cards. The view gets the card list, a success or failure callback for each
 * deleted card, and the swipe-refresh state.
 */
package com.sellalin.jmsenduserapp.settings

import com.sellalin.jmsenduserapp.common.BasePresenter
import com.sellalin.jmsenduserapp.common.BaseView
import com.sellalin.jmsenduserapp.model.business.CreditCard

interface CreditCardsContract {

    interface View : BaseView<Presenter> {
        fun onCreditCardSuccessfullyDeleted(creditCard: CreditCard)
        fun onFailedDeletingCreditCard(creditCard: CreditCard)
        fun showCreditCards(creditCards : List<CreditCard>)
        fun setSwipeRefreshing(isRefreshing: Boolean)
    }

    interface Presenter : BasePresenter {
        /**
         * forced is passed through unchanged; what it changes is left to the implementation.
         */
        fun loadCreditCards(forced: Boolean)
        fun deleteCreditCard(creditCard: CreditCard)
    }
}
