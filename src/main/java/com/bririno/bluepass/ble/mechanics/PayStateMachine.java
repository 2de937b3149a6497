/*
 * Runs one title payment over a beacon link as a state machine. startPay connects, and the
 * CONNECTED link state triggers writing the title data. The beacon's title-data notification then
 * carries the result and the updated title, which is stored locally before a processed flag is
 * written back, and the processed-written callback ends the exchange. Each beacon callback checks
 * the state field and fails with BT_EPROTO when an event arrives out of order, and failures go
 * through fail(), which moves to DEAD, reports onPayFailed through the handler and disconnects. An
 * instance serves one attempt; TitlePayer builds a new one for each retry.
 */
package com.bririno.bluepass.ble.mechanics;

import android.content.Context;

import com.bririno.bluepass.ble.PaymentAreaBeacon;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.bluepass.utils.BPLog;

public class PayStateMachine extends ConnectionMechanics
{
    /**
     * Machine state, checked by the beacon callbacks before they act; PayState lists the order it
     * moves through.
     */
    private PayState state;
    /**
     * Result the beacon returned in its title-data notification; onTitleProcessedWritten uses it
     * to choose between onPaid and onPayFailed.
     */
    private BPTitleDataResult result;
    /**
     * Title being paid; after the data notification it is the beacon's title carrying the local
     * id, extra, access type and state.
     */
    private BPTitle title;
    protected PayListener listener;



    public PayStateMachine( Context context, PaymentAreaBeacon beaconIface, PayListener listener )
    {
        super( context, beaconIface );

        this.listener = listener;
        this.state = PayState.WAIT_REQUEST;
    }


    /**
     * Used when a beacon event arrives in a state that does not expect it; the logged message
     * names that state.
     */
    private synchronized void failIllegalState()
    {
        fail( "Illegal state " + state + ".", BPTitleDataResult.BT_EPROTO );
    }


    public void setListener( PayListener listener )
    {
        this.listener = listener;
    }


    public void setState( PayState state )
    {
        // Logs only real transitions, so setting the current state again stays silent.
        if (this.state != state)
        {
            BPLog.negotiatorLogger.info( "Translating from state " + this.state + " to " + state + "." );
            this.state = state;
        }
    }


