/*
 * Verifies a title through a VerifyStateMachine and retries once after a link or protocol failure.
 * The verifier field holds the running machine, and verify() returns false while it is set. The
 * machine is built with no listener and then given a wrapper that forwards onAccepted, final
 * results and final failures to the caller and clears verifier when the exchange ends. A retryable
 * failure is retried at once if the old link is already disconnected, otherwise when the machine
 * sends onRejected after the link goes down; each retry uses a new machine.
 */
package com.bririno.bluepass.ble.mechanics;

import android.content.Context;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.ble.mechanics.VerifyStateMachine.VerifyListener;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.bluepass.utils.BPLog;
import com.bririno.bluepass.utils.BPUtils;

import java.util.HashSet;
import java.util.Set;

public class TitleVerifier
{
	// results after which the verification is retried
	private static final Set<BPTitleDataResult> FAILURE_CODES = new HashSet<BPTitleDataResult>()
	{
		{
			add( BPTitleDataResult.STORE_FAILED );
			add( BPTitleDataResult.BT_CONN_ERROR );
			add( BPTitleDataResult.BT_TIMEOUT );
			add( BPTitleDataResult.BT_EPROTO );
		}
	};

	private VerifyStateMachine verifier = null;

	/**
	 * Used when startVerify refuses; the caller gets BT_CONN_ERROR directly on this thread.
	 */
	private synchronized void failVerify( VerifyListener listener, BPTitle title )
	{
		BPLog.negotiatorLogger.warn( "Failure trying to verify the title..." );
		clearVerifier();
		listener.onTitleFailed( title, BPTitleDataResult.BT_CONN_ERROR );
	}


	private synchronized void clearVerifier()
	{
		verifier = null;
	}


	public void cancel()
	{
		if (verifier != null)
			verifier.userAbort();
	}

	public synchronized boolean verify( final Context context, final BPBeaconBP paymentAreaBeacon, final BPTitle title, final VerifyListener listener )
	{
		if (verifier == null)
		{
			verifier = new VerifyStateMachine( context, paymentAreaBeacon, null );
			verifier.setListener( new VerifyListener()
			{
        // Starts at 1 for the first try; retry() gives up once it reaches 2, so verification runs
        // at most twice.
        private int attempts = 1;
        private boolean pending;
        private BPTitleDataResult lastResult;

		    synchronized void retry()
        {
		    	pending = false;
          if (attempts >= 2)
          {
            BPLog.negotiatorLogger.warn( "Negotiation failed " + attempts + " times. Giving up..." );
            listener.onTitleFailed( title, lastResult );
	          clearVerifier();
          }
          else
          {
            // The caller receives the number before the increment, 1 on the only retry.
            listener.onRetry2( attempts++ );

            BPLog.negotiatorLogger.warn( "Negotiation failed " + attempts + " times. Retrying..." );
            BPUtils.sleepUninterruptibly( 2000 );

            // A fresh machine is needed because the old one is DEAD and startVerify refuses that
            // state.
            verifier = new VerifyStateMachine( context, paymentAreaBeacon, this );
	          if (!verifier.startVerify( title ))
		          failVerify( listener, title );
          }
        }

        synchronized boolean shouldRetry( BPTitleDataResult result )
        {
          boolean success = false;

          try
          {
						if (FAILURE_CODES.contains( result ))
						{
	            lastResult = result;

	            pending = true;

	            // With the old link still up, the retry waits for onRejected; returning true hides
	            // the failure from the caller meanwhile.
	            if (verifier == null || verifier.beaconIface.getState() != BPBeaconBPIface.State.DISCONNECTED)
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
				public void onTitleFailed( BPTitle title, BPTitleDataResult result )
				{
          if (!shouldRetry( result ))
          {
	          // Non-retryable results end the verification here, including a beacon result such as
	          // DIFFERENCE_TO_BE_PAID that the machine reports without fail().
	          listener.onTitleFailed( title, result );
	          clearVerifier();
          }
        }

				@Override
				public synchronized void onTitleFinished( BPTitle title, BPTitleDataResult result, BPAccessController.BPTransactionResult transactionResult )
				{
					listener.onTitleFinished( title, result, transactionResult );
					clearVerifier();
				}

				@Override
				public synchronized void onRetry2( int attempt )
				{

				}

				@Override
				public synchronized void onRejected()
				{
					if (pending)
						shouldRetry( lastResult );
				}

				@Override
				public synchronized void onAccepted( BPTitle title )
				{
					// Not cleared here: onAccepted precedes the toggle step, and onTitleFinished
					// or a failure ends the verification.
					listener.onAccepted( title );
				}
			} );


			if (!verifier.startVerify( title ))
				failVerify( listener, title );
			else
				return verifier != null;
		}

		return false;
	}
}
