/*
 * Filters the shared provider's beacon events down to payment-area beacons and forwards their
 * appearance, disappearance and RSSI changes to the single listener given at construction. start
 * registers with the provider and then replays payment-area beacons already in its beacon map as
 * appearances. stop unregisters. Scan results, samples and scan failures are ignored.
 */
package com.bririno.bluepass.ble.providers;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.ble.PaymentAreaBeacon;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPStaticConf;
import com.bririno.bluepass.utils.BPLog;

public class PayAreaProvider implements BPBeaconProvider.BPBeaconProviderListener {
    /**
     * Null until setPriority is called, so getPriority returns null before then.
     */
    private BPBeaconProvider.BPBeaconProviderPriority priority;
    private BPBeaconProvider provider;
    /**
     * May be null; each notify method then does nothing.
     */
    private PayAreaListener listener;

    public interface PayAreaListener {
        void onPayAreaAppeared(PaymentAreaBeacon paymentAreaBeacon);

        void onPayAreaDisappeared(PaymentAreaBeacon paymentAreaBeacon);

        void onPayAreaRssiChanged(PaymentAreaBeacon paymentAreaBeacon);
    }

    public PayAreaProvider(PayAreaListener listener) {
        this.provider = BPStaticConf.BEACON_PROVIDER;
        this.listener = listener;
    }

    /**
     * Returns the beacon only when it is a BLUEPASS beacon whose device type is PAYMENT_AREA_BT,
     * and null otherwise; the casts assume such beacons are BPBeaconBP and PaymentAreaBeacon
     * instances, and would throw ClassCastException if not.
     */
    private PaymentAreaBeacon asPayAreaBeacon(BPBeacon bpBeacon) {
        PaymentAreaBeacon payAreaBeacon = null;
        if(bpBeacon.devType == BPBeacon.DeviceType.BLUEPASS) {
            BPBeaconBP bpBeaconBP = (BPBeaconBP) bpBeacon;
            switch(bpBeaconBP.getDeviceType()) {
                case PAYMENT_AREA_BT:
                    payAreaBeacon = (PaymentAreaBeacon) bpBeaconBP;
                    break;
            }
        }
        return payAreaBeacon;
    }

    private void notifyAppeared(PaymentAreaBeacon payAreaBeacon) {
        if(this.listener != null) {
            this.listener.onPayAreaAppeared(payAreaBeacon);
        }
    }

    private void notifyDisappeared(PaymentAreaBeacon payAreaBeacon) {
        if(this.listener != null) {
            this.listener.onPayAreaDisappeared(payAreaBeacon);
        }
    }

    private void notifyRssiChanged(PaymentAreaBeacon payAreaBeacon) {
        if(this.listener != null) {
            this.listener.onPayAreaRssiChanged(payAreaBeacon);
        }
    }

    public synchronized void stop() {
        this.provider.stopScanning(this);
    }

    // Public interface.

    public void setPriority(BPBeaconProvider.BPBeaconProviderPriority newPriority) {
        // Null and the current value are ignored, so resetPriority is called only on a real
        // change.
        if (newPriority != null && newPriority != this.priority) {
            this.priority = newPriority;
            this.provider.resetPriority();
        }
    }

    /**
     * An exception from startScanning is logged and reported as false, and beacons are replayed
     * only after a successful start.
     */
    public synchronized boolean start(Context context) {
        boolean ret = false;

        try {
            ret = this.provider.startScanning(context, this);
        } catch(Exception e) {
            BPLog.mainLogger.warn("Failed to start pay area provider.", e);
        }

        if (ret) {
            // Replaying makes payment areas already found before this listener registered reach
            // the listener as appearances.
            for(BPBeacon beacon : this.provider.getBeaconMap().values()) {
                PaymentAreaBeacon payAreaBeacon = this.asPayAreaBeacon(beacon);
                if(payAreaBeacon != null) {
                    notifyAppeared(payAreaBeacon);
                }
            }
        }

        return ret;
    }

    // Implement BPBeaconProviderListener.

    @Override
    public BPBeaconProvider.BPBeaconProviderPriority getPriority() {
        return this.priority;
    }

    @Override
    public synchronized void onBeaconAppeared(BPBeacon bpBeacon) {
        PaymentAreaBeacon payAreaBeacon = this.asPayAreaBeacon(bpBeacon);
        if(payAreaBeacon != null) {
            notifyAppeared(payAreaBeacon);
        }
    }

    @Override
    public synchronized void onBeaconDisappeared(BPBeacon bpBeacon) {
        PaymentAreaBeacon payAreaBeacon = this.asPayAreaBeacon(bpBeacon);
        if(payAreaBeacon != null) {
            notifyDisappeared(payAreaBeacon);
        }
    }

    @Override
    public synchronized void onBeaconEstRssiChanged(BPBeacon bpBeacon) {
        PaymentAreaBeacon payAreaBeacon = this.asPayAreaBeacon(bpBeacon);
        if(payAreaBeacon != null) {
            notifyRssiChanged(payAreaBeacon);
        }
    }

    @Override
    public synchronized void onScanResult(ScanResult result) {}

    @Override
    public void onBeaconSample(BPBeaconSample beaconSample) {}

    /**
     * Scan failures are not passed on, so the listener is not told when scanning stops this way.
     */
    @Override
    public void onScanFailed(BPAccessController.BPScanFailure failure) {}
}
