/*
 * Callbacks a listener receives from the access controller, delivered through performCallback:
 * Bluetooth state, title request and verification results, payment results, and the inbound and
 * outbound field, lane and gate phases, which match BPTransactionStatus. Every method is abstract,
 * so an implementer must provide all of them.
 */
package com.bririno.bluepass.core;

public interface BPAccessControllerListener {

    void onConnectionStatusChanged(BPAccessController.BPConnectionStatus connectionStatus);

    void onTitleRequestFailed(BPTitle title, BPTitleDataResult dataResult);

    void onTitleRequestSucceed(BPTitle title);

    void onTitleVerifyFailed(BPTitle title, BPTitleDataResult dataResult);

    void onTitleVerifySucceed(BPTitle title);

    void onInboundTitleInvalidated(BPTitle title, boolean missingPayment);

    void onPaymentSucceed(BPTitle title);

    void onPaymentFailed(BPTitle title, BPTitleDataResult dataResult);

    void onInboundInField(BPGate gate);

    void onInboundInLane(BPGate gate);

    void onInboundAtGate(BPGate gate);

    void onInboundTransactionFinished(BPTitle title, BPTitleDataResult dataResult, BPAccessController.BPTransactionResult result);

    void onOutboundInField(BPGate gate);

    void onOutboundInLane(BPGate gate);

    void onOutboundAtGate(BPGate gate);

    void onOutboundTransactionFinished(BPTitle title, BPTitleDataResult dataResult, BPAccessController.BPTransactionResult result);

    void onFarAway();

    void onPaymentStationInField(BPPaymentStation gate);

    void onRetried(int retryConter);
}
