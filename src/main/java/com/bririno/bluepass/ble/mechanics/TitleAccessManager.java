package com.bririno.bluepass.ble.mechanics;

import android.content.Context;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPCredentials;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.bluepass.utils.BPLog;
import com.bririno.bluepass.utils.BPUtils;

import java.util.HashSet;
import java.util.Set;

/**
 *This class takes the {@link TitleAccessSession} class to perform the session and implements a retry of the session
 * in case of an specific failure in the nature of the result that requires to perform the session again.
 * <p>
 *     In such cases the session is retried once before giving up.
 *     Failure results that do not require a retry are passed on to the listener of the session manager.
 * </p>
 * <p>
 *  Once a transaction result is reported by the session, the manager releases the session.
 * </p>
 */
public class TitleAccessManager {
    private TitleAccessSession session = null;
    /**
     * Results in this set are treated as transient and allow one more attempt; all others go
     * straight to the caller's listener.
     */
    private static final Set<BPTitleDataResult> retryableResults = new HashSet<BPTitleDataResult>() {{
        add(BPTitleDataResult.STORE_FAILED);
        add(BPTitleDataResult.BT_CONN_ERROR);
        add(BPTitleDataResult.BT_TIMEOUT);
        add(BPTitleDataResult.BT_EPROTO);
    }};

    private synchronized void failAcquisition(BPTitle title, TitleAccessSession.Listener listener) {
        BPLog.N.warn("Failure trying to acquire the title...");
        clearSession();
        listener.onTitleFailed(title, BPTitleDataResult.BT_CONN_ERROR);
    }

    private synchronized void clearSession() {
        session = null;
    }

    /**
     * Cancels the current session by aborting the request and making the current session to be discarded*/
    public void cancelSession() {
        if (session != null) {
            session.abortRequest();
        }
    }

    /**
     * Starts a new session with the accessory.
     * @param context the android context
     * @param beaconBP the data model for the beacon
     * @param credentials the credentials for the session
     * @param pendingTitle a title to be written to the accessory and validated, or null
     * @param title the existing title to activate, or null
     * @param autoRequest if the session ends after a disposed pending title instead of requesting access
     * @param listener the listener to report the results in the progress of this manager
     * @return {@code true} if the session has been started, {@code false} otherwise
     */
    public synchronized boolean requestTitle(
            final Context context,
            final BPBeaconBP beaconBP,
            BPCredentials credentials,
            BPTitle pendingTitle,
            final BPTitle title,
            final boolean autoRequest,
            final TitleAccessSession.Listener listener) {
        if (session != null) {
            return false;
        }

        session = new TitleAccessSession(context, beaconBP, credentials, pendingTitle, title, autoRequest);

        session.setListener(new TitleAccessSession.Listener() {
            // Counts attempts made; the check at 2 allows exactly one retry.
            int retryCount = 1;
            BPTitleDataResult lastResult;
            boolean retryPending = false;

            // Builds a new session because a DEAD session cannot restart; it keeps the old
            // session's pending title, which is still set when validation did not complete.
            synchronized void retry() {
                retryPending = false;
                final BPTitle retryTitle = session.pendingTitle;
                if (retryCount >= 2) {
                    BPLog.N.warn("Negotiation failed " + retryCount + " times. Giving up...");
                    listener.onTitleFailed(title, lastResult);
                    clearSession();
                } else {
                    listener.onRetrying(retryCount);
                    BPLog.N.warn("Negotiation failed " + retryCount++ + " times. Retrying...");
                    // Blocks the calling thread for 2 seconds to give the accessory time before
                    // reconnecting.
                    BPUtils.sleepUninterruptibly(2000L);
                    session = new TitleAccessSession(
                            context,
                            beaconBP,
                            credentials,
                            retryTitle,
                            title,
                            autoRequest);

                    session.setListener(this);
                    if (!session.startRequest()) {
                        failAcquisition(title, listener);
                    }
                }
            }

            synchronized boolean shouldRetry(BPTitleDataResult result) {
                try {
                    if (!retryableResults.contains(result)) {
                        BPLog.N.info("Error that does not require retry. Giving up...");
                    } else {
                        lastResult = result;
                        retryPending = true;
                        // Retry right away when already disconnected, else wait for onFinished
                        if (session != null && session.beaconIface.getState() == BPBeaconBPIface.State.DISCONNECTED) {
                            retry();
                            // Reset after an immediate retry so a later onFinished from the old
                            // session does not retry again.
                            lastResult = null;
                            retryPending = false;
                        }
                        return true;
                    }
                } catch (Exception e) {
                    // Do nothing
                }

                return false;
            }

            @Override
            public synchronized void onRetrying(int count) {
                // Nothing to do
            }

            @Override
            public synchronized void onTitleAvailable(BPTitle t) {
                listener.onTitleAvailable(t);
            }

            @Override
            public synchronized void onTitleFailed(BPTitle t, BPTitleDataResult result) {
                if (!shouldRetry(result)) {
                    listener.onTitleFailed(t, result);
                    clearSession();
                }
            }

            @Override
            public synchronized void onTransactionFailed(
                    BPTitle title,
                    BPTitleDataResult result,
                    BPAccessController.BPTransactionResult transactionResult) {
                listener.onTransactionFailed(title, result, transactionResult);
                clearSession();
            }

            @Override
            public void onTitleDisposed(BPTitle t, boolean stillAlive) {
                listener.onTitleDisposed(t, stillAlive);
                // The flag is autoRequest; when true the session has ended, so it is released,
                // otherwise it continues with an access request.
                if (stillAlive) {
                    clearSession();
                }
            }

            @Override
            public synchronized void onFinished() {
                if (retryPending) {
                    shouldRetry(lastResult);
                }
            }
        });

        if (!session.startRequest()) {
            failAcquisition(session.title, listener);
            return false;
        } else {
            // The session can already be cleared if a failure was reported synchronously during
            // start, and then false is returned.
            return session != null;
        }
    }
}
