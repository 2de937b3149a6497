package com.bririno.bluepass.ble;

import android.content.Context;

import com.bririno.bluepass.ble.mechanics.PayStateMachine;
import com.bririno.bluepass.ble.mechanics.TitleAccessManager;
import com.bririno.bluepass.ble.mechanics.TitleAccessSession;
import com.bririno.bluepass.ble.mechanics.TitlePayer;
import com.bririno.bluepass.ble.mechanics.TitleVerifier;
import com.bririno.bluepass.ble.mechanics.VerifyStateMachine;
import com.bririno.bluepass.ble.providers.BPBeaconProvider;
import com.bririno.bluepass.ble.providers.BPBeaconProviderCompat;
import com.bririno.bluepass.ble.providers.BPBeaconProviderSdkLollipop;
import com.bririno.bluepass.ble.providers.DefaultAccessControllerListener;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPCredentials;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPaymentStation;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.bluepass.locator.BPGateAreaLocatorBle;
import com.bririno.bluepass.locator.BPLocator;
import com.bririno.bluepass.locator.BPLocatorPayAreaBle;
import com.bririno.bluepass.utils.BPLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Standard access controller implementation that is based on Android BLE.
 *
 */
public class BPAccessControllerBle extends BPAccessController implements
        TitleAccessSession.Listener,
        VerifyStateMachine.VerifyListener,
        PayStateMachine.PayListener,
        BPLocator.BPLocatorListener,
        BPLocatorPayAreaBle.PayAreaListener {


    // Beacon and current parameters
    private BPLocatorPayAreaBle beaconLocator;
    /**
     * Only one of titleRequest, payTitleNegotiation and verifyNegotiation is set while a
     * transaction runs; clearTransactionState nulls all three when it ends.
     */
    private TitleAccessManager titleRequest;
    private TitlePayer payTitleNegotiation;
    private TitleVerifier verifyNegotiation;
    /**
     * Payment areas currently announced by the pay-area locator, in order of arrival; payTitle and
     * the FAR_AWAY notification both use element 0.
     */
    private List<PaymentAreaBeacon> paymentStationsInField;

    /**
     * Registered on startScanning and unregistered on stopScanning, so it only receives callbacks
     * while scanning.
     */
    private DefaultAccessControllerListener scanListener = new DefaultAccessControllerListener();

    private BPGateAreaLocatorBle areaLocator;
    private BPGate currentGate;


    private Context context;
    /**
     * Created on the first successful startScanning and never shut down or cleared here; until
     * then dispatchCallback drops every notification.
     */
    private ExecutorService callbackExecutor;



    public BPAccessControllerBle() {
        paymentStationsInField = new ArrayList<>();
    }

    /**
     * Dispatch a callback to the listeners.
     *
     * @param performer: method to callback on the listener
     */
    private synchronized void dispatchCallback(final CallbackPerformer performer) {
        // Callbacks that arrive before scanning ever started are silently discarded.
        if (callbackExecutor == null) {
            return;
        }
        final List<BPAccessControllerListener> finalListeners;
        synchronized (listeners) {
            // This is the live list, not a copy, so the lock on listeners must be held for the
            // whole loop to avoid concurrent modification.
            finalListeners = listeners;
            for (final BPAccessControllerListener l : finalListeners) {
                if (l != null) {
                    // Each listener call is queued on the single-thread executor, so listeners run
                    // in dispatch order and off the caller's thread, never while this lock is
                    // held.
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            performer.callback(l);
                        }
                    });
                }
            }
        }
    }

    /**
     * Notify listeners that an inbound transaction just finished.
     *
     * @param title:  involved title
     * @param result:  final title result
     * @param transactionResult: status of the transaction when it finished
     */
    private void notifyInboundTransactionFinished(final BPTitle title, final BPTitleDataResult result, final BPTransactionResult transactionResult) {
        // Cleared before dispatching, so a listener that starts a new transaction from this
        // callback finds no stale negotiation fields.
        clearTransactionState();
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onInboundTransactionFinished(title, result, transactionResult);
            }
        });
    }

    /**
     * Notify listeners that the transaction is retrying.
     *
     * @param retryAttempt: retry attempt
     */
    private void notifyRetried(final int retryAttempt) {
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onRetried(retryAttempt);
            }
        });
    }


    /**
     * Notify listeners that the title request succeeded.
     *
     * @param title: involved title
     */
    private void notifyTitleRequestSucceed(final BPTitle title) {
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onTitleRequestSucceed(title);
            }
        });
    }

    /**
     * Notify listeners that the title request failed.
     *
     * @param btTitle:  involved title
     * @param result:  bluepass status
     */
    private void notifyTitleRequestFailed(final BPTitle btTitle, final BPTitleDataResult result) {
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onTitleRequestFailed(btTitle, result);
            }
        });
    }

    /**
     * Notify listeners that an outbound transaction just finished.
     *
     * @param title:  involved title
     * @param result:  final title result
     * @param transactionResult: status of the transaction when it finished
     */
    private void notifyOutboundTransactionFinished(final BPTitle title, final BPTitleDataResult result, final BPTransactionResult transactionResult) {
        // Cleared first for the same reason as the inbound case, which also resumes scanning
        // paused for the transaction.
        clearTransactionState();
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onOutboundTransactionFinished(title, result, transactionResult);

            }
        });
    }


    /**
     * Whether no gate is given.
     *
     * @param currentGate: the gate we're checking
     * @return true if the gate is missing, false otherwise
     */
    private boolean isGateMissing(BPGate currentGate) {
        return currentGate == null;
    }

    /**
     * Reset all components of the controller.
     */
    private synchronized void resetState() {
        if (beaconLocator != null) {
            beaconLocator.stop();
            beaconLocator = null;
        }
        if (areaLocator != null) {
            areaLocator.stop();
            areaLocator = null;
        }
        paymentStationsInField.clear();
        currentGate = null;
        // FAR_AWAY is the baseline status; startScanning sets the same value before locating
        // begins.
        m_transactionStatus = BPTransactionStatus.FAR_AWAY;
    }


    /**
     * Notify listeners that an outgoing title was verified.
     *
     * @param title: involved title
     */
    private void notifyTitleVerifySucceed(final BPTitle title) {
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onTitleVerifySucceed(title);
            }
        });
    }

    /**
     * Notify listeners that an outgoing title failed verification.
     *
     * @param title:  involved title
     * @param result:  bluepass result
     */
    private void notifyTitleVerifyFailed(final BPTitle title, final BPTitleDataResult result) {
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onTitleVerifyFailed(title, result);
            }
        });
    }

    /**
     * Whether the gate is an inbound gate.
     *
     * @param gate: gate to verify
     * @return true if checks pass, false otherwise
     */
    private boolean isInboundGate(BPGate gate) {
        return gate != null && gate.getGateType() == BPDeviceType.WAY_IN;
    }

    /**
     * Prepare the provider.
     */
    private void prepareProviderForTransaction() {
        // Only the Lollipop provider can pause scanning; other providers keep scanning during the
        // transaction. clearTransactionState resumes it.
        if (BPBeaconProviderCompat.getInstance() instanceof BPBeaconProviderSdkLollipop) {
            ((BPBeaconProviderSdkLollipop) BPBeaconProviderCompat.getInstance()).pauseScanning();
        }
    }

    /**
     * Notify listeners that a payment in a payment area succeeded and ended.
     *
     * @param userTicket: involved title
     */
    private void notifyPaymentSucceed(final BPTitle userTicket) {
        clearTransactionState();
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onPaymentSucceed(userTicket);
            }
        });
    }

    /**
     * Notify listeners that a payment in a payment area failed and ended.
     *
     * @param userTicket: involved title
     * @param result:      bluepass error
     */
    private void notifyPaymentFailed(final BPTitle userTicket, final BPTitleDataResult result) {
        clearTransactionState();
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onPaymentFailed(userTicket, result);
            }
        });
    }

    /**
     * Clear the state of the controller after a transaction.
     */
    private void clearTransactionState() {
        titleRequest = null;
        payTitleNegotiation = null;
        verifyNegotiation = null;

        // Counterpart of prepareProviderForTransaction; runs on every transaction end, even if no
        // pause happened.
        if (BPBeaconProviderCompat.getInstance() instanceof BPBeaconProviderSdkLollipop) {
            ((BPBeaconProviderSdkLollipop) BPBeaconProviderCompat.getInstance()).resumeScanning();
        }
    }


    /**
     * Finalize.
     *
     * @throws Throwable: exception while finalizing
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        BPLog.G.debug("BPAccessControllerBle freed.");
    }

    /**
     * 扫描
     */

    @Override
    public synchronized boolean isScanning() {
        // The gate locator is the marker for scanning: it is non-null exactly between a successful
        // startScanning and stopScanning or resetState.
        return areaLocator != null;
    }

    @Override
    public synchronized void startScanning(Context context) throws BPAccessControllerException {
        // Calling this while already scanning does nothing, and the new context is ignored.
        if (areaLocator == null) {
            m_transactionStatus = BPTransactionStatus.FAR_AWAY;
            try {
                areaLocator = new BPGateAreaLocatorBle(this);
                if (!areaLocator.start(context)) {
                    // Cleared before throwing so isScanning stays false; the catch below then
                    // resets the rest and wraps this exception.
                    areaLocator = null;
                    throw new BPAccessControllerException("Failed to start locator.");
                }
                paymentStationsInField.clear();
                beaconLocator = new BPLocatorPayAreaBle(this);
                beaconLocator.start(context);
                // The executor is created only after both locators started; if anything before
                // fails, no executor is made.
                callbackExecutor = Executors.newSingleThreadExecutor();

                this.context = context;

            } catch (Exception e) {
                //如果这些重要组件有缺失则直接在catch中停止扫描
                BPLog.G.warn("Failed to start scanning.", e);
                // Stops whichever locators did start, so a failed start leaves no half-running
                // scan.
                resetState();
                throw new BPAccessControllerException(e.getMessage());
            }

            // Registered outside the try, so it happens only when startup succeeded.
            registerListener(scanListener);

        }
    }//end of startScanning


    @Override
    public synchronized void stopScanning() {
        // Only stop scanning if we were scanning before
        if (areaLocator != null) {
            // Unregistered before reset so the scan listener gets no callbacks from teardown.
            unregisterListener(scanListener);
            resetState();
        }
    }

    @Override
