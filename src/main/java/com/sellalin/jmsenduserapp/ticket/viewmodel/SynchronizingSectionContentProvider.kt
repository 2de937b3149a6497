/*
 * Turns a ticket pass and the current user into the state of a synchronization warning section and
 * its explanation dialog. updateWith picks one of several setup methods from the pass type and the
 * card fields, and each setup method overwrites the same private fields: visibility, the ticket
 * and dialog message string resources, and the positive and negative click handlers. Callers read
 * the result through the getters afterwards, so updateWith must run first, and the state stays on
 * the instance until the next call. The button handlers either dismiss the dialog or start
 * synchronizing a transient card and then dismiss it.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel

import android.content.DialogInterface
import android.support.annotation.StringRes

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.JPPass
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.model.user.User
import com.sellalin.jmsenduserapp.utils.PassesSynchronizer

import timber.log.Timber

class SynchronizingSectionContentProvider {

    private var isSynchronizationSectionVisible: Boolean = false
    private var ticketMessageStringId: Int? = null
    private var dialogMessageMessageStringId: Int? = null
    /**
     * Click handlers for the dialog buttons; null means the button is absent, which is what
     * hasDialogPositiveButton and hasDialogNegativeButton test.
     */
    private var positiveFunction: ((DialogInterface, Int) -> Unit)? = null
    private var negativeFunction: ((DialogInterface, Int) -> Unit)? = null
    /**
     * String resource for the positive button text, assigned only in the not-associable case.
     */
    private var positiveLabel: Int? = null

    /**
     * Only TransientCard and Seasonal are accepted; any other JPPass throws
     * IllegalArgumentException before onDone runs. onDone is called synchronously once the fields
     * have been updated.
     */
    fun updateWith(user: User?, pass: JPPass, onDone: Function0<Unit>) {
        // map every combination of data to a synchronizing state
        when(pass) {
            is TransientCard -> initWithTransientCard(pass, user)
            is Seasonal -> initWithSeasonal(pass)
            else -> throw IllegalArgumentException("Unknown implementation for $pass parameter")
        }
        onDone()
    }

    private fun initWithSeasonal(seasonal: Seasonal) {
        when {
            // isUpdateSuccessful is compared with true, so both false and null lead to the
            // synchronizing warning.
            true == seasonal.isUpdateSuccessful -> doNothing()
            else -> setupSynchronizingSeasonalCase()
        }
    }

    private fun setupSynchronizingSeasonalCase() {
        isSynchronizationSectionVisible = true
        ticketMessageStringId = R.string.ticket_warning_message_synchronizing
        dialogMessageMessageStringId = R.string.ticket_warning_description_notUpdated
        positiveFunction = this.getFunctionToDisposeDialog()
        negativeFunction = null
    }

    private fun initWithTransientCard(transientCard: TransientCard, user: User?) {
        val isLoggedInUser = user != null
        // Branches are tried top to bottom and the first match wins, so the NOT_USABLE check must
        // stay above the plain userId == null guest check. Example: a logged-in user, jwTicketId
        // set, status NOT_SYNCHRONIZED and isHistoryUpdateSuccessful null. The third jwTicketId
        // branch fails because true == null is false, and the fourth matches, giving the
        // sending-update-and-not-updated case. Combinations that match no branch, such as
        // jwTicketId null with SYNCHRONIZED, are only logged and change no field.
        when {
            // Without a user, no warning is shown whatever the card state.
            isLoggedInUser.not() -> doNothing()
            transientCard.userId == null && transientCard.syncStatus == TransientCard.SyncStatus.NOT_USABLE -> setupNotUsableCase()
            transientCard.userId == null -> setupForGuestTicketCase(transientCard)
            transientCard.jwTicketId == null
                    && transientCard.syncStatus == TransientCard.SyncStatus.NOT_SYNCHRONIZED -> setupForAssociatingCase()
            transientCard.jwTicketId == null
                    && (transientCard.syncStatus == TransientCard.SyncStatus.NOT_ASSOCIABLE
                    || transientCard.syncStatus == TransientCard.SyncStatus.NOT_FOUND)-> setupForNotAssociableCase(transientCard)
            transientCard.jwTicketId != null
                    && transientCard.syncStatus == TransientCard.SyncStatus.SYNCHRONIZED
                    && true == transientCard.isHistoryUpdateSuccessful -> doNothing()
            transientCard.jwTicketId != null
                    && transientCard.syncStatus == TransientCard.SyncStatus.SYNCHRONIZED
                    && true != transientCard.isHistoryUpdateSuccessful -> setupSynchronizingNotUpdatedCase()
            transientCard.jwTicketId != null
                    && transientCard.syncStatus == TransientCard.SyncStatus.NOT_SYNCHRONIZED
                    && true == transientCard.isHistoryUpdateSuccessful -> setupSynchronizingSendingUpdateCase()
            transientCard.jwTicketId != null
                    && transientCard.syncStatus == TransientCard.SyncStatus.NOT_SYNCHRONIZED
                    && true != transientCard.isHistoryUpdateSuccessful -> setupSynchronizingSendingUpdateAndNotUpdatedCase()
            else -> Timber.w(""""|unhandled case:
                     | isLoggedInUser = $isLoggedInUser
                     | transientCard.userId = ${transientCard.userId}
                     | transientCard.syncStatus = ${transientCard.syncStatus}
                     | transientCard.jwTicketId = ${transientCard.jwTicketId}
                     | transientCard.isHistoryUpdateSuccessful = ${transientCard.isHistoryUpdateSuccessful} """)
        }
    }

    private fun setupNotUsableCase() {
            isSynchronizationSectionVisible = true
            ticketMessageStringId = R.string.ticket_warning_message_notUsable
            dialogMessageMessageStringId = R.string.ticket_warning_description_notUsable
            positiveFunction = this.getFunctionToDisposeDialog()
            negativeFunction = null
        }

    private fun setupSynchronizingSendingUpdateAndNotUpdatedCase() {
        isSynchronizationSectionVisible = true
        ticketMessageStringId = R.string.ticket_warning_message_synchronizing
        dialogMessageMessageStringId = R.string.ticket_warning_description_sendingUpdateAndNotUpdated
        positiveFunction = this.getFunctionToDisposeDialog()
        negativeFunction = null
    }

    private fun setupSynchronizingSendingUpdateCase() {
        isSynchronizationSectionVisible = true
        ticketMessageStringId = R.string.ticket_warning_message_synchronizing
        dialogMessageMessageStringId = R.string.ticket_warning_description_sendingUpdate
        positiveFunction = this.getFunctionToDisposeDialog()
        negativeFunction = null
    }

    private fun setupSynchronizingNotUpdatedCase() {
        isSynchronizationSectionVisible = true
        ticketMessageStringId = R.string.ticket_warning_message_synchronizing
        dialogMessageMessageStringId = R.string.ticket_warning_description_notUpdated
        positiveFunction = this.getFunctionToDisposeDialog()
        negativeFunction = null
    }

    private fun setupForNotAssociableCase(transientCard: TransientCard) {
        isSynchronizationSectionVisible = true
        ticketMessageStringId = R.string.ticket_warning_message_notAssociable
        dialogMessageMessageStringId = R.string.ticket_warning_description_notAssociable
        // The retry button reruns synchronization of this card, while the negative button only
        // closes the dialog.
        positiveFunction = this.getFunctionToAssociateTheTransientCard(transientCard)
        positiveLabel = R.string.generic_retry
        negativeFunction =this.getFunctionToDisposeDialog()
    }

    private fun setupForGuestTicketCase(transientCard: TransientCard) {
        isSynchronizationSectionVisible = true
        ticketMessageStringId = R.string.ticket_warning_message_guest
        dialogMessageMessageStringId = R.string.ticket_warning_description_guest
        // The positive button starts synchronization of this guest card, and the negative button
        // only closes the dialog.
        positiveFunction = this.getFunctionToAssociateTheTransientCard(transientCard)
        negativeFunction =this.getFunctionToDisposeDialog()
    }

    private fun setupForAssociatingCase() {
        isSynchronizationSectionVisible = true
        ticketMessageStringId = R.string.ticket_warning_message_synchronizing
        dialogMessageMessageStringId = R.string.ticket_warning_description_associating
        positiveFunction = this.getFunctionToDisposeDialog()
        negativeFunction = null
    }

    private fun getFunctionToAssociateTheTransientCard(transientCard: TransientCard): (DialogInterface, Int) -> Unit {
        // The returned lambda captures transientCard; on click it asks PassesSynchronizer to
        // synchronize the card, then dismisses the dialog. The button index is ignored.
        return { dialog, _ ->
            PassesSynchronizer.synchronizeWithJW(transientCard)
            dialog.dismiss()
        }
    }

    private fun getFunctionToDisposeDialog(): (DialogInterface, Int) -> Unit {
        return { dialog, _ ->
            dialog.dismiss()
        }
    }

    /////////////////////////////////////////////////////////
    /////////////////// getters
    /////////////////////////////////////////////////////////

    fun isSynchronizationSectionVisible() = isSynchronizationSectionVisible

    /**
     * Resets to the hidden state with no messages and no button handlers.
     */
    private fun doNothing() {
        isSynchronizationSectionVisible = false
        ticketMessageStringId = null
        dialogMessageMessageStringId = null
        positiveFunction = null
        negativeFunction = null
    }

    @StringRes
    fun getTicketMessageStringId(): Int? = ticketMessageStringId

    @StringRes
    fun getDialogMessageMessageStringId(): Int? = dialogMessageMessageStringId

    @StringRes
    fun getDialogPositiveLabel(): Int? = positiveLabel

    fun hasDialogPositiveButton(): Boolean = positiveFunction != null

    fun hasDialogNegativeButton(): Boolean = negativeFunction != null

    /**
     * Wraps the stored Kotlin lambda in an Android OnClickListener so it can be passed where the
     * platform expects a listener; returns null when no positive action is set.
     */
    fun getDialogPositiveAction(): DialogInterface.OnClickListener? =
            positiveFunction?.let {
                f -> DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int -> f(dialogInterface, i) }
            }

    fun getDialogNegativeAction(): DialogInterface.OnClickListener? =
            negativeFunction?.let {
                f -> DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int -> f(dialogInterface, i) }
            }

    /**
     * True only when a positive action is set and a dialog message resource exists.
     */
    fun isDialogToShow(): Boolean =
            (hasDialogPositiveButton() || hasDialogPositiveButton())
                    && getDialogMessageMessageStringId() != null
}
