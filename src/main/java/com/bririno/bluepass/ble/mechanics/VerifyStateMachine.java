/*
 * Runs one title verification over a beacon link: startVerify connects, the CONNECTED link state
 * triggers writing the title data, and the beacon's title-data notification returns a result and
 * an updated title, which is stored before a processed flag is written back. For SUCCESS the
 * machine sends onAccepted and waits for a toggle notification whose transaction result goes out
 * as onTitleFinished; any other result goes out as onTitleFailed and the link closes once the
 * processed flag is written. Failures go through fail(), which moves to DEAD, reports through the
 * finished flag and disconnects.
 */
package com.bririno.bluepass.ble.mechanics;

import android.content.Context;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessController.BPTransactionResult;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.bririno.bluepass.utils.BPLog;

public class VerifyStateMachine extends ConnectionMechanics implements BPBeaconBPIface.BPBeaconBPIfaceListener
{
    /**
     * Set by the first fail(); later fail() calls still end the machine but report nothing.
     * reportStoredResult and reportTransactionResult leave it unchanged.
     */
    private boolean finished;
    /**
     * Title being verified; onTitleDataNotified swaps in the beacon's title with the local id,
     * extra, access type and state copied over.
     */
    private BPTitle                     title;
    /**
     * The beacon's result; a timeout or disconnect during the toggle wait reports success only
     * when this is SUCCESS.
     */
    private BPTitleDataResult           result;
    private VerifyListener              listener;
    /**
     * Starts at WAIT_REQUEST, not at DEAD, which the enum lists first.
     */
    private VerifyState state = VerifyState.WAIT_REQUEST;


    public VerifyStateMachine( Context context, BPBeaconBP beaconIface, VerifyListener listener )
    {
        super( context, beaconIface );
        this.listener = listener;
    }


    /**
     * Reports a SUCCESS transaction without a toggle notification; used when the toggle wait after
     * a SUCCESS result ends by timeout or disconnect.
     */
    private void notifyVerifyFinished()
    {
        reportTransactionResult( BPTransactionResult.SUCCESS );
    }


    public synchronized void setListener( VerifyListener listener )
    {
        this.listener = listener;
    }


    public void setState( VerifyState state )
    {
        if (this.state != state)
        {
            BPLog.negotiatorLogger.info( "Translating from state " + this.state + " to " + state + "." );
            this.state = state;
        }
    }