//pause consuming processor power when not using
//代表App进入后台的情况下需要把收到beacon信息后的处理暂停
    public void switchToBackground() {
        if (beaconLocator != null) {
            beaconLocator.setPriority(BPBeaconProvider.BPBeaconProviderPriority.P_BACKGROUND);
        }
        if (areaLocator != null) {
            areaLocator.setPriority(BPBeaconProvider.BPBeaconProviderPriority.P_BACKGROUND);
        }
    }

    @Override
    public void switchToForeground() {
        if (beaconLocator != null) {
            beaconLocator.setPriority(BPBeaconProvider.BPBeaconProviderPriority.P_FOREGROUND);
        }
        if (areaLocator != null) {
            areaLocator.setPriority(BPBeaconProvider.BPBeaconProviderPriority.P_FOREGROUND);
        }
    }

    /**
     * Abort any negotiation in progress.
     */
    @Override
    public void abortOperation() {
        // Each negotiation may be null when no transaction is running; only the active one is
        // aborted.
        if (payTitleNegotiation != null) {
            payTitleNegotiation.cancel();
        }
        if (verifyNegotiation != null) {
            verifyNegotiation.cancel();
        }
        if (titleRequest != null) {
            titleRequest.cancelSession();
        }
    }

    @Override
    public synchronized void onScanFailure(final BPScanFailure error) {
        // Any scan failure ends scanning completely; the caller must call startScanning again.
        stopScanning();
    }

    /**
     * Locating
     */

    protected synchronized void setTransactionStatus2(BPTransactionStatus newStatus, BPGate newNearGate) {
        // Gate and status are updated together under the lock so triggerTransactionStatus always
        // replays a consistent pair.
        currentGate = newNearGate;
        m_transactionStatus = newStatus;
        notifyTransactionStatusChanged(newStatus, newNearGate);
    }

    /**
     * Trigger transaction after transaction-ending methods.
     */
    @Override
    synchronized public void triggerTransactionStatus() {
        // Replays the last known proximity so listeners get the current gate state again after a
        // transaction ends.
        switch (m_transactionStatus) {
            case OUTBOUND_IN_LANE:
            case INBOUND_IN_LANE:
                onNearGate(currentGate);
                break;
            case INBOUND_IN_FIELD:
            case OUTBOUND_IN_FIELD:
                onFarGate(currentGate);
                break;
            case OUTBOUND_AT_GATE:
            case INBOUND_AT_GATE:
                onInGate(currentGate);
                break;
            default:
                onNoGate();
                break;
        }
    }


    /**
     * Callback invoked when a gate is in field.
     *
     * @param gate: gate detected
     */
    @Override
    public synchronized void onFarGate(final BPGate gate) {
        // A null gate is treated as leaving all gates, giving FAR_AWAY.
        if (isGateMissing(gate)) {
            onNoGate();
        } else {
            BPTransactionStatus newStatus;
            // Any gate that is not WAY_IN counts as outbound.
            if (isInboundGate(gate)) {
                newStatus = BPTransactionStatus.INBOUND_IN_FIELD;
            } else {
                newStatus = BPTransactionStatus.OUTBOUND_IN_FIELD;
            }

            setTransactionStatus2(newStatus, gate);
        }
    }

    /**
     * Callback invoked when are near gate.
     *
     * @param gate: gate detected
     */
    @Override
    public synchronized void onNearGate(final BPGate gate) {
        if (isGateMissing(gate)) {
            onNoGate();
        } else {
            BPTransactionStatus newStatus;
            if (isInboundGate(gate)) {
                newStatus = BPTransactionStatus.INBOUND_IN_LANE;
            } else {
                newStatus = BPTransactionStatus.OUTBOUND_IN_LANE;
            }

            setTransactionStatus2(newStatus, gate);
        }
    }


    /**
     * Callback invoked when no gate is around.
     */
    @Override
    public synchronized void onNoGate() {
        setTransactionStatus2(BPTransactionStatus.FAR_AWAY, null);
    }

    @Override
    public synchronized void onEntered(PaymentAreaBeacon payBeacon) {
        // A payment area announced twice is logged and not re-notified, so listeners hear each
        // area once until it exits.
        if (paymentStationsInField.contains(payBeacon)) {
            BPLog.G.warn("An area already notified was just announced again.");
        } else {
            paymentStationsInField.add(payBeacon);
            final PaymentAreaBeacon finalPaymentBeacon = payBeacon;
            dispatchCallback(new CallbackPerformer() {
                @Override
                public void callback(final BPAccessControllerListener l) {
                    l.onPaymentStationInField(new BPPaymentStation(finalPaymentBeacon));
                }
            });
        }
    }

    @Override
    public synchronized void onStayed(PaymentAreaBeacon btBeacon) {
    }

    @Override
    public synchronized void onExited(PaymentAreaBeacon payBeacon) {
        // Only known areas trigger a status replay; an exit for an area never entered does
        // nothing.
        if (paymentStationsInField.contains(payBeacon)) {
            paymentStationsInField.remove(payBeacon);
            // Replays the gate status so, when at FAR_AWAY, listeners learn about the next payment
            // area or get onFarAway.
            triggerTransactionStatus();
        }
    }



   /**
    * Notify listeners that the transaction status changed.
    *
    * @param status: new status
    * @param gate:   gate involved, if any
    */

   protected synchronized void notifyTransactionStatusChanged(final BPTransactionStatus status, final BPGate gate)
   {
       dispatchCallback(new CallbackPerformer()
                         {
                             @Override
                             public void callback(final BPAccessControllerListener l)
                             {
                                 // Statuses not listed here produce no callback.
                                 switch (status) {
                                     case OUTBOUND_IN_LANE:
                                         l.onOutboundInLane(gate);
                                         break;
                                     case OUTBOUND_IN_FIELD:
                                         l.onOutboundInField(gate);
                                         break;
                                     case OUTBOUND_AT_GATE:
                                         l.onOutboundAtGate(gate);
                                         break;
                                     case INBOUND_IN_LANE:
                                         l.onInboundInLane(gate);
                                         break;
                                     case INBOUND_IN_FIELD:
                                         l.onInboundInField(gate);
                                         break;
                                     case INBOUND_AT_GATE:
                                         l.onInboundAtGate(gate);
                                         break;
                                     case FAR_AWAY:// no gate found(FAR_AWAY)
                                         // No gates but some payment stations, notify the 1st of those
                                         if (!paymentStationsInField.isEmpty()) {
                                             // Read when the executor runs the callback, not when
                                             // it was dispatched, so the list may have changed
                                             // since.
                                             l.onPaymentStationInField(new BPPaymentStation(paymentStationsInField.get(0)));
                                         } else {
                                             // No pay area nor any gate
                                             l.onFarAway();
                                         }
                                         break;


                                 }
                             }
                         }
            );
        }


    /**
     * Start a transaction to request new titles for an inbound gate.
     *
     * @param UT: user credentials
     * @param titleToBeInvalidated: current inbound title
     * @param newTitle: new inbound title
     * @param requestVehicles: flag passed on to the title request
     * @throws BPAccessControllerException: if the title request could not be started
     */
    @Override
    public void requestEntrance(BPCredentials UT, BPTitle titleToBeInvalidated, BPTitle newTitle,
                                boolean requestVehicles) throws BPAccessControllerException
    {
        // Unlike verifyTitle and payTitle these checks throw unchecked RuntimeException, and this
        // method is not synchronized.
        if (!isScanning()) {
            throw new RuntimeException("You should start scanning first.");
        } else if (currentGate == null){
            throw new RuntimeException("No gate.");
        } else {
            final BPBeaconBP beaconGate = currentGate.getBeaconGate();
            if(beaconGate == null)
            {
                throw new RuntimeException("Internal error.");

            }

            // Transactions only run against BluePass beacons; other device types are rejected
            // before scanning is paused.
            if(beaconGate.devType!= BPBeacon.DeviceType.BLUEPASS)
            {
                throw new RuntimeException("This is a dev beacon, not a BluePass beacon.");

            }

            prepareProviderForTransaction();
            titleRequest = new TitleAccessManager();
            // This controller is passed as the session listener and gets the result callbacks.
            if(!titleRequest.requestTitle(context,beaconGate, UT , titleToBeInvalidated,newTitle,requestVehicles,this))
            {
                // Resumes scanning paused just above, since no transaction started.
                clearTransactionState();
                throw new BPAccessControllerException("Failed to request title.");
            }
        }
    }

    /**
     * Start a transaction to verify a title at the current gate.
     *
     * @param credentials: user credentials
     * @param title: title to verify
     * @throws BPAccessControllerException: if the verification could not be started
     */
    @Override
    public synchronized void verifyTitle(BPCredentials credentials, BPTitle title) throws BPAccessControllerException {
        if (!isScanning()) {
            throw new BPAccessControllerException("You should start scanning first.");
        }
        if (currentGate == null) {
            throw new BPAccessControllerException("No gate.");
        }
        BPBeaconBP beaconGate = currentGate.getBeaconGate();
        if (beaconGate == null) {
            throw new BPAccessControllerException("Internal error.");
        }
        if (beaconGate.devType != BPBeacon.DeviceType.BLUEPASS) {
            throw new BPAccessControllerException("This is a dev beacon, not a BluePass beacon.");
        }
        prepareProviderForTransaction();
        verifyNegotiation = new TitleVerifier();
        if (!verifyNegotiation.verify(context, beaconGate, title, this)) {
            clearTransactionState();
            throw new BPAccessControllerException("Failed to request verify title.");
        }
    }

    /**
     * Start a payment of a title at the first payment area in field.
     *
     * @param credentials: user credentials
     * @param title: title to pay
     * @throws BPAccessControllerException: if the payment could not be started
     */
    @Override
    public synchronized void payTitle(BPCredentials credentials, BPTitle title) throws BPAccessControllerException {
        if (!isScanning()) {
            throw new BPAccessControllerException("You should start scanning first.");
        }
        // A payment needs at least one announced area; the earliest announced one is used.
        if (paymentStationsInField.size() <= 0) {
            throw new BPAccessControllerException("No pay area currently available.");
        }
        PaymentAreaBeacon payArea = paymentStationsInField.get(0);
        // Other payment area types are found by scanning but cannot take a payTitle.
        if (payArea.getDeviceType() != BPDeviceType.PAYMENT_AREA_BT) {
            throw new BPAccessControllerException("Only BT PAs support explicit payTitle.");
        }
        prepareProviderForTransaction();
        payTitleNegotiation = new TitlePayer();
        if (!payTitleNegotiation.pay(context, payArea, title, this)) {
            clearTransactionState();
            throw new BPAccessControllerException("Failure starting the negotiation.");
        }
    }


    /**
     * TitleAccessSession.Listener interface implementation.
     */
    @Override
    public void onFinished() {
        // Not important
    }

    /**
     * TitleAccessSession.Listener interface implementation.
     *
     * @param retryAttempt: retry attempt
     */
    @Override
    public synchronized void onRetrying(int retryAttempt) {
        notifyRetried(retryAttempt);
    }

    /**
     * TitleAccessSession.Listener interface implementation.
     *
     * @param title:    ticket involved
     * @param apiError: result of the request
     */
    private synchronized void onTitleRequestFailed(final BPTitle title, final BPTitleDataResult apiError) {
        notifyTitleRequestFailed(title, apiError);
        // A failed request also ends the inbound transaction, so listeners get both the failure
        // and the finish, in that order.
        notifyInboundTransactionFinished(title, apiError, BPTransactionResult.TITLE_FAILURE);
        // The status replay comes after the finish notification, so listeners see the end of the
        // transaction before the refreshed proximity.
        triggerTransactionStatus();
    }

    /**
     * TitleAccessSession.Listener interface implementation.
     *
     * @param newTitle: new ticket requested
     */
    @Override
    public synchronized void onTitleAvailable(final BPTitle newTitle) {
        notifyTitleRequestSucceed(newTitle);
    }

     /**
      * Callback invoked when at a gate.
      *
      * @param gate: gate detected
      */
     @Override
     public synchronized void onInGate(BPGate gate) {
         if(isGateMissing(gate)){
             onNoGate();
         }else {
             BPTransactionStatus newStatus;
             if(isInboundGate(gate)){
                 newStatus = BPTransactionStatus.INBOUND_AT_GATE;
             }else {
                 newStatus = BPTransactionStatus.OUTBOUND_AT_GATE;
             }
            setTransactionStatus2(newStatus,gate);
         }
     }


     /**
     * TitleAccessSession.Listener interface implementation.
     *
     * @param invalidatedTicket: ticket to be invalidated
     * @param inProgress:        whether the invalidation is in progress or not
     */
    @Override
    public void onTitleDisposed(final BPTitle invalidatedTicket, final boolean inProgress) {
        clearTransactionState();
        dispatchCallback(new CallbackPerformer() {
            @Override
            public void callback(final BPAccessControllerListener l) {
                l.onInboundTitleInvalidated(invalidatedTicket, inProgress);
            }
        });

        // Proximity is replayed only while the invalidation is still in progress.
        if (inProgress) {
            triggerTransactionStatus();
        }
    }

    /**
     * TitleAccessSession.Listener interface implementation.
     *
     * @param title:  ticket involved
     * @param result:  final title result
     * @param transactionResult: status of the transaction when it finished
     */
    @Override
    public void onTransactionFailed(final BPTitle title, final BPTitleDataResult result, final BPTransactionResult transactionResult) {
        notifyInboundTransactionFinished(title, result, transactionResult);
        triggerTransactionStatus();
    }

    /**
     * VerifyStateMachine.VerifyListener interface implementation.
     */
    @Override
    public synchronized void onRejected() {
        // Not important
    }

    /**
     * VerifyStateMachine.VerifyListener interface implementation.
     *
     * @param retryAttempt: retry attempt
     */
    @Override
    public synchronized void onRetry2(int retryAttempt) {
        notifyRetried(retryAttempt);
    }

    /**
     * VerifyStateMachine.VerifyListener interface implementation.
     *
     * @param title:  ticket involved
     * @param result:  final title result
     * @param transactionResult: status of the transaction when it finished
     */
    @Override
    public synchronized void onTitleFinished(final BPTitle title, final BPTitleDataResult result, final BPTransactionResult transactionResult) {
        notifyOutboundTransactionFinished(title, result, transactionResult);
        triggerTransactionStatus();
    }

    /**
     * VerifyStateMachine.VerifyListener interface implementation.
     *
     * @param title:  verified title
     */
    @Override
    public synchronized void onAccepted(final BPTitle title) {
        notifyTitleVerifySucceed(title);
    }

    /**
     * VerifyStateMachine.VerifyListener interface implementation.
     *
     * @param title:  denied title
     * @param result:  bluepass status
     */
    @Override
    public synchronized void onTitleFailed(final BPTitle title, final BPTitleDataResult result) {
        // Both listeners name their failure onTitleFailed; a title request is the only transaction
        // that sets titleRequest.
        if (titleRequest != null) {
            onTitleRequestFailed(title, result);
            return;
        }
        notifyTitleVerifyFailed(title, result);
        // Denial also ends the outbound transaction, like a failed title request on the inbound
        // side.
        notifyOutboundTransactionFinished(title, result, BPTransactionResult.TITLE_FAILURE);
        triggerTransactionStatus();
    }

    /**
     * PayStateMachine.PayListener interface implementation.
     */
    @Override
    public synchronized void onAborted() {
        // not important
    }

    /**
     * PayStateMachine.PayListener interface implementation.
     *
     * @param retryAttempt: retry attempt
     */
    @Override
    public synchronized void onRetry(int retryAttempt) {
        notifyRetried(retryAttempt);
    }

    /**
     * PayStateMachine.PayListener interface implementation.
     *
     * @param userTicket: involved title
     */
    @Override
    synchronized public void onPaid(final BPTitle userTicket)
    {
        // Payment callbacks do not replay the gate status, unlike the title and verify endings.
        notifyPaymentSucceed(userTicket);
    }

    /**
     * PayStateMachine.PayListener interface implementation.
     *
     * @param userTicket: involved title
     * @param result:      bluepass error
     */
    @Override
    synchronized public void onPayFailed(final BPTitle userTicket, final BPTitleDataResult result)
    {
        notifyPaymentFailed(userTicket, result);
    }

}
