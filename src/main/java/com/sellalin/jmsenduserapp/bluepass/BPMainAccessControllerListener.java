/*
 * Listener for the BluePass access controller whose overrides all have empty bodies, so passing it
 * to the controller receives each reported event without any effect. The callbacks cover where the
 * user is relative to a gate (far away, then in field, in lane and at gate, separately for inbound
 * and outbound), the results of title requests, verification and invalidation, retry attempts,
 * transaction outcomes, nearness to a payment station, payment results and connection status
 * changes. It holds no state.
 */
package com.sellalin.jmsenduserapp.bluepass;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPaymentStation;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;

public class BPMainAccessControllerListener implements BPAccessControllerListener {
    @Override
    public void onFarAway() {

    }

    @Override
    public void onInboundInField(BPGate gate) {

    }

    @Override
    public void onInboundInLane(BPGate gate) {

    }

    @Override
    public void onInboundAtGate(BPGate gate) {

    }

    @Override
    public void onOutboundInField(BPGate gate) {

    }

    @Override
    public void onOutboundInLane(BPGate gate) {

    }

    @Override
    public void onOutboundAtGate(BPGate gate) {

    }

    /**
     * titleSelectionNeeded arrives together with the invalidated inbound title; no selection is
     * made here.
     */
    @Override
    public void onInboundTitleInvalidated(BPTitle bpTitle, boolean titleSelectionNeeded) {

    }

    @Override
    public void onTitleRequestFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {

    }

    @Override
    public void onTitleRequestSucceed(BPTitle bpTitle) {

    }

    @Override
    public void onTitleVerifySucceed(BPTitle bpTitle) {

    }

    @Override
    public void onTitleVerifyFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {

    }

    @Override
    public void onRetried(int attempt) {

    }

    /**
     * Both transaction callbacks receive the title, its data result and the controller's
     * transaction result; none of them is stored or forwarded.
     */
    @Override
    public void onInboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResult) {

    }

    @Override
    public void onOutboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResult) {

    }

    @Override
    public void onPaymentStationInField(BPPaymentStation bpPaymentStation) {

    }

    @Override
    public void onPaymentSucceed(BPTitle bpTitle) {

    }

    @Override
    public void onPaymentFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {

    }

    @Override
    public void onConnectionStatusChanged(BPAccessController.BPConnectionStatus bpConnectionStatus) {

    }
}
