package com.bririno.bluepass.ble.mechanics;

import android.content.Context;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessType;
import com.bririno.bluepass.core.BPCredentials;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.bluepass.utils.BPLog;

/**
 * This class defines the sequence of interactions with the accessory that results on the potential
 * delivery of a valid title.
 * <p>
 *     The procedure is defined by a timeout which when expires results in a failed
 *     title acquisition of {@link com.bririno.bluepass.core.BPTitleDataResult#BT_TIMEOUT}. Also, most failures
 *     in each step of the process result in a failed transaction with {@link com.bririno.bluepass.core.BPTitleDataResult#BT_CONN_ERROR}.
 * </p>
 * <p>
 *     The timeout starts as soon as {@link #startRequest()} has opened the connection and stops when the connection
 *     is lost, resulting in a {@link SessionState#DEAD} state.
 *     The client code can call {@link #abortRequest()} to close the transaction.
 * </p>
 * The properties of the constructor define the nature of a transaction:
 * <li>
 *     <b>credentials:</b> The credentials sent to the accessory with the access request.
 * </li>
 * <li>
 *     <b>pendingTitle:</b> When not null this title will be written to the accessory and validated
 *     before any request access takes place.
 * </li>
 * <li>
 *     <b>title:</b> When set, this is the title that will be activated with the context of an existing title.
 *     When not set it defaults to a {@link com.bririno.bluepass.core.BPAccessType#TRANSIENT} title with an unknown state until
 *     a request access write is performed.
 * </li>
 * <li>
 *     <b>autoRequest:</b> When false a request access is performed after the pending title turned out to be
 *     disposed; when true the session ends instead.
 * </li>
 *
 */
public class TitleAccessSession extends ConnectionMechanics {

    private Listener listener;
    private SessionState state;
    private BPCredentials credentials;
    private boolean autoRequest;
    protected BPTitle title;
    protected BPTitle pendingTitle;
    private boolean failureReported;
    private BPTitleDataResult lastResult;

    public TitleAccessSession(Context context,
                              BPBeaconBP beaconBP,
                              BPCredentials credentials,
                              BPTitle pendingTitle,
                              BPTitle title,
                              boolean autoRequest) {
        // The superclass receives the beacon; the BLE callbacks below arrive through its
        // interface.
        super(context, beaconBP);

        this.context = context;
        // Every session begins waiting for the connection; startRequest only proceeds from this
        // state.
        state = SessionState.WAIT_CONNECTED;
        this.credentials = credentials;
        this.title = title;
        this.pendingTitle = pendingTitle;
        this.autoRequest = autoRequest;
    }

    // ~ State management properties ------------------------------------------

    public enum SessionState {
        /** Waiting for the connection to be opened and ready */
        WAIT_CONNECTED,

        /** Waiting for access request write callback to be received */
        WAIT_ACCESS_REQUEST_WRITTEN,

        /** Waiting for title data receival */
        WAIT_TITLE_DATA_NOTIFIED,

        /** Waiting for title toggle proceessed */
        WAIT_TITLE_TOGGLE_NOTIFIED,

        /** Waiting for connection to terminate. This state happens in cases where the handshake process fail */
        DEAD;
    }

    /** The title access listeners that will receive notifications about the state of the transaction */
    public interface Listener {

        /** Called when the validation process has been a failure and it is going to be retried */
        public void onRetrying(int count);

        /** Called when at the end of the process a valid title is ready to be used */
        void onTitleAvailable(BPTitle title);

        /** Called when a failure during the handshake process made impossible to generate a final valid title */
        void onTitleFailed(BPTitle title, BPTitleDataResult result);

        /** Called when the transaction has finished with the given transaction result */
        void onTransactionFailed(
                BPTitle title,
                BPTitleDataResult result,
                BPAccessController.BPTransactionResult transactionResult);

        /** Called when the received title has been disposed; the flag tells whether the session ends with it */
        void onTitleDisposed(BPTitle title, boolean autoRequest);

        /** Called when the connection has been closed without a transaction result */
        void onFinished();
    }