    protected synchronized void notifyFailure( final BPTitle title, final BPTitleDataResult result )
    {
        // With no handler, nothing is delivered to the listener, though fail() still ends the
        // machine.
        if (handler != null)
            handler.post( new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onPayFailed( title, result );
                }
            } );
    }


    public void fail( String msg, BPTitleDataResult result )
    {
        // A failure after DEAD is only logged, so fail() reports at most one onPayFailed per
        // machine.
        if (state == PayState.DEAD)
            BPLog.negotiatorLogger.error( "Illegal state." );
        else
        {
            if (msg != null)
                BPLog.negotiatorLogger.warn( msg );
            // DEAD is set before notifying and disconnecting, so failure callbacks arriving
            // afterwards find DEAD and return without a second report.
            setState( PayState.DEAD );
            notifyFailure( title, result );
            disconnect();
        }
    }


    public synchronized boolean startPay( BPTitle title )
    {
        // Starts only from WAIT_REQUEST with a disconnected link and a non-null title; otherwise
        // it returns false and changes nothing.
        if (title != null && isDisconnected() && state == PayState.WAIT_REQUEST )
        {
            // The state leaves WAIT_REQUEST before connect() is tried, so if connect() returns
            // false this instance stays in WAIT_CONNECTED and refuses later starts; TitlePayer
            // reports that case as BT_CONN_ERROR.
            setState( PayState.WAIT_CONNECTED );
            this.title = title;

            BPLog.negotiatorLogger.info( "Starting pay title..." );
            if (beaconIface.connect())
            {
                // Expiry reaches onTimeout, which turns it into a BT_TIMEOUT failure unless the
                // machine is already DEAD.
                startTimeout();
                return true;
            }

        }

        return false;
    }


    @Override
    public void onTitleDataNotified( BPBeaconBPIface beaconIface, BPTitle title, boolean failed )
    {
        switch (state)
        {
            case DEAD:
                return;
        }

        // A missing title or failed notification counts as BT_CONN_ERROR, one of the codes
        // TitlePayer retries.
        if (title == null || failed)
            fail( "Failure received in title error notification.", BPTitleDataResult.BT_CONN_ERROR );
        else
            switch (state)
            {
                case WAIT_REQUEST:
                case WAIT_CONNECTED:
                case WAIT_TITLE_PROCESSED_WRITTEN:
                    failIllegalState();
                    break;

                // Reached only in WAIT_TITLE_DATA_NOTIFIED, the state set just before the title
                // data write was requested.
                default:
                    this.result = title.getResult();

                    // The beacon's title replaces the local one, so the local id, extra, access
                    // type and state are copied onto it first and survive the swap.
                    title.setId( this.title.getId() );
                    title.setExtra( this.title.getExtra() );
                    title.setAccessType( this.title.getAccessType() );
                    title.setState( this.title.getState() );

                    this.title = title;

                    // SUCCESS marks the title PAID; BLACK_LISTED, ALREADY_USED and NOT_VALID mark
                    // it DISPOSED; any other result keeps the copied state.
                    if (result == BPTitleDataResult.SUCCESS)
                        this.title.setState( BPTitle.State.PAID );
                    else
                        switch (result)
                        {
                            case BLACK_LISTED:
                            case ALREADY_USED:
                            case NOT_VALID:
                                this.title.setState( BPTitle.State.DISPOSED );
                                break;
                        }

                    try
                    {
                        // A storage error is logged and the exchange goes on, so the beacon still
                        // receives the processed flag.
                        BPAccessController.getInstance().getStorage().updateTitle( this.title );
                    }
                    catch (Exception ex)
                    {
                        BPLog.negotiatorLogger.error( "Failed to update title state in db.", ex );
                    }

                    // Set before the write request because onTitleProcessedWritten proceeds only
                    // in this state.
                    setState( PayState.WAIT_TITLE_PROCESSED_WRITTEN );

                    if (!this.beaconIface.requestWriteTitleProcessed( true ))
                        fail( "Failure trying to write title processed.", BPTitleDataResult.BT_CONN_ERROR );
            }
    }


    protected synchronized void notifyPaid( final BPTitle title )
    {
        if (handler != null)
            handler.post( new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onPaid( title );
                }
            } );
    }


    @Override
    public synchronized void onTimeout()
    {
        // Both the base timeout handling and the failure are skipped once the machine is DEAD.
        if (state != PayState.DEAD)
        {
            super.onTimeout();
            fail( "Timeout expired.", BPTitleDataResult.BT_TIMEOUT );
        }
    }


    public void userAbort()
    {
        // The empty message is not null, so an empty warning is logged; USERABORTION is not among
        // TitlePayer's retry codes, so an abort ends the payment.
        fail( "", BPTitleDataResult.USERABORTION );
    }


	  /**
	   * The payment flow has no toggle step, so this notification is ignored.
	   */
	  @Override
    public void onTitleToggleNotified( BPBeaconBPIface iface, byte result, boolean failed )
    {

    }


    public void notifyAborted()
    {
        // The listener is checked for null when the runnable runs, not when it is queued.
        runOnHandler( new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onAborted();
            }
        } );
    }


    @Override
    public void onAccessRequestWritten( BPBeaconBPIface  beaconIface, boolean failed)
    {

    }


    @Override
    public synchronized void onAuthenticationFailed( BPBeaconBPIface beaconIface )
    {
        if (state != PayState.DEAD)
            fail( "Received authentication failed.", BPTitleDataResult.AUTHENTICATION_FAILED );
    }


    @Override
    public void onConnectionFailed( BPBeaconBPIface iface )
    {
        if (state != PayState.DEAD)
            fail( "Failed to connect.", BPTitleDataResult.BT_CONN_ERROR );
    }


    @Override
    public synchronized void onOutOfService( BPBeaconBPIface iface )
    {
        if (state != PayState.DEAD)
            fail( "Received out of service.", BPTitleDataResult.OUT_OF_SERVICE );
    }


    @Override
    public synchronized void onStateChanged( BPBeaconBPIface iface, BPBeaconBPIface.State state )
    {
        // The parameter state is the link state and hides the field; this.state below is the
        // machine's state.
        BPLog.negotiatorLogger.info( "onStateChanged: " + state.name() );

        // Transitional link states change nothing, and the timeout keeps running through them.
        switch (state)
        {
            case CONNECTING:
            case AUTHENTICATING:
            case DISCONNECTING:
                break;

            default:
                boolean event = state == BPBeaconBPIface.State.CONNECTED;

                // Any final link state other than CONNECTED ends the machine without fail(), so
                // onAborted is sent instead of onPayFailed, even when the machine is already DEAD
                // after a fail(); TitlePayer uses that onAborted to run a retry it deferred until
                // the link was down.
                if (!event)
                {
                    cancelTimeout();
                    notifyAborted();
                    setState( PayState.DEAD );

                }
                else
                {
		                // A CONNECTED event once the title exchange has begun is a protocol error.
		                switch (this.state)
		                {
			                case WAIT_TITLE_DATA_NOTIFIED:
			                case WAIT_TITLE_PROCESSED_WRITTEN:
				                failIllegalState();
		                    return;
		                }
                    // Before a start (WAIT_REQUEST) or after the end (DEAD) the event is dropped.
                    switch (this.state)
                    {
                        case DEAD:
                        case WAIT_REQUEST:
                            return;
                    }

                    switch (this.state)
                    {
                        case WAIT_CONNECTED:
                            if (!event)
                            {
                                fail( "Disconnected event while waiting for connected event.", BPTitleDataResult.BT_CONN_ERROR );
                                return;
                            }
                            break;
                    }
                    // Only WAIT_CONNECTED gets here; the state moves before the write so that the
                    // data notification answering it is accepted.
                    setState( PayState.WAIT_TITLE_DATA_NOTIFIED );
                    if (!beaconIface.requestWriteTitleData( title ))
                        fail( "Failed to write title.", BPTitleDataResult.BT_CONN_ERROR );
                }
        }
    }


    @Override
    public void onTitleDataWritten( BPBeaconBPIface beaconIface, boolean failed )
    {
        // A successful write only logs; the exchange advances when the beacon's title-data
        // notification arrives.
        if (state != PayState.DEAD)
            if (failed)
                fail( "Failed to write title data.", BPTitleDataResult.BT_CONN_ERROR );
            else
                BPLog.negotiatorLogger.info( "Title data written." );
    }


    @Override
    public void onTitleProcessedWritten( BPBeaconBPIface  beaconIface, boolean failed)
    {
        if (state == PayState.DEAD)
            return;

        if (failed)
            fail( "Failed to write title processed.", BPTitleDataResult.BT_CONN_ERROR );
        else
            switch (state)
            {
                case WAIT_TITLE_DATA_NOTIFIED:
                case WAIT_CONNECTED:
                case WAIT_REQUEST:
                    failIllegalState();
                    break;

                // Reached only in WAIT_TITLE_PROCESSED_WRITTEN. A non-SUCCESS beacon result such
                // as NOT_VALID reaches the listener as onPayFailed with that result, after the
                // title was already stored as DISPOSED.
                default:
                    setState( PayState.DEAD );
                    disconnect();
                    if (result == BPTitleDataResult.SUCCESS)
                        notifyPaid( title );
                    else
                        notifyFailure( title, result );
            }
    }


    /**
     * Declared in the order a successful payment passes through them; none of this class's
     * transitions leave DEAD.
     */
    private enum PayState
    {
        WAIT_REQUEST,
        WAIT_CONNECTED,
        WAIT_TITLE_DATA_NOTIFIED,
        WAIT_TITLE_PROCESSED_WRITTEN,
        DEAD,
    }


    /**
     * onPaid and onPayFailed are posted to the handler, onAborted goes through runOnHandler, and
     * onRetry is called by TitlePayer before a retry.
     */
    public interface PayListener
    {
        void onPaid( BPTitle title );

        void onPayFailed( BPTitle title, BPTitleDataResult result );

        void onAborted();

        void onRetry( int attempt );
    }
}
