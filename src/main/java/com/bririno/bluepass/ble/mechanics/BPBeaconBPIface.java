/*
 * Manages one GATT connection to a beacon and walks it through a fixed setup before reporting it
 * usable. connect() posts connectGatt to the main looper, onConnectionStateChange starts service
 * discovery, onServicesDiscovered hands the services to the beacon and starts enabling
 * notifications, and onDescriptorWrite continues that chain one characteristic at a time. At the
 * end of the chain the state goes straight to CONNECTED, or to AUTHENTICATING for a public key
 * read, a password write and an ACK notification, optionally followed by a host status read.
 * m_state and m_gatt are shared by GATT callbacks and posted runnables, so the callbacks and
 * request methods synchronize on this instance, and listener calls run inside runnables posted
 * through executeBackground.
 */
package com.bririno.bluepass.ble.mechanics;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.ble.BPBeaconBP.AttributeUuid;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessType;
import com.bririno.bluepass.core.BPAuthenticationPasswordGenerator;
import com.bririno.bluepass.core.BPCredentials;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.utils.BPLog;
import com.bririno.bluepass.utils.BPThreadPool;
import com.bririno.bluepass.utils.BPThreadedHandler;
import com.bririno.bluepass.utils.BPUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Acts as the BluetoothGattCallback for its own connection, so the platform reports every GATT
 * event for m_gatt back to this instance, which serves one beacon and one listener.
 */
@SuppressWarnings("JavaDoc")
public class BPBeaconBPIface extends BluetoothGattCallback
{

    /**
     * Single byte the beacon sends in the authentication response and host status to signal
     * success, and the byte written to the title processed characteristic for a positive
     * acknowledgement; any other received byte counts as failure.
     */
    public static final byte ACK = (byte) 0xff;

    /**
     * Byte written to the title processed characteristic when requestWriteTitleProcessed is called
     * with false.
     */
    public static final byte NACK = (byte) 0x00;

    /**
     * Shared handler that runs every listener notification and the follow-up steps of
     * authentication and title handling, so those run outside the GATT callbacks that posted them;
     * being static, all instances post to the same queue.
     */
    private static final BPThreadedHandler m_queue = BPThreadPool.bleIfaceHandler;

    /**
     * Client Characteristic Configuration descriptor (0x2902) from the Bluetooth specification;
     * writing ENABLE_NOTIFICATION_VALUE to it makes the beacon send notifications for its
     * characteristic.
     */
    private static String UUID_NOTIFICATION_DESC = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Read only in onDescriptorWrite: when true, the notification chain ends with requestMtu
     * instead of choosing between authentication and CONNECTED directly.
     */
    private static boolean REQUEST_LARGER_MTU;
    /**
     * Wall-clock times in milliseconds from System.currentTimeMillis, stored as doubles and used
     * only to log how long each phase took; a difference divided by 1000 gives seconds, e.g. 2300
     * - 800 = 1500 ms logs as 1.5.
     */
    private double timestampAuthenticated;
    private double timestampConnected;
    private double timestampDiscovered;
    private double timestampRegistered;
    private double timestampStartConnection;
    /**
     * Supplies the device, the characteristics looked up by each request and the capability flags
     * that decide which setup steps run.
     */
    private BPBeaconBP m_beacon;
    private BPBeaconBPIfaceListener m_listener;
    private Context m_context;
    /**
     * Set to null after each close, so the null checks elsewhere can tell a released handle from
     * an open one.
     */
    private BluetoothGatt m_gatt;
    /**
     * Local connection phase; besides the constructor it changes only through translateToState.
     */
    private State m_state;
    /**
     * Handler on the context's main looper; connectGatt, the disconnect work and service discovery
     * are posted to the main looper.
     */
    private Handler m_mainHandler;

    /**
     * Creates a new instance of the beacon
     *
     * @param beacon       The beacon.
     * @param listener     The beacon listener to notify.
     * @param contextToUse The activity context or an application context.
     */
    public BPBeaconBPIface(BPBeaconBP beacon, BPBeaconBPIfaceListener listener, Context contextToUse)
    {
        m_beacon = beacon;
        m_listener = listener;
        m_context = contextToUse;
        m_state = State.DISCONNECTED;
        // The same handler is reused for every later connect and disconnect of this instance.
        m_mainHandler = new Handler(m_context.getMainLooper());
    }

    /**
     * Builds a readable list of the property flags fully present in mask, used only for warnings.
     * Each of the eight flags is tested with (flag & mask) == flag and matching names are joined
     * by ArrayList.toString, e.g. mask 0x12 (READ 0x02 plus NOTIFY 0x10) gives
     * "[BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY]",
     * and mask 0 gives "[]".
     */
    private String computePropDescription(final int mask)
    {
        int[] tmpCodeArr =
                {
                        BluetoothGattCharacteristic.PROPERTY_BROADCAST,
                        BluetoothGattCharacteristic.PROPERTY_READ,
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                        BluetoothGattCharacteristic.PROPERTY_WRITE,
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                        BluetoothGattCharacteristic.PROPERTY_INDICATE,
                        BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE,
                        BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS
                };

        // Must stay index-aligned with tmpCodeArr: entry i names the flag at tmpCodeArr[i].
        String[] tmpNameArr =
                {
                        "BluetoothGattCharacteristic.PROPERTY_BROADCAST",
                        "BluetoothGattCharacteristic.PROPERTY_READ",
                        "BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE",
                        "BluetoothGattCharacteristic.PROPERTY_WRITE",
                        "BluetoothGattCharacteristic.PROPERTY_NOTIFY",
                        "BluetoothGattCharacteristic.PROPERTY_INDICATE",
                        "BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE",
                        "BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS"
                };

        StringBuilder tmpStr = new StringBuilder();
        ArrayList<String> tmpStrList = new ArrayList<>();
        for(int i = 0; i < tmpCodeArr.length; i++)
        {
            int propCode = tmpCodeArr[i];
            if((propCode & mask) == propCode)
                tmpStrList.add(tmpNameArr[i]);
        }
        tmpStr.append(tmpStrList.toString());
        return tmpStr.toString();
    }