    /**
     * Logs only real transitions, so repeated moves to DEAD stay quiet.
     */
    private synchronized void setState(SessionState state) {
        if (this.state != state) {
            BPLog.N.info("Translating from state " + this.state + " to " + state + ".");
            this.state = state;
        }
    }

    // ~ Private methods ------------------------------------------------------

    private void notifyTransactionResult(
            final BPAccessController.BPTransactionResult result) {
        // Listener calls are posted to the handler rather than made inside the synchronized
        // callback, so listener code never runs while the session lock is held.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTransactionFailed(title, lastResult, result);
                }
            }
        });
    }

    private void storeReceivedTitle(BPTitle title) {
        // The title read from the accessory carries only the result; identity, access type, extra
        // and state come from the pending title so the stored row keeps its local identity.
        title.setId(pendingTitle.getId());
        title.setAccessType(pendingTitle.getAccessType());
        title.setExtra(pendingTitle.getExtra());
        title.setState(pendingTitle.getState());

        // NOT_VALID overrides the copied state, so a rejected pending title is saved as disposed.
        if (title.getResult() == BPTitleDataResult.NOT_VALID) {
            title.setState(BPTitle.State.DISPOSED);
        }

        try {
            BPLog.G.info("Saveing title: " + title.toString() + ".");
            BPAccessController.getInstance().getStorage().updateTitle(title);
        } catch (Exception e) {
            BPLog.N.error("Error saving title: " + e.getLocalizedMessage(), e);
            failWith("Failed to store title.", BPTitleDataResult.STORE_FAILED);
            return;
        }

        // Cleared only after a successful store, so a retry after STORE_FAILED can reuse the same
        // pending title.
        pendingTitle = null;
        if (title.getState() == BPTitle.State.DISPOSED) {
            // With autoRequest the session is marked DEAD and disconnected before the listener
            // hears of the disposal, so it ends there; without it the session stays open and goes
            // on to request access.
            if (autoRequest) {
                setState(SessionState.DEAD);
                disconnect();
            }
            listener.onTitleDisposed(title, autoRequest);

            if (!autoRequest
                    && !requestAccess()) {
                failWith("Filed to write request access.", BPTitleDataResult.BT_CONN_ERROR);
            }
        } else {
            // A pending title that is still usable ends the session; the result is reported as a
            // failure, VALID_TITLE_AVAILBLE when the accessory answered SUCCESS and
            // TITLE_VALIDATION_FAILED otherwise.
            setState(SessionState.DEAD);
            disconnect();

            failWith(
                    "A valid title is already available.",
                    title.getResult() == BPTitleDataResult.SUCCESS
                            ? BPTitleDataResult.VALID_TITLE_AVAILBLE
                            : BPTitleDataResult.TITLE_VALIDATION_FAILED);
        }
    }

    private void notifyTitleResult(final BPTitleDataResult result) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTitleFailed(title, result);
                }
            }
        });
    }

    /**
     * Central failure path: always marks DEAD and disconnects, but the listener is told only once
     * per session, whichever failure comes first.
     */
    private void failWith(String message, BPTitleDataResult result) {
        if (message != null) {
            BPLog.N.warn(message);
        }

        setState(SessionState.DEAD);
        if (!failureReported) {
            notifyTitleResult(result);
            failureReported = true;
        }

        disconnect();
    }

    private void activateTitle(BPTitle title) {
        boolean isNew = false;
        // Kept in a field because later steps (processed-written callback, transaction result)
        // decide on it after this method returns.
        lastResult = title.getResult();
        // With an existing title its local identity and state are copied onto the received one;
        // otherwise the title is treated as new and transient.
        if (this.title != null) {
            title.setId(this.title.getId());
            title.setAccessType(this.title.getAccessType());
            title.setExtra(this.title.getExtra());
            title.setState(this.title.getState());
        } else {
            title.setAccessType(BPAccessType.TRANSIENT);
            isNew = true;
        }

        // Only SUCCESS forces ACTIVE; any other result keeps the copied state.
        if (lastResult == BPTitleDataResult.SUCCESS) {
            title.setState(BPTitle.State.ACTIVE);
        }

        this.title = title;

        try {
            // A new title is inserted only on SUCCESS, so failed transient titles are never saved;
            // an existing title is updated whatever the result.
            if (isNew) {
                if (lastResult == BPTitleDataResult.SUCCESS) {
                    BPLog.G.info("Activating new title: " + this.title.toString() + ".");
                    BPAccessController.getInstance().getStorage().insertNewTitle(this.title);
                }
            } else {
                BPLog.G.info("Activating title: " + this.title.toString() + ".");
                BPAccessController.getInstance().getStorage().updateTitle(this.title);
            }
        } catch (Exception e) {
            BPLog.N.error("Error saving title: " + e.getLocalizedMessage(), e);
            failWith("Failed to store title.", BPTitleDataResult.STORE_FAILED);
            return;
        }

        if (lastResult == BPTitleDataResult.SUCCESS) {
            notifyTitleActivated();
        } else {
            notifyLastResult();
        }

        // The state moves before the write, so a toggle notification arriving quickly is already
        // expected.
        setState(SessionState.WAIT_TITLE_TOGGLE_NOTIFIED);
        if (!beaconIface.requestWriteTitleProcessed(true)) {
            failWith("Failure trying to write title processed.", BPTitleDataResult.BT_CONN_ERROR);
        }
    }

    private boolean requestAccess() {
        // Without a title the accessory answers the request with title data directly; with one the
        // request write must complete first and the title is then written.
        setState(title == null ? SessionState.WAIT_TITLE_DATA_NOTIFIED : SessionState.WAIT_ACCESS_REQUEST_WRITTEN);

        return beaconIface.requestWriteAccessRequest(
                title == null ? BPAccessType.TRANSIENT : title.getAccessType(), credentials);
    }

    private void onIllegalEvent() {
        failWith("Illegal event in state " + state + ".", BPTitleDataResult.BT_EPROTO);
    }

    private void finishSuccess() {
        notifyTransactionResult(BPAccessController.BPTransactionResult.SUCCESS);
    }

    private synchronized void notifyDisposed() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
    }

    private void notifyTitleActivated() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTitleAvailable(title);
                }
            }
        });
    }

    private void notifyLastResult() {
        notifyTitleResult(lastResult);
    }

    // ~ Public methods -------------------------------------------------------

    /** Sets the listener for notifications in the steps of the validation process */
    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Called when a watchdog timeout has expired due to the inability to complete the process */
    @Override
    protected void onTimeout() {
        super.onTimeout();

        // A timeout while waiting for the toggle counts as success: the title was already
        // activated and processed, only the final notification is missing.
        if (state != SessionState.DEAD) {
            if (state == SessionState.WAIT_TITLE_TOGGLE_NOTIFIED) {
                setState(SessionState.DEAD);
                disconnect();
                finishSuccess();
            } else {
                failWith("Timeout expired.", BPTitleDataResult.BT_TIMEOUT);
            }
        }
    }

    /**
     * Tries to start the handshake process with the accessory.
     *
     * @return {@code true} if the request has been started {@code false} otherwise
     */
    public synchronized boolean startRequest() {
        boolean result = false;
        // Only a WAIT_CONNECTED session can start; a DEAD session is never restarted, so a retry
        // needs a new session.
        switch (state) {
            case WAIT_ACCESS_REQUEST_WRITTEN:
            case WAIT_TITLE_DATA_NOTIFIED:
            case WAIT_TITLE_TOGGLE_NOTIFIED:
            case DEAD:
                break;
            default:
                if (isDisconnected()) {
                    BPLog.N.info("Starting request title...");
                    state = SessionState.WAIT_CONNECTED;
                    if (beaconIface.connect()) {
                        // The watchdog runs only when connect() was accepted; otherwise false is
                        // returned with no timer left running.
                        startTimeout();
                        result = true;
                    }
                } else {
                    BPLog.N.warn("Cannot request. Not currently disconnected.");
                }
        }

        return result;
    }

    /**
     * Informs the session that the process must be aborted due to some user interaction with the UI portion
     * of an acquire title opertation.
     */
    public void abortRequest() {
        // An empty message is not null, so failWith still logs it as a warning.
        failWith("", BPTitleDataResult.USERABORTION);
    }

    @Override
    public synchronized void onAccessRequestWritten(BPBeaconBPIface iface, boolean error) {
        if (state != SessionState.DEAD) {
            if (error) {
                failWith("Failed to write title request.", BPTitleDataResult.BT_CONN_ERROR);
            } else {
                BPLog.N.trace("Title request written cb.");
                switch (state) {
                    case WAIT_CONNECTED:
                    case WAIT_TITLE_TOGGLE_NOTIFIED:
                        onIllegalEvent();
                        break;
                    // A request written without a title is followed directly by title data, so
                    // there is nothing to write here.
                    case WAIT_TITLE_DATA_NOTIFIED:
                        // Do nothing
                        break;
                    default:
                        setState(SessionState.WAIT_TITLE_DATA_NOTIFIED);

                        // With a null title the state still moves to WAIT_TITLE_DATA_NOTIFIED and
                        // nothing is written.
                        if (title != null && !beaconIface.requestWriteTitleData(title)) {
                            failWith("Failed to write title.", BPTitleDataResult.BT_CONN_ERROR);
                        }
                }
            }
        }
    }

    @Override
    public synchronized void onAuthenticationFailed(BPBeaconBPIface iface) {
        if (state != SessionState.DEAD) {
            failWith("Received authentication failed.", BPTitleDataResult.AUTHENTICATION_FAILED);
        }
    }

    @Override
    public synchronized void onConnectionFailed(BPBeaconBPIface iface) {
        if (state != SessionState.DEAD) {
            failWith("Received connection failed cb.", BPTitleDataResult.BT_CONN_ERROR);
        }
    }

    @Override
    public synchronized void onOutOfService(BPBeaconBPIface iface) {
        if (state != SessionState.DEAD) {
            failWith("Received out of service.", BPTitleDataResult.OUT_OF_SERVICE);
        }
    }

    @Override
    public synchronized void onStateChanged(BPBeaconBPIface iface, BPBeaconBPIface.State newState) {
        BPLog.N.info("onStateChanged: " + state.name());

        // Transitional link states are ignored; only CONNECTED or a terminal state drives the
        // session.
        switch (newState) {
            case AUTHENTICATING:
            case DISCONNECTING:
            case CONNECTING:
                break;
            default:
                boolean connected = newState == BPBeaconBPIface.State.CONNECTED;
                if (!connected) {
                    // Any loss of link ends the watchdog; losing it while awaiting the toggle is
                    // reported as success, as in onTimeout.
                    cancelTimeout();

                    if (state == SessionState.WAIT_TITLE_TOGGLE_NOTIFIED) {
                        finishSuccess();
                    } else {
                        notifyDisposed();
                    }

                    // Set after notifying so the branch above still sees the state that held when
                    // the link dropped.
                    setState(SessionState.DEAD);
                } else {
                    switch (state) {
                        case WAIT_ACCESS_REQUEST_WRITTEN:
                        case WAIT_TITLE_DATA_NOTIFIED:
                        case WAIT_TITLE_TOGGLE_NOTIFIED:
                            onIllegalEvent();
                            break;
                        case DEAD:
                            break;
                        default:
                            // A pending title is validated before any access request; the request
                            // follows only if it turns out disposed.
                            if (pendingTitle != null) {
                                if (TitleValidationSupport.isTitleValidationSupported()) {
                                    setState(SessionState.WAIT_TITLE_DATA_NOTIFIED);
                                    if (!beaconIface.requestWriteTitleData(pendingTitle)) {
                                        failWith("Failed to write title data.", BPTitleDataResult.BT_CONN_ERROR);
                                    }
                                } else {
                                    failWith("Title validation not supported.", BPTitleDataResult.TITLE_VALIDATION_FAILED);
                                }

                            } else if (!requestAccess()) {
                                failWith("Filed to write request access.", BPTitleDataResult.BT_CONN_ERROR);
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public synchronized void onTitleDataNotified(
            BPBeaconBPIface beaconIface,
            BPTitle title,
            boolean error) {
        if (state != SessionState.DEAD) {
            if (error || title == null) {
                failWith("Failed to read title data.", BPTitleDataResult.BT_CONN_ERROR);
            } else {
                BPLog.N.trace("Received title read cb.");
                switch (state) {
                    case WAIT_CONNECTED:
                    case WAIT_ACCESS_REQUEST_WRITTEN:
                    case WAIT_TITLE_TOGGLE_NOTIFIED:
                        onIllegalEvent();
                        break;
                    default:
                        // Title data belongs to the pending-title validation while one remains,
                        // and to activation afterwards.
                        if (pendingTitle != null) {
                            storeReceivedTitle(title);
                        } else {
                            activateTitle(title);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onTitleDataWritten(BPBeaconBPIface iface, boolean error) {
        if (state != SessionState.DEAD) {
            if (error) {
                failWith("Failed to write title request.", BPTitleDataResult.BT_CONN_ERROR);
            } else {
                BPLog.N.trace("Title request written cb.");
                switch (state) {
                    case WAIT_CONNECTED:
                    case WAIT_ACCESS_REQUEST_WRITTEN:
                        onIllegalEvent();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public synchronized void onTitleProcessedWritten(BPBeaconBPIface iface, boolean error) {
        if (state != SessionState.DEAD) {
            if (error) {
                failWith("Failed to write title processed data.", BPTitleDataResult.BT_CONN_ERROR);
            } else {
                BPLog.N.trace("Title processed written cb.");
                // On a failed result nothing more is expected from the accessory, so the session
                // closes here; on SUCCESS it waits for the toggle notification.
                if (lastResult != BPTitleDataResult.SUCCESS) {
                    setState(SessionState.DEAD);
                    disconnect();
                }
            }
        }
    }

    @Override
    public synchronized void onTitleToggleNotified(
            BPBeaconBPIface iface,
            byte result,
            boolean error) {
        if (state != SessionState.DEAD) {
            if (error) {
                failWith("Failed to get notification of title toggle.", BPTitleDataResult.BT_CONN_ERROR);
            } else {
                BPLog.N.trace("Received title toggled notification cb.");
                switch (state) {
                    case WAIT_CONNECTED:
                    case WAIT_ACCESS_REQUEST_WRITTEN:
                    case WAIT_TITLE_DATA_NOTIFIED:
                        onIllegalEvent();
                        break;
                    default:
                        if (title == null) {
                            failWith("Trying to toggle a null title.", BPTitleDataResult.BT_EPROTO);
                            return;
                        }

                        BPLog.N.trace(
                                "Got title toggled notification with result: " +
                                        result + ", " + Integer.toHexString(result) + "."
                        );

                        final BPAccessController.BPTransactionResult transactionResult =
                                BPAccessController.BPTransactionResult.parse(result);

                        // A rolled-back transaction undoes the activation: subscriptions return to
                        // NOT_ACTIVE, other types are disposed. A storage error here is only
                        // logged so the result is still reported.
                        if (transactionResult == BPAccessController.BPTransactionResult.ROLLED_BACK) {
                            if (title.getAccessType() != BPAccessType.SUBSCRIPTION) {
                                title.setState(BPTitle.State.DISPOSED);
                            } else {
                                title.setState(BPTitle.State.NOT_ACTIVE);
                            }

                            try {
                                BPAccessController.getInstance().getStorage().updateTitle(title);
                            } catch (Exception e) {
                                BPLog.N.error("Failed to update title state in db.", e);
                            }

                        }

                        setState(SessionState.DEAD);
                        disconnect();

                        notifyTransactionResult(transactionResult);
                }
            }
        }
    }
}