    public synchronized void reportTransactionResult( final BPTransactionResult transactionResult )
    {
        // title and result are read when the runnable runs, so the listener sees their values at
        // delivery, not at this call.
        runOnHandler( new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onTitleFinished( title, result, transactionResult );
            }
        } );
    }


    public synchronized void reportResult( final BPTitleDataResult dataResult )
    {
        // The result is fixed at this call, while title is read when the runnable runs.
        runOnHandler( new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onTitleFailed( title, dataResult );
            }
        } );
    }


    public synchronized void fail( String msg, BPTitleDataResult result )
    {
        // Once DEAD, a further failure only logs, so a late timeout or link error after the end
        // changes nothing.
        if (state == VerifyState.DEAD)
            BPLog.negotiatorLogger.error( "Illegal state." );
        else
        {
            if (msg != null)
                BPLog.negotiatorLogger.warn( msg );
            // DEAD comes before reporting and disconnecting so that failure callbacks arriving
            // afterwards return early.
            setState( VerifyState.DEAD );

            // the failure is reported only once
            if (!finished)
            {
                finished = true;
                reportResult( result );
            }

            // The final link state that follows sends onRejected through onStateChanged, which
            // TitleVerifier uses to run a deferred retry.
            disconnect();
        }
    }


    public synchronized boolean startVerify( BPTitle title )
    {
        boolean success = false;

        // WAIT_REQUEST and WAIT_TITLE_TOGGLE_NOTIFIED fall to the default branch, which also needs
        // a disconnected link; the other states refuse.
        switch (state)
        {
            case DEAD:
            case WAIT_TITLE_DATA_NOTIFIED:
            case WAIT_CONNECTED:
                break;

            default:
                if (isDisconnected())
                {
                    BPLog.negotiatorLogger.info( "Starting verify title..." );
                    this.title = title;
                    // If connect() returns false, the state stays WAIT_CONNECTED and this instance
                    // refuses later starts.
                    setState( VerifyState.WAIT_CONNECTED );
                    if (beaconIface.connect())
                    {
                        // No other step in this class starts the timeout, so this one also bounds
                        // the toggle wait handled in onTimeout.
                        startTimeout();
                        success = true;
                    }
                }
        }
        return success;
    }


    /**
     * A timeout while waiting for the toggle counts as success when the beacon accepted the title
     * (SUCCESS) before that wait began; after any other result, already reported, it only ends the
     * exchange. A timeout in any other live state fails with BT_TIMEOUT.
     */
    @Override
    protected void onTimeout()
    {
        // The base handling runs first, even in DEAD, where nothing else follows.
        super.onTimeout();

        if (state != VerifyState.DEAD)
            if (state == VerifyState.WAIT_TITLE_TOGGLE_NOTIFIED)
            {
                // DEAD comes before the disconnect, so its final link state sends onRejected
                // rather than a second finish.
                setState( VerifyState.DEAD );
                disconnect();
                if (result == BPTitleDataResult.SUCCESS)
                    notifyVerifyFinished();
            }
            else
                fail( "Timeout expired.", BPTitleDataResult.BT_TIMEOUT );
    }


    public void userAbort()
    {
        // USERABORTION is not among TitleVerifier's retry codes, so an abort ends the
        // verification; the empty message is still logged.
        fail( "", BPTitleDataResult.USERABORTION );
    }


    public synchronized void failWrongEvent()
    {
        // Used when an event arrives in a state that does not expect it; the message names that
        // state.
        fail( "Wrong event in " + state + ".", BPTitleDataResult.BT_EPROTO );
    }


    @Override
    public synchronized void onAccessRequestWritten( BPBeaconBPIface beaconIface, boolean failed )
    {

    }


    @Override
    public synchronized void onAuthenticationFailed( BPBeaconBPIface beaconIface )
    {
        if (state != VerifyState.DEAD)
            fail( "Received authentication failed..", BPTitleDataResult.AUTHENTICATION_FAILED );
    }


    @Override
    public synchronized void onConnectionFailed( BPBeaconBPIface beaconIface )
    {
        if (state == VerifyState.DEAD)
        BPLog.negotiatorLogger.error( "Discarded callback." );
	        else
	        {
            fail( "Received connection failed cb.", BPTitleDataResult.BT_CONN_ERROR );
	        }

    }


    @Override
    public synchronized void onOutOfService( BPBeaconBPIface beaconIface )
    {
        if (state != VerifyState.DEAD)
            fail( "Received out of service.", BPTitleDataResult.OUT_OF_SERVICE );
    }


    /**
     * Transitional link states are ignored. Any other state than CONNECTED is treated as a
     * disconnect: it finishes the transaction if the toggle was awaited after a SUCCESS result and
     * otherwise sends onRejected. It does not call fail(), so no onTitleFailed is sent.
     */
    @Override
    public synchronized void onStateChanged( BPBeaconBPIface iface, BPBeaconBPIface.State state )
    {
        BPLog.negotiatorLogger.info("onStateChanged: " + this.state.name() );
        switch (state)
        {
            case CONNECTING:
            case AUTHENTICATING:
            case DISCONNECTING:
                break;

            default:
                boolean event = state == BPBeaconBPIface.State.CONNECTED;

                if (!event)
                {
                    // Cancelled first so that no BT_TIMEOUT follows the disconnect.
                    cancelTimeout();
                    // After fail() or a toggle result the state is already DEAD, so this sends
                    // onRejected even though the outcome was reported.
                    if (this.state == VerifyState.WAIT_TITLE_TOGGLE_NOTIFIED && result == BPTitleDataResult.SUCCESS)
                        notifyVerifyFinished();
                    else
                        notifyRejected();
                    setState( VerifyState.DEAD );
                }
                else
                {
                    // A CONNECTED event once the title exchange has started is a protocol error.
                    switch (this.state)
                    {
                        case WAIT_TITLE_DATA_NOTIFIED:
                        case WAIT_TITLE_TOGGLE_NOTIFIED:
                            fail( "State changed in wrong state.", BPTitleDataResult.BT_EPROTO );
                            return;
                    }

                    // Dropped before a start or after the end.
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
                                fail( "Disconnected event while waiting for connected.", BPTitleDataResult.BT_CONN_ERROR );
                                return;
                            }
                            break;
                    }
                    // Only WAIT_CONNECTED gets here; the state moves before the write so that the
                    // data notification answering it is accepted.
                    setState( VerifyState.WAIT_TITLE_DATA_NOTIFIED );
                    if (!beaconIface.requestWriteTitleData( title ))
                        fail( "Failed to write title.", BPTitleDataResult.BT_CONN_ERROR );
                }
        }
    }


    @Override
    public void onTitleDataNotified( BPBeaconBPIface iface, BPTitle title, boolean failed )
    {
        switch (state)
        {
            case DEAD:
                return;
        }

        // A missing title or failed notification counts as BT_CONN_ERROR, one of TitleVerifier's
        // retry codes.
        if (title == null || failed)
            fail( "Failure receiving title response notification.", BPTitleDataResult.BT_CONN_ERROR );
        else
            switch (state)
            {
                case WAIT_REQUEST:
                case WAIT_CONNECTED:
                case WAIT_TITLE_TOGGLE_NOTIFIED:
                    failWrongEvent();
                    break;

                // Reached only in WAIT_TITLE_DATA_NOTIFIED.
                default:
                    this.result = title.getResult();

                    // The local id, extra, access type and state are copied onto the beacon's
                    // title before it replaces the local one.
                    title.setId( this.title.getId() );
                    title.setExtra( this.title.getExtra() );
                    title.setAccessType( this.title.getAccessType() );
                    title.setState( this.title.getState() );

                    this.title = title;

                    // SUCCESS marks the title PAID only on a WAY_OUT_WITH_PAYMENT_AREA_BT beacon;
                    // DIFFERENCE_TO_BE_PAID makes it ACTIVE; ALREADY_USED, BLACK_LISTED and
                    // NOT_VALID make it DISPOSED; other results keep the copied state.
                    switch (result)
                    {
                        case SUCCESS:
                            if (beaconIface.getDeviceType() == BPDeviceType.WAY_OUT_WITH_PAYMENT_AREA_BT)
                                this.title.setState( BPTitle.State.PAID );
                            break;

                        case DIFFERENCE_TO_BE_PAID:
                            this.title.setState( BPTitle.State.ACTIVE );
                            break;

                        case ALREADY_USED:
                        case BLACK_LISTED:
                        case NOT_VALID:
                            this.title.setState( BPTitle.State.DISPOSED );
                            break;
                    }

                    try
                    {
                        // A storage error is only logged, and the exchange continues.
                        BPAccessController.getInstance().getStorage().updateTitle( this.title );
                    }
                    catch (Exception ex)
                    {
                        BPLog.mainLogger.warn( "Failed to update title state in db." );
                    }

                    // A non-SUCCESS result goes out as onTitleFailed without fail(), so finished
                    // stays false and the machine keeps running until the processed flag is
                    // written; DIFFERENCE_TO_BE_PAID reaches the caller this way.
                    if (result == BPTitleDataResult.SUCCESS)
                        notifyAccepted();
                    else
                        reportStoredResult();

                    // Both outcomes move to the toggle wait, but only SUCCESS stays there, since
                    // onTitleProcessedWritten closes the link for any other result.
                    setState( VerifyState.WAIT_TITLE_TOGGLE_NOTIFIED );

                    if (!iface.requestWriteTitleProcessed( true ))
                        fail( "Failure trying to write title processed.", BPTitleDataResult.BT_CONN_ERROR );
            }
    }


    @Override
    public synchronized void onTitleDataWritten( BPBeaconBPIface beaconIface, boolean failed )
    {
        if (state != VerifyState.DEAD)
            if (failed)
                fail( "Failed to write title data.", BPTitleDataResult.BT_CONN_ERROR );
            else
                BPLog.negotiatorLogger.info( "Title data written." );
    }


    @Override
    public void onTitleProcessedWritten( BPBeaconBPIface beaconIface, boolean failed )
    {
        switch (state)
        {
            case DEAD:
                return;
        }

        // For SUCCESS nothing happens here; the machine keeps waiting for the toggle notification,
        // a disconnect or the timeout.
        if (failed)
            fail( "Failed writing title processed.", BPTitleDataResult.BT_CONN_ERROR );
        else if (result != BPTitleDataResult.SUCCESS)
        {
	        setState( VerifyState.DEAD );
	        disconnect();
        }
    }


    /**
     * Sends the stored beacon result as onTitleFailed without setting finished.
     */
    public synchronized void reportStoredResult()
    {
        reportResult( result );
    }

    /**
     * Sent before the toggle step; the final outcome follows as onTitleFinished.
     */
    public synchronized void notifyAccepted()
    {
        runOnHandler( new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onAccepted( title );
            }
        } );
    }

    /**
     * Sent for each final link state other than CONNECTED that does not finish a SUCCESS toggle
     * wait.
     */
    public void notifyRejected()
    {
        runOnHandler( new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onRejected();
            }
        } );
    }


    @Override
    public synchronized void onTitleToggleNotified( BPBeaconBPIface iface, byte toggleResult, boolean failed )
    {
        if (state == VerifyState.DEAD)
            return;

        if (failed)
            fail( "Failed notifying toggle. Aborting...", BPTitleDataResult.BT_CONN_ERROR );
        else
        {
            switch (state)
            {
                case WAIT_REQUEST:
                case WAIT_CONNECTED:
                case WAIT_TITLE_DATA_NOTIFIED:
                    failWrongEvent();
                    break;

                // Reached only in WAIT_TITLE_TOGGLE_NOTIFIED.
                default:
                    BPLog.negotiatorLogger.trace( "Got title toggled notification with result: " + toggleResult + "." );
	                BPTransactionResult transactionResult = BPTransactionResult.parse( toggleResult );
	                // The title is marked CONSUMED and stored only for a SUCCESS transaction
	                // result, but any parsed result is reported below.
	                if (transactionResult == BPTransactionResult.SUCCESS)
                    {
                        title.setState( BPTitle.State.CONSUMED );
                        try
                        {
                            BPAccessController.getInstance().getStorage().updateTitle( title );
                        }
                        catch (Exception ex)
                        {
                            BPLog.negotiatorLogger.error( "Failed to update title state in db.", ex );
                        }
                    }

	                // DEAD comes before the disconnect, so the resulting link state sends
	                // onRejected instead of a second onTitleFinished, and a later timeout does
	                // nothing beyond the base handling.
	                setState( VerifyState.DEAD );
	                disconnect();

	                reportTransactionResult( transactionResult );
            }
        }
    }


    /**
     * Listed with DEAD first, but a machine starts in WAIT_REQUEST and moves through the rest in
     * the order listed; none of this class's transitions leave DEAD.
     */
    public enum VerifyState
    {
        DEAD,
        WAIT_REQUEST,
        WAIT_CONNECTED,
        WAIT_TITLE_DATA_NOTIFIED,
        WAIT_TITLE_TOGGLE_NOTIFIED
    }

    /**
     * onAccepted comes before the toggle step and onTitleFinished ends a successful verification;
     * onTitleFailed comes from fail() or a non-SUCCESS beacon result; onRetry2 is called by
     * TitleVerifier before a retry.
     */
    public interface VerifyListener
    {
        void onAccepted( BPTitle title );

        void onRejected();

        void onTitleFinished( BPTitle title, BPTitleDataResult dataResult, BPTransactionResult transactionResult );

        void onTitleFailed( BPTitle title, BPTitleDataResult result );

        void onRetry2( int attempt );
    }
}