    /**
     * Gate for the public request methods: they queue operations only once setup has finished and
     * the state is CONNECTED, which also rules them out during AUTHENTICATING.
     */
    private boolean confirmConnectionReady()
    {
        if(m_gatt != null && m_state == State.CONNECTED)
            return true;
        else
        {
            BPLog.N.warn("Connection is not ready.");
            return false;
        }
    }

    /**
     * Consulted by every request method before it reads or writes; a false result logs the
     * property names and makes the caller return false without touching m_gatt.
     */
    private boolean confirmProp(final int propsMask, final int propCode)
    {
        if((propsMask | propCode) <= 0)
        {
            final String pn = computePropDescription(propCode);
            BPLog.N.warn("Prop not contained: " + pn + ".");
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Used both for listener callbacks and for steps that issue further GATT requests, which then
     * take the lock again through the synchronized request methods.
     */
    private void executeBackground(Runnable r)
    {
        m_queue.post(r);
    }

    /**
     * Returns the first byte of the characteristic's cached value and ignores any further bytes;
     * callers catch the IllegalArgumentException for a null or empty value and treat it as a
     * failed response.
     */
    private byte extractByte(BluetoothGattCharacteristic c) throws IllegalArgumentException
    {
        final byte[] data = c.getValue();
        if(data == null)
        {
            throw new IllegalArgumentException("Received null data.");
        }
        else if(data.length < 1)
        {
            throw new IllegalArgumentException("Received empty data.");
        }

        byte b = data[0];
        BPLog.N.info("Parsed byte value to " + b);
        return b;
    }

    /**
     * Compares by UUID rather than by object, so a characteristic reported through a descriptor
     * callback matches the one held by the beacon even when they are different objects; two nulls
     * count as equal, one null does not.
     */
    private boolean isEqual(final BluetoothGattCharacteristic c1, final BluetoothGattCharacteristic c2)
    {
        boolean isEq = (c1 == c2);
        isEq = isEq || (c1 != null && c2 != null && isEqual(c1.getUuid(), c2.getUuid()));
        return isEq;
    }

    private boolean isEqual(UUID uuid, BluetoothGattCharacteristic c)
    {
        return c != null && isEqual(uuid, c.getUuid());
    }

    /**
     * Identical references, including both null, match; otherwise both must be non-null and equal.
     */
    private boolean isEqual(UUID u1, UUID u2)
    {
        boolean isEq = (u1 == u2);
        isEq = isEq || (u1 != null && u2 != null && u1.equals(u2));
        return isEq;
    }

    /**
     * Queues the listener call, then tears the connection down through disconnect, which does
     * nothing if the state is already DISCONNECTING or DISCONNECTED.
     */
    private void notifyAuthenticationFailed()
    {
        BPLog.N.info("Authentication failed. Aborting...");
        executeBackground(new Runnable()
        {
            @Override
            public void run()
            {
                m_listener.onAuthenticationFailed(BPBeaconBPIface.this);
            }
        });

        disconnect();
    }

    /**
     * Reached from every failed setup step: a bad GATT status, rejected services, or a
     * notification, MTU or read request that could not be queued.
     */
    private void notifyConnectionFailed()
    {
        BPLog.N.info("Connection failed. Aborting...");
        executeBackground(new Runnable()
        {
            @Override
            public void run()
            {
                m_listener.onConnectionFailed(BPBeaconBPIface.this);
            }
        });
        disconnect();
    }

    /**
     * Used when the host status byte is not ACK or cannot be parsed, both while authenticating and
     * after CONNECTED.
     */
    private void notifyOutOfSrvice()
    {
        BPLog.N.info("Out of service. Aborting...");
        executeBackground(new Runnable()
        {
            @Override
            public void run()
            {
                m_listener.onOutOfService(BPBeaconBPIface.this);
            }
        });
        disconnect();
    }

    private boolean refreshDeviceCache(BluetoothGatt gatt)
    {
        try
        {
            Method refresh = gatt.getClass().getMethod("refresh");
            if(refresh != null)
            {
                return ((Boolean) refresh.invoke(gatt)).booleanValue();
            }
        }
        catch(Exception e)
        {
            BPLog.N.warn("An exception occurred while refreshing device BT cache.");
        }
        return false;
    }

    /**
     * Asks for a 64-byte MTU and, if the request is queued, goes on at once: with authentication
     * supported it requests the public key read, otherwise it moves to CONNECTED; onMtuChanged
     * later checks the size that was granted.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestMtu()
    {
        BPLog.N.trace("Requesting MTU change...");
        if(!m_gatt.requestMtu(64))
        {
            BPLog.N.warn("Failed to request MTU.");
            notifyConnectionFailed();
        }
        else if(m_beacon.isAuthenticationSupported())
        {
            if(!requestReadPublicKey())
            {
                BPLog.N.error("Error reading public key.");
                notifyConnectionFailed();
            }
        }
        else
        {
            translateToState(State.CONNECTED);
        }
    }

    /**
     * Enables notifications in two steps: setCharacteristicNotification registers locally, then
     * writing ENABLE_NOTIFICATION_VALUE to the 0x2902 descriptor tells the beacon. Returns false
     * when the descriptor is missing or the value cannot be set, otherwise the result of
     * writeDescriptor, whose completion arrives in onDescriptorWrite and drives the next step of
     * the chain.
     */
    private boolean requestNotification(final BluetoothGattCharacteristic c)
    {
        BPLog.N.trace("Requesting notifications for " + c.getUuid() + "...");
        m_gatt.setCharacteristicNotification(c, true);

        // Diagnostic logging only; the loop does not affect the result.
        for(BluetoothGattDescriptor d : c.getDescriptors())
        {
            BPLog.N.trace("Found descriptor " + d.getUuid() + " with value " + BPUtils.bytesToHex(d.getValue()));
        }

        UUID u = UUID.fromString(UUID_NOTIFICATION_DESC);
        BPLog.N.trace("UUID_NOTIFICATION_DESC = " + u);
        BluetoothGattDescriptor d = c.getDescriptor(u);
        if(d == null)
        {
            BPLog.N.trace("Descriptor not found.");
            return false;
        }
        else
        {
            BPLog.N.trace("Settings notification enabled for descriptor " + d.getUuid() + "...");
            boolean res = d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if(!res)
            {
                BPLog.N.warn("Cannot set enable notification value.");
                return false;
            }
            else
            {
                return m_gatt.writeDescriptor(d);
            }
        }
    }

    /**
     * Request to read the host_status characteristic.
     *
     * @return true if the request has been queued for execution, false otherwise.
     */
    private synchronized boolean requestReadHostStatus()
    {
        // Reads only while AUTHENTICATING with a live GATT handle; the value arrives in
        // onCharacteristicRead, whose host status branch moves to CONNECTED on ACK.
        boolean reading = false;
        BluetoothGattCharacteristic c = m_beacon.getHostStatusChar();
        if(c == null)
        {
            BPLog.N.warn("Cannot find host status characteristic.");
        }
        else if(m_gatt == null || m_state != State.AUTHENTICATING)
        {
            // not authenticating: nothing is read
        }
        else
        {
            int prop = c.getProperties();
            boolean canRead = confirmProp(prop, BluetoothGattCharacteristic.PROPERTY_READ);
            if(!canRead)
            {
                BPLog.N.warn("Wrong props for host status characteristic.");
            }
            else
            {
                reading = m_gatt.readCharacteristic(c);
            }
        }
        return reading;
    }

    /**
     * Request to read the public key characteristic.
     *
     * @return true if the request has been queued for execution, false otherwise.
     */
    private synchronized boolean requestReadPublicKey()
    {
        // Called right after the switch to AUTHENTICATING; the value comes back in
        // onCharacteristicRead, which derives the password from its first six bytes.
        boolean reading = false;
        BluetoothGattCharacteristic c = m_beacon.getAuthenticationPublicKeyChar();
        if(c == null)
        {
            BPLog.N.warn("Cannot find title req characteristic.");
        }
        else if(m_gatt == null || m_state != State.AUTHENTICATING)
        {
            // not authenticating: nothing is read
        }
        else
        {
            int prop = c.getProperties();
            boolean canRead = confirmProp(prop, BluetoothGattCharacteristic.PROPERTY_READ);
            if(!canRead)
            {
                BPLog.N.warn("Wrong props for req title characteristic.");
            }
            else
            {
                reading = m_gatt.readCharacteristic(c);
            }
        }
        return reading;
    }

    /**
     * Used when a title data notification arrives after CONNECTED: the notification only signals
     * new data and this read fetches it, delivered through onCharacteristicRead. Returns false if
     * the characteristic is missing, the connection is not ready or it is not readable.
     */
    private synchronized boolean requestReadTitleData()
    {
        boolean reading = false;
        BluetoothGattCharacteristic c = m_beacon.getTitleDataChar();
        if(c != null)
        {
            if(confirmConnectionReady())
            {
                int prop = c.getProperties();
                boolean canRead = confirmProp(prop, BluetoothGattCharacteristic.PROPERTY_READ);
                if(!canRead)
                {
                    // not readable: nothing is requested
                }
                else
                {
                    BPLog.N.trace("Requesting to read title data...");
                    reading = m_gatt.readCharacteristic(c);
                }
            }
        }

        return reading;
    }

    /**
     * Turns a BluetoothProfile connection state into its constant name for logs; any other value
     * gives "UNKNOWN".
     */
    public static String toBluetoothProfile(final int state)
    {
        switch(state)
        {
            case BluetoothProfile.STATE_CONNECTED:
                return "STATE_CONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "STATE_CONNECTING";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "STATE_DISCONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "STATE_DISCONNECTING";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Only an actual change is applied: m_state is updated at once, so later checks in the same
     * call chain see it, while the listener hears of it later on m_queue. The runnable rechecks
     * m_state, not s, before closing m_gatt, so if a new connect changed the state first, the new
     * handle is not closed.
     */
    private void translateToState(State s)
    {
        BPLog.N.debug("translateToState() called with: s = [" + s + "]");
        if(m_state != s)
        {
            m_state = s;
            executeBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    m_listener.onStateChanged(BPBeaconBPIface.this, s);
                    synchronized(BPBeaconBPIface.this)
                    {
                        if(m_state == State.DISCONNECTED && m_gatt != null)
                        {
                            m_gatt.close();
                            m_gatt = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true without doing anything when already CONNECTING or CONNECTED, and false when
     * there is no adapter or it is off; in every other state, AUTHENTICATING included, it moves to
     * CONNECTING and starts a new GATT connection. True means the attempt was started, not that it
     * succeeded; the outcome arrives through onStateChanged or onConnectionFailed.
     */
    public synchronized boolean connect()
    {
        switch(m_state)
        {
            case CONNECTING:
            case CONNECTED:
                return true;

            default:
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                if(btAdapter == null)
                {
                    return false;
                }
                else if(!btAdapter.isEnabled())
                {
                    return false;
                }
                else
                {
                    translateToState(State.CONNECTING);
                    m_mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            BPLog.G.debug("Connecting GATT...");
                            timestampStartConnection = System.currentTimeMillis();
                            // Any previous handle is closed before m_gatt is overwritten, so it is
                            // not left open.
                            if(m_gatt != null)
                                m_gatt.close();
                            // autoConnect false asks for a direct connection attempt; passing this
                            // instance as callback routes every GATT event to the overridden
                            // methods of this class.
                            m_gatt = m_beacon.getBluetoothDevice().connectGatt(m_context, false, BPBeaconBPIface.this);

                            // requestConnectionPriority exists only from API 21, hence the version
                            // check.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            {
                                m_gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                            }
                        }
                    });
                    return true;
                }
        }
    }

    /**
     * Does nothing when already DISCONNECTING or DISCONNECTED; otherwise posts the work to the
     * main looper, where the platform's own GATT state for the device, asked from
     * BluetoothManager, picks the local step rather than m_state.
     */
    public synchronized void disconnect()
    {
        switch(m_state)
        {
            case DISCONNECTING:
            case DISCONNECTED:
                break;
            default:
                BPLog.N.trace("Cleaning up...");
                m_mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Runs after disconnect has returned and released the lock, so it takes
                        // the lock again before reading m_state and m_gatt.
                        synchronized(BPBeaconBPIface.this)
                        {
                            try
                            {
                                BluetoothManager btMng = (BluetoothManager)
                                        m_context.getSystemService(Context.BLUETOOTH_SERVICE);
                                int state = btMng.getConnectionState(m_beacon.getBluetoothDevice(),
                                        BluetoothProfile.GATT);
                                BPLog.N.debug("Disconnecting while GATT is in state " +
                                        toBluetoothProfile(state));

                                if(m_gatt != null)
                                {
                                    switch(state)
                                    {
                                        // The platform is already tearing the link down; only the
                                        // local state follows, and onConnectionStateChange
                                        // finishes the job when STATE_DISCONNECTED arrives.
                                        case BluetoothGatt.STATE_DISCONNECTING:
                                        {
                                            translateToState(State.DISCONNECTING);
                                            break;
                                        }

                                        // The link is already gone, so no disconnect callback is
                                        // expected and the handle is released here directly.
                                        case BluetoothGatt.STATE_DISCONNECTED:
                                        {
                                            if(m_state != State.DISCONNECTED)
                                            {
                                                translateToState(State.DISCONNECTED);

                                                if(m_gatt != null)
                                                {
                                                    m_gatt.close();
                                                    m_gatt = null;
                                                }
                                            }
                                            break;
                                        }

                                        // Still connected or connecting: the stack is asked to
                                        // disconnect, and m_gatt is released when
                                        // onConnectionStateChange reports STATE_DISCONNECTED.
                                        default:
                                        {
                                            BPLog.N.trace("Disconnecting GATT...");
                                            translateToState(State.DISCONNECTING);
                                            m_gatt.disconnect();
                                        }
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                BPLog.N.warn("Failed to disconnect.", e);
                                m_gatt.close();
                                m_gatt = null;
                            }
                        }
                    }
                });
                break;
        }
    }

    protected BPDeviceType getDeviceType()
    {
        return m_beacon.getDeviceType();
    }

    /**
     * Synchronized so callers see the value written by the callbacks and request methods.
     */
    public synchronized State getState()
    {
        return m_state;
    }

    /**
     * Handles notifications: while AUTHENTICATING only the authentication response is acted on,
     * while CONNECTED the host status, title data and toggle characteristics are; other states and
     * other UUIDs are ignored.
     */
    @Override
    public synchronized void onCharacteristicChanged(final BluetoothGatt gatt, final
    BluetoothGattCharacteristic characteristic)
    {
        final UUID uuid = characteristic.getUuid();
        BPLog.N.debug("onCharacteristicChanged: " + uuid);

        if(m_state == State.AUTHENTICATING)
        {
            executeBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    if(uuid.equals(AttributeUuid.UUID_TAS_AUTHENTICATION_RESPONSE_CHAR.uuid))
                    {
                        try
                        {
                            // The first byte decides: ACK (0xff) means the password was accepted,
                            // while any other value, or a null or empty value, fails
                            // authentication and disconnects.
                            byte b = extractByte(characteristic);
                            if(b == ACK)
                            {
                                timestampAuthenticated = System.currentTimeMillis();
                                BPLog.N.trace("AUTHENTICATED!!! => " +
                                        ((timestampAuthenticated - timestampRegistered) / 1000f) + "s.");

                                // Without a configuration the host status check is not skipped.
                                boolean skipHostStatus = false;
                                if(BPAccessController.getInstance().getConfiguration() != null)
                                    skipHostStatus = BPAccessController.getInstance().getConfiguration()
                                            .skipHostStatusCheckDuringConnection;

                                // With host status supported and not skipped, CONNECTED waits for
                                // the host status read handled in onCharacteristicRead; otherwise
                                // authentication alone completes setup.
                                if(m_beacon.isHostStatusSupported() && !skipHostStatus)
                                {
                                    if(!requestReadHostStatus())
                                    {
                                        BPLog.N.info("Failed to read host status.");
                                        notifyConnectionFailed();
                                    }
                                }
                                else
                                {
                                    translateToState(State.CONNECTED);
                                }
                            }
                            else
                            {
                                notifyAuthenticationFailed();
                            }
                        }
                        catch(Exception e)
                        {
                            BPLog.N.info("Failed to parse authentication response.");
                            notifyAuthenticationFailed();
                        }
                    }
                }
            });
        }
        else if(m_state == State.CONNECTED)
        {
            executeBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    // After setup a host status byte other than ACK means the host is out of
                    // service, which also disconnects; an ACK changes nothing.
                    if(uuid.equals(AttributeUuid.UUID_TAS_HOST_STATUS_CHAR.uuid))
                    {
                        try
                        {
                            byte b = extractByte(characteristic);
                            if(b != ACK)
                            {
                                notifyOutOfSrvice();
                            }
                        }
                        catch(Exception e)
                        {
                            BPLog.N.error("Error parsing host status.", e);
                            notifyOutOfSrvice();
                        }
                    }
                    else if(uuid.equals(AttributeUuid.UUID_TAS_TITLE_DATA_CHAR.uuid))
                    {
                        // The notification only signals new data; the title itself arrives when
                        // the read completes in onCharacteristicRead. If the read cannot be
                        // queued, the listener gets a null title with error set.
                        boolean doError = true;

                        if(requestReadTitleData())
                            doError = false;

                        if(doError)
                            m_listener.onTitleDataNotified(BPBeaconBPIface.this, null, true);
                    }
                    else if(uuid.equals(AttributeUuid.UUID_TAS_TOGGLE_TICKET_CHAR.uuid))
                    {
                        try
                        {
                            // Only the first byte is passed on; a null or empty value gives the
                            // listener 0 with error set.
                            byte toggle = extractByte(characteristic);
                            m_listener.onTitleToggleNotified(BPBeaconBPIface.this, toggle, false);
                        }
                        catch(Exception e)
                        {
                            m_listener.onTitleToggleNotified(BPBeaconBPIface.this, (byte) 0, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles completed reads: the public key and host status during AUTHENTICATING, the title
     * data and advertising power after CONNECTED; other UUIDs are ignored.
     */
    @Override
    public synchronized void onCharacteristicRead(final BluetoothGatt gatt, final
    BluetoothGattCharacteristic characteristic, int status)
    {
        boolean failed = (status != BluetoothGatt.GATT_SUCCESS);
        final UUID uuid = characteristic.getUuid();
        BPLog.N.trace("onCharacteristicRead: " + uuid + ".");

        if(m_state == State.AUTHENTICATING)
        {
            executeBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    if(uuid.equals(AttributeUuid.UUID_TAS_AUTHENTICATION_PUBLIC_KEY_CHAR.uuid))
                    {
                        final byte[] data = characteristic.getValue();
                        final BPAuthenticationPasswordGenerator passwordGenerator = BPAccessController
                                .getInstance().getAuthenticationPasswordGenerator();
                        if(passwordGenerator == null)
                        {
                            notifyAuthenticationFailed();
                        }
                        else
                        {
                            boolean failed = true;
                            try
                            {
                                // The key is the first six bytes of the value. Arrays.copyOfRange
                                // pads with zeros when the value is shorter, e.g. a 4-byte value
                                // gives bytes 0-3 followed by two zeros, and a null value throws,
                                // which the catch turns into an authentication failure.
                                byte[] key = Arrays.copyOfRange(data, 0, 6);
                                BPLog.N.debug("Parsing public key from: " + BPUtils.bytesToHex(key));
                                byte[] password = passwordGenerator.generatePassword(key);

                                // The write's result is not awaited here; the beacon's verdict
                                // comes as a notification on the authentication response
                                // characteristic, handled in onCharacteristicChanged.
                                if(requestWriteAuthentication(password))
                                    failed = false;
                            }
                            catch(Exception e)
                            {
                                BPLog.N.error("Error generating password.", e);
                            }

                            if(failed)
                            {
                                notifyAuthenticationFailed();
                            }
                        }
                    }

                    else if(uuid.equals(AttributeUuid.UUID_TAS_HOST_STATUS_CHAR.uuid))
                    {
                        // Last authentication step when host status is checked: ACK completes
                        // setup with CONNECTED, while any other byte or an unreadable value
                        // reports out of service and disconnects.
                        try
                        {
                            byte b = extractByte(characteristic);
                            if(b != ACK)
                            {
                                notifyOutOfSrvice();
                            }
                            else
                            {
                                translateToState(State.CONNECTED);
                            }
                        }
                        catch(Exception e)
                        {
                            BPLog.N.error("Error parsing host status.", e);
                            notifyOutOfSrvice();
                        }
                    }
                }
            });
        }

        // A separate if rather than else: the AUTHENTICATING branch only posts work, so m_state
        // has not changed in between and at most one branch runs.
        if(m_state == State.CONNECTED)
        {
            // Copied into a final local so the anonymous Runnable can capture it.
            final boolean failedCopy = failed;
            executeBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    if(uuid.equals(AttributeUuid.UUID_TAS_TITLE_DATA_CHAR.uuid))
                    {
                        final byte[] data = characteristic.getValue();
                        BPTitle title = null;
                        BPLog.N.debug("Parsing title from: " + BPUtils.bytesToHex(data));
                        try
                        {
                            // A title that fails to parse becomes null, and the listener then gets
                            // error set even if the read itself succeeded.
                            title = new BPTitle(data, m_beacon);
                        }
                        catch(Exception e)
                        {
                            BPLog.N.debug("Error parsing title: " + e.getLocalizedMessage(), e);
                            title = null;
                        }
                        m_listener.onTitleDataNotified(BPBeaconBPIface.this, title, failedCopy || title == null);
                    }
                    else if(uuid.equals(AttributeUuid.UUID_TAS_ADV_POWER_CHAR.uuid))
                    {
                        boolean failed = true;
                        byte power = 0;

                        final byte[] data = characteristic.getValue();
                        // Power must be exactly one byte; a null, empty or longer value reports
                        // error with power 0.
                        if(data == null || data.length < 1 || data.length > 1)
                        {
                            BPLog.N.warn("Invalid power received: " + BPUtils.bytesToHex(data));
                            failed = true;
                        }
                        else
                        {
                            power = data[0];
                            failed = false;
                        }

                        m_listener.onPtxPowerRead(BPBeaconBPIface.this, power, failed);
                    }
                }
            });
        }
    }

    /**
     * Reports write completions only while CONNECTED, for the characteristics the public write
     * methods use; the password written during AUTHENTICATING gets no callback here because its
     * result comes by notification.
     */
    @Override
    public synchronized void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic
            characteristic, int status)
    {
        if(m_state == State.CONNECTED)
        {
            final UUID uuid = characteristic.getUuid();
            BPLog.N.trace("onCharacteristicWrite: " + uuid + ".");
            boolean failed = status != BluetoothGatt.GATT_SUCCESS;
            if(failed)
                BPLog.N.warn("Failed writing " + uuid + ". Status is: " + status + ".");

            final boolean failedCopy = failed;
            executeBackground(new Runnable()
            {
                @Override
                public void run()
                {
                    // Dispatch is by UUID only; completions for any other characteristic are
                    // dropped.
                    if(uuid.equals(AttributeUuid.UUID_TAS_REQUEST_ACCESS_CHAR.uuid))
                    {
                        m_listener.onAccessRequestWritten(BPBeaconBPIface.this, failedCopy);
                    }
                    else if(uuid.equals(AttributeUuid.UUID_TAS_TICKET_PROCESSED_CHAR.uuid))
                    {
                        m_listener.onTitleProcessedWritten(BPBeaconBPIface.this, failedCopy);
                    }
                    else if(uuid.equals(AttributeUuid.UUID_TAS_TITLE_DATA_CHAR.uuid))
                    {
                        m_listener.onTitleDataWritten(BPBeaconBPIface.this, failedCopy);
                    }
                    else if(uuid.equals(AttributeUuid.UUID_TAS_ADV_POWER_CHAR.uuid))
                    {
                        m_listener.onPtxPowerWritten(BPBeaconBPIface.this, failedCopy);
                    }
                }
            });
        }
    }

    /**
     * Maps platform connection changes onto the local state. A failed status while CONNECTING
     * aborts at once; failed statuses in other states fall through and are judged by newState like
     * successful ones.
     */
    @Override
    public synchronized void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState)
    {
        BPLog.N.info("onConnectionStateChange: " + toBluetoothProfile(newState));
        BPLog.N.info("onConnectionStateChange: status = " + status + ", newState = " + newState + ".");

        State oldState;

        if(status != BluetoothGatt.GATT_SUCCESS)
        {
            BPLog.N.debug("GATT operation failed in state " + m_state + ".");
            if(m_state == State.CONNECTING)
            {
                BPLog.N.debug("Aborting...");
                notifyConnectionFailed();
                return;
            }
        }

        // Acts only when the platform state differs from the mapped local state, or while
        // AUTHENTICATING, which maps to STATE_DISCONNECTED. A STATE_CONNECTED report during
        // authentication still gets here and is then dropped by the CONNECTED case.
        if(State.toBluetoothState(m_state) != newState || m_state == State.AUTHENTICATING)
        {
            // Timing logs only; they do not affect the state handling below.
            if(newState == BluetoothProfile.STATE_CONNECTED)
            {
                timestampConnected = System.currentTimeMillis();
                BPLog.N.trace("CONNECTED!!! => " + ((timestampConnected - timestampStartConnection) / 1000f) + "s.");
            }
            else if(newState == BluetoothProfile.STATE_DISCONNECTED)
            {
                BPLog.N.trace("DISCONNECTED!!! => " + ((System.currentTimeMillis() - timestampAuthenticated) / 1000f) + "s.");
                // Phase durations in seconds, e.g. a link that came up 1800 ms after connect
                // started logs connect as 1.8.
                double timestamp_connect = (timestampConnected - timestampStartConnection) / 1000.0;
                double timestamp_discover = (timestampDiscovered - timestampConnected) / 1000.0;
                double timestamp_register = (timestampRegistered - timestampDiscovered) / 1000.0;
                double timestamp_authenticate = (timestampAuthenticated - timestampRegistered) / 1000.0;
                double timestamp_disconnect = (System.currentTimeMillis() - timestampAuthenticated) / 1000.0;
                
                BPLog.N.trace("RESULTS!!! => ; " + timestamp_connect + "; " +
                                                                    timestamp_discover + "; " +
                                                    timestamp_register + "; " +
                                timestamp_authenticate + "; " +
                timestamp_disconnect + ";");
            }

            // oldState ends up holding the local state to move to; it starts as the current state,
            // so an unmatched newState leads to a translateToState call that changes nothing.
            oldState = m_state;
            switch(newState)
            {
                // The link is up but the local state stays CONNECTING: setup continues with
                // service discovery, and CONNECTED is set only after the notification chain, and
                // authentication if supported, completes. A repeated report while AUTHENTICATING
                // or CONNECTED is ignored.
                case BluetoothProfile.STATE_CONNECTED:
                    if(m_state == State.AUTHENTICATING || m_state == State.CONNECTED)
                        return;

                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            synchronized(BPBeaconBPIface.this)
                            {
                                // m_gatt may have been released before this runs, hence the null
                                // check; if discovery cannot start, disconnecting lets the
                                // STATE_DISCONNECTED report end the attempt.
                                if(m_gatt != null && !m_gatt.discoverServices())
                                {
                                    BPLog.N.warn("Failed to call discover services");
                                    m_gatt.disconnect();
                                }
                            }
                        }
                    });

                    return;

                case BluetoothProfile.STATE_CONNECTING:
                    if(m_state == State.CONNECTING)
                        return;
                    oldState = State.CONNECTING;
                    break;

                case BluetoothProfile.STATE_DISCONNECTED:
                    if(m_state == State.DISCONNECTED)
                        return;

                    oldState = State.DISCONNECTED;
                    // The handle is released here because nothing can use it once the link is
                    // gone; the close in translateToState's runnable then finds m_gatt already
                    // null.
                    if(m_gatt != null)
                    {
                        m_gatt.close();
                        m_gatt = null;
                    }
                    break;

                case BluetoothProfile.STATE_DISCONNECTING:
                    if(m_state == State.DISCONNECTING || m_state == State.DISCONNECTED)
                        return;

                    oldState = State.DISCONNECTING;
                    break;

                default:
                    break;
            }

            translateToState(oldState);
        }
    }

    /**
     * Drives the notification chain: each confirmed descriptor write enables the next
     * characteristic, in the order authentication response, host status, title data, toggle, title
     * processed, so only one descriptor write is pending at a time. The authentication response
     * starts the chain only with authentication supported, and host status is included only when
     * authentication and host status are both supported. A failed write at any step fails the
     * connection.
     */
    @Override
    public synchronized void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        boolean failed = (status != BluetoothGatt.GATT_SUCCESS);
        if(failed)
        {
            BPLog.N.warn("Failed to write " + descriptor.getUuid() + ": " + status + ".");
            notifyConnectionFailed();
        }
        else
        {
            BPLog.N.trace("Registered for notifications for " + descriptor.getCharacteristic().getUuid());

            if(isEqual(descriptor.getCharacteristic(), m_beacon.getAuthenticationResponseChar()))
            {
                if(m_beacon.isHostStatusSupported())
                {
                    if(!requestNotification(m_beacon.getHostStatusChar()))
                    {
                        BPLog.N.error("Can't request notification.");
                        notifyConnectionFailed();
                    }
                }
                else
                {
                    if(!requestNotification(m_beacon.getTitleDataChar()))
                    {
                        BPLog.N.error("Can't request notification.");
                        notifyConnectionFailed();
                    }
                }
            }
            else if(isEqual(descriptor.getCharacteristic(), m_beacon.getHostStatusChar()))
            {
                if(!requestNotification(m_beacon.getTitleDataChar()))
                {
                    BPLog.N.error("Can't request notification.");
                    notifyConnectionFailed();
                }
            }
            else if(isEqual(descriptor.getCharacteristic(), m_beacon.getTitleDataChar()))
            {
                if(!requestNotification(m_beacon.getTitleToggleChar()))
                {
                    BPLog.N.error("Can't request notification.");
                    notifyConnectionFailed();
                }
            }
            else if(isEqual(descriptor.getCharacteristic(), m_beacon.getTitleToggleChar()))
            {
                if(!requestNotification(m_beacon.getTitleProcessedChar()))
                {
                    BPLog.N.error("Can't request notification.");
                    notifyConnectionFailed();
                }
            }
            else if(isEqual(descriptor.getCharacteristic(), m_beacon.getTitleProcessedChar()))
            {
                if(REQUEST_LARGER_MTU)
                {
                    requestMtu();
                }
                else
                {
                    timestampRegistered = System.currentTimeMillis();
                    timestampAuthenticated = timestampRegistered;
                    BPLog.N.trace("REGISTERED!!! => " + ((timestampRegistered - timestampDiscovered) / 1000f) + "s.");

                    if(m_beacon.isAuthenticationSupported())
                    {
                        // The state must be AUTHENTICATING before the read is requested, because
                        // requestReadPublicKey refuses to read in any other state.
                        translateToState(State.AUTHENTICATING);
                        if(!requestReadPublicKey())
                        {
                            BPLog.N.error("Error reading public key.");
                            notifyConnectionFailed();
                        }
                    }
                    else
                    {
                        translateToState(State.CONNECTED);
                    }
                }
            }
        }
    }

    /**
     * Fails the connection when the change failed or the granted size is under 22 bytes, e.g. 23
     * passes and 20 fails; otherwise sets CONNECTED.
     */
    @Override
    public synchronized void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
    {
        if(status != BluetoothGatt.GATT_SUCCESS || mtu < 22)
        {
            BPLog.N.warn("Failed to set proper MTU size.");
            notifyConnectionFailed();
        }
        else
        {
            BPLog.N.trace("MTU successfully changed to " + mtu + ".");
            translateToState(State.CONNECTED);
        }
    }

    /**
     * First setup step after the link comes up. The characteristics used from here on come from
     * the beacon once setServices has accepted the discovered services, and a rejection fails the
     * connection; the chain then starts at the authentication response when authentication is
     * supported, else at title data.
     */
    @Override
    public synchronized void onServicesDiscovered(final BluetoothGatt gatt, int status)
    {
        BPLog.G.debug("onServicesDiscovered()");
        boolean failed = status != BluetoothGatt.GATT_SUCCESS;
        if(failed)
        {
            BPLog.N.warn("Failed to get services: " + status + ".");
            notifyConnectionFailed();
        }
        else
        {
            timestampDiscovered = System.currentTimeMillis();
            BPLog.N.trace("DISCOVERED!!! => " + ((timestampDiscovered - timestampConnected) / 1000f) + "s.");

            if(!m_beacon.setServices(gatt.getServices()))
            {
                notifyConnectionFailed();
            }
            else
            {
                BPLog.N.trace("Services discovered. Setting notifications...");
                if(m_beacon.isAuthenticationSupported())
                {
                    if(!requestNotification(m_beacon.getAuthenticationResponseChar()))
                    {
                        BPLog.N.error("Can't request notification.");
                        notifyConnectionFailed();
                    }
                }
                else
                {
                    if(!requestNotification(m_beacon.getTitleDataChar()))
                    {
                        BPLog.N.error("Can't request notification.");
                        notifyConnectionFailed();
                    }
                }
            }
        }
    }

    /**
     * The value arrives in onCharacteristicRead and reaches the listener as onPtxPowerRead.
     * Returns false if the characteristic is missing, the connection is not ready or it is not
     * readable.
     */
    public synchronized boolean requestReadPtxPower()
    {
        boolean reading = false;
        BluetoothGattCharacteristic c = m_beacon.getAdvPowerChar();
        if(c == null)
        {
            BPLog.N.warn("Cannot find the ptx_power characteristic");
        }
        else if(confirmConnectionReady())
        {
            int prop = c.getProperties();
            boolean canRead = confirmProp(prop, BluetoothGattCharacteristic.PROPERTY_READ);
            if(!canRead)
            {
                // not readable: nothing is requested
            }
            else
            {
                BPLog.N.trace("Requesting to read ptx_power...");
                reading = m_gatt.readCharacteristic(c);
            }
        }

        return reading;
    }

    /**
     * Byte 0 is the access type's code and any credential bytes follow, e.g. 4 credential bytes
     * give a 5-byte value [code, c0, c1, c2, c3]; null credentials, or a null toBytes() result,
     * give the code alone. Completion arrives as onAccessRequestWritten.
     */
    public synchronized boolean requestWriteAccessRequest(BPAccessType type, BPCredentials
            credentials)
    {
        boolean writing = false;
        BluetoothGattCharacteristic c = m_beacon.getAccessReqChar();
        if(c == null)
        {
            BPLog.N.warn("Cannot find title req characteristic.");
        }
        else if(confirmConnectionReady())
        {
            int prop = c.getProperties();
            boolean canWrite = confirmProp(prop, BluetoothGattCharacteristic
                    .PROPERTY_WRITE);
            if(!canWrite)
            {
                BPLog.N.warn("Wrong props for req title characteristic.");
            }
            else
            {
                // WRITE_TYPE_DEFAULT requests a write with response, so onCharacteristicWrite
                // fires with the beacon's status.
                c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                byte credBytes[] = (credentials == null) ? null : credentials.toBytes();
                byte outBytes[] = (credBytes == null) ? new byte[1] : new byte[1 + credBytes.length];
                if(credBytes != null)
                    System.arraycopy(credBytes, 0, outBytes, 1, credBytes.length);

                outBytes[0] = type.getCode();
                BPLog.N.trace("Requesting to write access request...");
                BPLog.N.debug("Sending: " + BPUtils.bytesToHex(outBytes));
                // If setValue fails, writing stays false and the caller sees the request as not
                // sent.
                if(c.setValue(outBytes))
                {
                    writing = m_gatt.writeCharacteristic(c);
                }
            }
        }
        return writing;
    }

    /**
     * Sends the derived password only while AUTHENTICATING; a null password or any other state
     * returns false without writing, which the public key handler turns into an authentication
     * failure.
     */
    public synchronized boolean requestWriteAuthentication(final byte[] password)
    {
        boolean writing = false;

        if(password != null)
        {
            BluetoothGattCharacteristic c = m_beacon.getAuthenticationRequestChar();
            if(c == null)
            {
                BPLog.N.warn("Cannot find title req characteristic.");
            }
            else if(m_gatt == null || m_state != State.AUTHENTICATING)
            {
                // not authenticating: nothing is written
            }
            else
            {
                int prop = c.getProperties();
                boolean canWrite = confirmProp(prop, BluetoothGattCharacteristic
                        .PROPERTY_WRITE);
                if(!canWrite)
                {
                    BPLog.N.warn("Wrong props for req title characteristic.");
                }
                else
                {
                    c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    BPLog.N.trace("Requesting AUTHENTICATION...");
                    BPLog.N.debug("Sending: " + BPUtils.bytesToHex(password));
                    if(c.setValue(password))
                    {
                        writing = m_gatt.writeCharacteristic(c);
                    }
                }
            }
        }
        return writing;
    }

    /**
     * Writes the advertising power as a single byte; completion arrives as onPtxPowerWritten.
     */
    public synchronized boolean requestWritePtxPower(byte power)
    {
        boolean writing = false;
        BluetoothGattCharacteristic c = m_beacon.getAdvPowerChar();
        if(c == null)
        {
            BPLog.N.warn("Cannot find ptx_power characteristic");
        }
        else if(confirmConnectionReady())
        {
            int prop = c.getProperties();
            boolean canWrite = confirmProp(prop, BluetoothGattCharacteristic
                    .PROPERTY_WRITE);
            if(!canWrite)
            {
                // not writable: nothing is requested
            }
            else
            {
                BPLog.N.trace("Requesting to write ptx_power...");
                if(c.setValue(new byte[] { power }))
                {
                    writing = m_gatt.writeCharacteristic(c);
                }
            }
        }

        return writing;
    }

    /**
     * Writes the title's raw bytes to the title data characteristic; a null title returns false,
     * and completion arrives as onTitleDataWritten.
     */
    public synchronized boolean requestWriteTitleData(BPTitle title)
    {
        boolean writing = false;

        if(title != null)
        {
            BluetoothGattCharacteristic c = m_beacon
                    .getTitleDataChar();
            if(c == null)
            {
                BPLog.N.warn("Cannot find title req characteristic.");
            }
            else if(confirmConnectionReady())
            {
                int prop = c.getProperties();
                boolean canWrite = confirmProp(prop, BluetoothGattCharacteristic
                        .PROPERTY_WRITE);
                if(!canWrite)
                {
                    BPLog.N.warn("Wrong props for req title characteristic.");
                }
                else
                {
                    byte[] data = title.getData();
                    BPLog.N.trace("Requesting to write title data...");
                    BPLog.N.debug("Sending: " + BPUtils.bytesToHex(data));
                    if(c.setValue(data))
                    {
                        writing = m_gatt.writeCharacteristic(c);
                    }
                }
            }
        }

        return writing;
    }

    /**
     * Writes one byte, ACK (0xff) for true and NACK (0x00) for false, telling the beacon whether
     * the title was processed; completion arrives as onTitleProcessedWritten.
     */
    public synchronized boolean requestWriteTitleProcessed(boolean ack)
    {
        boolean writing = false;
        BluetoothGattCharacteristic c = m_beacon.getTitleProcessedChar();
        if(c == null)
        {
            BPLog.N.warn("Cannot find title processed characteristic.");
        }
        else if(confirmConnectionReady())
        {
            int prop = c.getProperties();
            boolean canWrite = confirmProp(prop, BluetoothGattCharacteristic
                    .PROPERTY_WRITE);
            if(!canWrite)
            {
                // not writable: nothing is requested
            }
            else
            {
                c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                BPLog.N.trace("Requesting to write title processed...");
                if(c.setValue(new byte[] { ack ? ACK : NACK }))
                {
                    writing = m_gatt.writeCharacteristic(c);
                }
            }
        }

        return writing;
    }

    /**
     * Local connection phases; AUTHENTICATING lies between link setup and CONNECTED and has no
     * platform counterpart.
     */
    public enum State
    {
        CONNECTING,
        AUTHENTICATING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED;

        /**
         * Maps a local state to the BluetoothProfile constant compared against in
         * onConnectionStateChange; AUTHENTICATING and DISCONNECTED both map to STATE_DISCONNECTED.
         */
        public static int toBluetoothState(State state)
        {
            int ret = BluetoothProfile.STATE_DISCONNECTED;
            switch(state)
            {
                case CONNECTING:
                    ret = BluetoothProfile.STATE_CONNECTING;
                    break;

                case CONNECTED:
                    ret = BluetoothProfile.STATE_CONNECTED;
                    break;

                case DISCONNECTING:
                    ret = BluetoothProfile.STATE_DISCONNECTING;
                    break;
                default:
                    break;
            }
            return ret;
        }
    }

    /**
     * Receives every outcome of this class; each method is called from a runnable posted to
     * m_queue, and each error flag is true when the operation, or the parsing of its value,
     * failed.
     */
    public interface BPBeaconBPIfaceListener
    {
        /**
         * Called when no password generator exists, the password cannot be generated or written,
         * or the response is not ACK or cannot be parsed; disconnect follows.
         */
        void onAuthenticationFailed(BPBeaconBPIface bpBeaconIface);

        /**
         * Called once per actual change of local state; state is the value that was set, which may
         * already be outdated when this runs.
         */
        void onStateChanged(BPBeaconBPIface bpBeaconIface, State state);

        /**
         * Called for a failure during setup, such as a failed GATT status, rejected services or a
         * request that could not be queued; disconnect follows.
         */
        void onConnectionFailed(BPBeaconBPIface bpBeaconIface);

        void onOutOfService(BPBeaconBPIface bpBeaconIface);

        /**
         * title is null with error true when the read could not be queued, failed or did not
         * parse.
         */
        void onTitleDataNotified(BPBeaconBPIface bpBeaconIface, BPTitle title, boolean error);

        void onTitleDataWritten(BPBeaconBPIface bpBeaconIface, boolean error);

        /**
         * toggle is the first byte of the notification, or 0 with error true when the value was
         * null or empty.
         */
        void onTitleToggleNotified(BPBeaconBPIface bpBeaconIface, byte toggle, boolean error);

        void onTitleProcessedWritten(BPBeaconBPIface bpBeaconIface, boolean error);

        void onAccessRequestWritten(BPBeaconBPIface bpBeaconIface, boolean error);

        /**
         * power is the single byte read, or 0 with error true when the value was not exactly one
         * byte.
         */
        void onPtxPowerRead(BPBeaconBPIface bpBeaconIface, byte power, boolean error);

        void onPtxPowerWritten(BPBeaconBPIface bpBeaconIface, boolean error);
    }
}
