/*
 * Lists the user's payments page by page, with a PaymentsHistoryContract.Presenter doing the
 * fetching and calling back into the view methods here. The presenter is built in onCreate over
 * the payment repository and the settings, started in onStart and stopped in onStop.
 * Pull-to-refresh asks for the first page. The scroll listener asks for further pages and marks
 * each load with isLoadingAPage, whose flag and loading row stay until isLoadingAPage(false) is
 * called. showPayments replaces the accumulated list and showMorePayments appends to it, and the
 * adapter is given the whole list each time.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.databinding.PaymentDetailDialogBinding
import com.sellalin.jmsenduserapp.payments.data.PaymentRepositoryFactory
import com.sellalin.jmsenduserapp.settings.PaymentsHistoryContract
import com.sellalin.jmsenduserapp.settings.adapter.PaymentsAdapter
import com.sellalin.jmsenduserapp.settings.adapter.PaymentsSection
import com.sellalin.jmsenduserapp.settings.model.PaymentItem
import com.sellalin.jmsenduserapp.settings.presenter.PaymentsHistoryPresenter
import com.sellalin.jmsenduserapp.settings.viewmodel.PaymentDetailViewModel
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

/**
 * The user's payments by month. Scrolling near the end asks for the next page until the last one
 * is reached; a tap on a payment shows its details.
 */
class PaymentsHistoryActivity : JMSActivity(), PaymentsHistoryContract.View {

    private lateinit var presenter: PaymentsHistoryContract.Presenter
    private lateinit var swipeContainer: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private val adapter = PaymentsAdapter()
    /**
     * Holds the list passed to showPayments itself, not a copy, so showMorePayments appends to
     * that same list.
     */
    private var payments: MutableList<PaymentItem> = mutableListOf()
    /**
     * Set by isLoadingAPage. While it is true, the scroll listener asks for no more pages.
     */
    private var loadingAPage = false
    /**
     * Set only through onLastPageReached. Once it is true, scrolling asks for nothing more.
     */
    private var lastPageReached = false

    override fun getActivityTitle(): String = JWLocalizer.get(R.string.user_settings_paymentsHistory, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.swipe_refresh_list_activity)
        setupToolbar()

        setPresenter(PaymentsHistoryPresenter(this, PaymentRepositoryFactory.providePaymentRepository(applicationContext), settings))

        swipeContainer = findViewById<SwipeRefreshLayout>(R.id.swipe_container)!!
        swipeContainer.setColorSchemeColors(WLColors.Type.primary.get())
        swipeContainer.setOnRefreshListener { presenter.fetchFirstPageOfPayments() }

        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManagerWrapper(this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast holds only while the manager set in onCreate is a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Only downward scrolls count, so the 0,0 calls RecyclerView makes after a layout
                // don't start a load. With 20 items and a threshold of 2, the load starts once
                // position 18 or later is visible.
                if (!loadingAPage && !lastPageReached && dy > 0 &&
                        layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - VISIBLE_THRESHOLD) {
                    // Setting the flag first blocks the further scroll events that arrive before
                    // the page comes back.
                    isLoadingAPage(true)
                    presenter.fetchMorePayments()
                }
            }
        })
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // A click listener is attached when each row appears and removed when it leaves,
                // so a recycled row gets a fresh one.
                view.setOnClickListener {
                    // Headers and the loading row have no payment.
                    val holder = recyclerView.getChildViewHolder(view)
                    if (holder is PaymentsSection.PaymentItemViewHolder) {
                        // getPayment may give null, and then the tap does nothing.
                        adapter.getPayment(holder.adapterPosition)?.let { showPaymentDetail(it) }
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                view.setOnClickListener(null)
            }
        })
    }

    private fun showPaymentDetail(payment: PaymentItem) {
        val binding = PaymentDetailDialogBinding.inflate(layoutInflater)
        binding.viewModel = PaymentDetailViewModel(applicationContext, payment)
        AlertDialog.Builder(this)
                .setView(binding.root)
                .setPositiveButton(JWLocalizer.get(R.string.generic_ok, this)) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun isLoadingAPage(loading: Boolean) {
        loadingAPage = loading
        if (loading) {
            // The loading row changes the item count, so the whole list is redrawn.
            adapter.addLoadingSection()
        } else {
            adapter.removeLoadingSection()
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the flag that onLastPageReached stores.
     */
    override fun isLastPageReached(): Boolean = lastPageReached

    override fun showPayments(payments: MutableList<PaymentItem>) {
        this.payments = payments
        adapter.addPayments(payments)
        adapter.notifyDataSetChanged()
    }

    override fun showMorePayments(payments: MutableList<PaymentItem>) {
        this.payments.addAll(payments)
        // The adapter is given the whole accumulated list, not only the new page.
        adapter.addPayments(this.payments)
        adapter.notifyDataSetChanged()
    }

    override fun onLastPageReached(reached: Boolean) {
        lastPageReached = reached
    }

    override fun updateRecyclerViewView() {
        adapter.notifyDataSetChanged()
    }

    override fun setSwipeRefreshing(isRefreshing: Boolean) {
        swipeContainer.isRefreshing = isRefreshing
    }

    override fun stopSwipeRefreshLoader() {
        swipeContainer.isRefreshing = false
    }

    override fun setPresenter(presenter: PaymentsHistoryContract.Presenter) {
        this.presenter = presenter
    }

    override fun hasParentActivity(): Boolean = true

    companion object {
        /**
         * The next page is asked for once the last visible row is this close to the end.
         */
        private const val VISIBLE_THRESHOLD = 2
    }
}
