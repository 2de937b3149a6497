/*
 * Pays a title through a PayStateMachine and retries once after a link or protocol failure. The
 * payer field holds the running machine, and pay() refuses to start while it is set. The machine's
 * listener is replaced by a wrapper that forwards success and final failures to the caller, clears
 * payer and counts attempts. A retryable failure is retried at once if the old link is already
 * down, otherwise when the machine reports onAborted after disconnecting; each retry builds a new
 * machine, since a finished one stays DEAD.
 */
package com.bririno.bluepass.ble.mechanics;

import android.content.Context;

import com.bririno.bluepass.ble.PaymentAreaBeacon;
import com.bririno.bluepass.ble.mechanics.PayStateMachine.PayListener;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.bluepass.utils.BPLog;
import com.bririno.bluepass.utils.BPUtils;

import java.util.HashSet;
import java.util.Set;

public class TitlePayer
{
	// results after which the payment is retried
	private static final Set<BPTitleDataResult> FAILURE_CODES = new HashSet<BPTitleDataResult>()
	{
		{
			add( BPTitleDataResult.STORE_FAILED );
			add( BPTitleDataResult.BT_CONN_ERROR );
			add( BPTitleDataResult.BT_TIMEOUT );
			add( BPTitleDataResult.BT_EPROTO );
		}
	};

	private PayStateMachine payer = null;

	/**
	 * Used when startPay refuses to start; the caller's listener is called directly on this thread
	 * with BT_CONN_ERROR.
	 */
	private synchronized void failPay( PayListener listener, BPTitle title )
	{
		BPLog.negotiatorLogger.warn( "Failure trying to pay the title..." );
		clearPayer();
		listener.onPayFailed( title, BPTitleDataResult.BT_CONN_ERROR );
	}


	private synchronized void clearPayer()
	{
		payer = null;
	}


	public void cancel()
	{
		if (payer != null)
			payer.userAbort();
	}

	public boolean pay( final Context context, final PaymentAreaBeacon paymentAreaBeacon, final BPTitle title, final PayListener listener )
	{
		if (payer == null)
		{
			payer = new PayStateMachine( context, paymentAreaBeacon, listener );
			payer.setListener( new PayListener()
			{
        // Counts the attempt in progress, starting at 1, so the payment is tried at most twice.
        // Trace: a first BT_TIMEOUT finds 1, calls onRetry(1) and raises it to 2; a second failure
        // finds 2 and gives up with that result.
        private int attempts = 1;
        // Set while a retryable failure waits for the old link to disconnect.
        private boolean pending;
        private BPTitleDataResult lastResult;

		    private synchronized void retry()
        {
		    	pending = false;
          if (attempts >= 2)
          {
            BPLog.negotiatorLogger.warn( "Negotiation failed " + attempts + " times. Giving up..." );
            listener.onPayFailed( title, lastResult );
	          clearPayer();
          }
          else
          {
            listener.onRetry( attempts );

            BPLog.negotiatorLogger.warn( "Negotiation failed " + attempts++ + " times. Retrying..." );
            BPUtils.sleepUninterruptibly( 2000 );

            payer = new PayStateMachine( context, paymentAreaBeacon, this );
	          if (!payer.startPay( title ))
		          failPay( listener, title );
          }
        }

        private synchronized boolean shouldRetry( BPTitleDataResult result )
        {
          boolean success = false;

          try
          {
						if (FAILURE_CODES.contains( result ))
						{
	            lastResult = result;

	            pending = true;

	            // While the old link is still up, the retry is deferred to onAborted; returning
	            // true keeps the failure from the caller meanwhile.
	            if (payer == null || payer.beaconIface.getState() != BPBeaconBPIface.State.DISCONNECTED)
		            success = true;
	            else
	            {
								retry();
								lastResult = null;
								pending = false;

		            success = true;
	            }
						}
						else
							BPLog.negotiatorLogger.info( "Error that does not require retry. Giving up..." );
          }
          catch (Exception ex)
          {

		       }

          return success;
        }

				@Override
				public synchronized void onPayFailed( BPTitle title, BPTitleDataResult result )
				{
          // Codes outside FAILURE_CODES, such as USERABORTION, reach the caller at once, as does
          // any failure where shouldRetry hit an exception, which leaves success false.
          if (!shouldRetry( result ))
          {
	          listener.onPayFailed( title, result );
	          clearPayer();
          }
        }

				@Override
				public synchronized void onAborted()
				{
					// Re-runs the check for the deferred failure now that the link reports a final
					// state; with nothing pending, as after a payment, the event is ignored.
					if (pending)
						shouldRetry( lastResult );
				}

				@Override
				public synchronized void onRetry( int attempt )
				{

				}

				@Override
				public synchronized void onPaid( BPTitle title )
				{
					listener.onPaid( title );
					clearPayer();
				}
			} );

			// Returns false both when a payment is already running and when startPay refused, the
			// latter after onPayFailed was sent.
			if (!payer.startPay( title ))
				failPay( listener, title );
			else
				return payer != null;
		}
		return false;
	}
}
