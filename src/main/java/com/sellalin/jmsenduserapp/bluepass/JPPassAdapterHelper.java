/*
 * Keeps track of the gate peripheral the device is currently at, and refreshes a RecyclerView
 * adapter whenever that changes. A listener on the shared BPAccessController turns inbound and
 * outbound gate events into a JPGate stored in currentPeripheral. It clears that field on far-away
 * events or when the connection goes OFF. Each change posts a message to a Handler whose only job
 * is to call notifyDataSetChanged. The owner must pair register with unregister, and the adapter
 * reads getCurrentPeripheral when it rebinds.
 */
package com.sellalin.jmsenduserapp.bluepass;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPark;
import com.sellalin.jmsenduserapp.model.business.JPGate;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;

public class JPPassAdapterHelper {

    @Nullable
    private JPPeripheral currentPeripheral = null;


    private final RecyclerView.Adapter adapter;

    private BPMainAccessControllerListener accessControllerListener = new BPMainAccessControllerListener() {

        // A Handler built without a Looper binds to the Looper of the thread that creates this
        // helper; adapter refreshes run on that thread.
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                adapter.notifyDataSetChanged();
            }
        };

        @Override
        public void onFarAway() {
            super.onFarAway();
            notifyFarAway();
        }

        private void notifyFarAway() {
            // The lock is the anonymous listener object itself; getCurrentPeripheral reads the
            // field without taking it.
            synchronized (this) {
                // A refresh is only posted when a peripheral was stored, so repeated far-away
                // events redraw nothing.
                if (currentPeripheral != null) {
                    currentPeripheral = null;
                    handler.sendEmptyMessage(0);
                }
            }
        }

        @Override
        public void onInboundAtGate(BPGate bpGate) {
            super.onInboundAtGate(bpGate);
            notifyAtGate(bpGate);
        }

        @Override
        public void onOutboundAtGate(BPGate bpGate) {
            super.onOutboundAtGate(bpGate);
            notifyAtGate(bpGate);
        }

        @Override
        public void onConnectionStatusChanged(BPAccessController.BPConnectionStatus connectionStatus) {
            super.onConnectionStatusChanged(connectionStatus);
            if (connectionStatus == BPAccessController.BPConnectionStatus.OFF) {
                // Connection OFF is handled exactly like a far-away event, including the
                // superclass's onFarAway.
                onFarAway();
            }
        }

        private void notifyAtGate(BPGate bpGate) {
            BPPark bpPark = bpGate.getParking();
            // Gates with no parking are ignored and leave the current peripheral unchanged.
            if (bpPark != null) {
                JPPeripheral jpc = new JPGate(bpPark, bpGate);
                notifyPeripheral(jpc);
            }
        }

        private void notifyPeripheral(JPPeripheral jpPeripheral) {
            synchronized (this) {
                BPPark bpPark = jpPeripheral.getParking();
                if (bpPark != null) {
                    if (!BPUtils.filterBrandType(bpPark.getBrandType())) { // skip peripherals whose brand type is filtered out
                        // Only peripherals with a parking are ever stored, so
                        // currentPeripheral.getParking() is non-null here; seeing the same parking
                        // and device type again causes no refresh.
                        if (currentPeripheral == null || !currentPeripheral.getParking().equals(bpPark) || currentPeripheral.getDeviceType() != jpPeripheral.getDeviceType()) {
                            currentPeripheral = jpPeripheral;
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        }

    };

    public JPPassAdapterHelper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void register() {
        BPAccessController.getInstance().registerListener(accessControllerListener);
    }

    public void unregister() {
        BPAccessController.getInstance().unregisterListener(accessControllerListener);
    }

    @Nullable
    public JPPeripheral getCurrentPeripheral() {
        return currentPeripheral;
    }
}
