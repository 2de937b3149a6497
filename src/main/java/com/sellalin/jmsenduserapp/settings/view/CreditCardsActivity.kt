/*
 * Shows the saved credit cards and hands each user action to a CreditCardsContract.Presenter,
 * which answers through the view methods of this class. The presenter is built in onCreate over
 * the settings and the credit card DAO, started in onStart and stopped in onStop. Pull-to-refresh
 * reaches it as loadCreditCards and a swipe as deleteCreditCard. The adapter changes only when the
 * presenter reports back.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.sellalin.jmsenduserapp.settings.CreditCardsContract
import com.sellalin.jmsenduserapp.settings.adapter.CreditCardsAdapter
import com.sellalin.jmsenduserapp.settings.adapter.SwipeToDeleteCallback
import com.sellalin.jmsenduserapp.settings.presenter.CreditCardsPresenter
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

/**
 * The saved credit cards: pull to reload them from the server, swipe one left to delete it.
 */
class CreditCardsActivity : JMSActivity(), CreditCardsContract.View {

    /**
     * Set in onCreate through setPresenter. The listeners and lifecycle calls below all read it,
     * so it must be set before onStart.
     */
    private lateinit var presenter: CreditCardsContract.Presenter
    private lateinit var swipeContainer: SwipeRefreshLayout
    private val adapter = CreditCardsAdapter()

    override fun getActivityTitle(): String = JWLocalizer.get(R.string.user_creditCards_title, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.swipe_refresh_list_activity)
        setupToolbar()

        setPresenter(CreditCardsPresenter(this, settings, DAOFactoryProxy.getCreditCardDAO(applicationContext)))

        // The layout must hold swipe_container and recycler_view, or the non-null assertions
        // throw.
        swipeContainer = findViewById<SwipeRefreshLayout>(R.id.swipe_container)!!
        swipeContainer.setColorSchemeColors(WLColors.Type.primary.get())
        swipeContainer.setOnRefreshListener { presenter.loadCreditCards(true) }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManagerWrapper(this)
        recyclerView.adapter = adapter
        // Only onSwiped is given here; which directions count as a swipe comes from
        // SwipeToDeleteCallback.
        ItemTouchHelper(object : SwipeToDeleteCallback() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The card is looked up by the holder's current adapter position. The row is taken
                // out of the adapter only later, in onCreditCardSuccessfullyDeleted.
                presenter.deleteCreditCard(adapter.getItem(viewHolder.adapterPosition))
            }
        }).attachToRecyclerView(recyclerView)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun showCreditCards(creditCards: List<CreditCard>) {
        adapter.set(creditCards)
    }

    /**
     * Called once the delete of the swiped card has succeeded.
     */
    override fun onCreditCardSuccessfullyDeleted(creditCard: CreditCard) {
        adapter.remove(creditCard)
    }

    override fun onFailedDeletingCreditCard(creditCard: CreditCard) {
        // Brings the swiped row back.
        adapter.notifyDataSetChanged()
        showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, this), JWLocalizer.get(R.string.generic_error, this))
    }

    /**
     * Lets the presenter show or end the spinner, including the one the pull gesture started by
     * itself.
     */
    override fun setSwipeRefreshing(isRefreshing: Boolean) {
        swipeContainer.isRefreshing = isRefreshing
    }

    override fun setPresenter(presenter: CreditCardsContract.Presenter) {
        this.presenter = presenter
    }

    override fun hasParentActivity(): Boolean = true
}
