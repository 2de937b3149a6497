/*
 * Answers each access-controller callback it overrides either by doing nothing or by writing one
 * info line to the BPLog.L logger, naming the event and the gate where there is one. It holds no
 * state, so it can be registered as it is or subclassed to override only the events of interest.
 */
package com.bririno.bluepass.ble.providers;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPaymentStation;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.bluepass.utils.BPLog;

public class DefaultAccessControllerListener implements BPAccessControllerListener
{
	/**
	 * Connection status changes are ignored here, as are the title, transaction, payment and retry
	 * events further down.
	 */
	@Override
	public void onConnectionStatusChanged(BPAccessController.BPConnectionStatus status) {

	}

	@Override
	public void onFarAway()
	{
		BPLog.L.info("onFarAway");
	}

	@Override
	public void onInboundAtGate(BPGate gate)
	{
		// The gate is joined by string concatenation, so a null gate is logged as the word null
		// rather than raising an exception.
		BPLog.L.info("onInboundAtGate for " + gate);
	}

	@Override
	public void onInboundInField(BPGate gate)
	{
		BPLog.L.info("onInboundInField for " + gate);
	}

	@Override
	public void onInboundInLane(BPGate gate)
	{
		BPLog.L.info("onInboundInLane for " + gate);
	}

	@Override
	public void onInboundTitleInvalidated(BPTitle t, boolean r)
	{

	}

	@Override
	public void onInboundTransactionFinished(BPTitle title, BPTitleDataResult r, BPAccessController.BPTransactionResult result)
	{

	}

	@Override
	public void onOutboundAtGate(BPGate gate)
	{
		BPLog.L.info("onOutboundAtGate for " + gate);
	}

	@Override
	public void onOutboundInField(BPGate gate)
	{
		BPLog.L.info("onOutboundInField for " + gate);
	}

	@Override
	public void onOutboundInLane(BPGate gate)
	{
		BPLog.L.info("onOutboundInField for " + gate);
	}

	@Override
	public void onOutboundTransactionFinished(BPTitle title, BPTitleDataResult r, BPAccessController.BPTransactionResult result)
	{

	}

	@Override
	public void onPaymentFailed(BPTitle t, BPTitleDataResult r)
	{

	}

	@Override
	public void onPaymentStationInField(BPPaymentStation ps)
	{
	}

	@Override
	public void onPaymentSucceed(BPTitle t)
	{
	}

	/**
	 * The retry count passed in is discarded.
	 */
	@Override
	public void onRetried(int i)
	{

	}

	@Override
	public void onTitleRequestFailed(BPTitle title, BPTitleDataResult r)
	{

	}

	@Override
	public void onTitleRequestSucceed(BPTitle title)
	{

	}

	@Override
	public void onTitleVerifyFailed(BPTitle title, BPTitleDataResult r)
	{

	}

	@Override
	public void onTitleVerifySucceed(BPTitle title)
	{

	}

}
