/*
 * Holds process-wide settings: the text encoding, the beacon provider, the sample inspectors,
 * feature switches and the access-controller class. It also keeps one generated MAC address per
 * installation in private shared preferences. The inspector list is filled once by the static
 * initializer when the class loads.
 */
package com.bririno.bluepass.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririno.bluepass.ble.BPAccessControllerBle;
import com.bririno.bluepass.ble.inspector.BluepassSampleInspector;
import com.bririno.bluepass.ble.inspector.SampleInspector;
import com.bririno.bluepass.ble.providers.BPBeaconProvider;
import com.bririno.bluepass.ble.providers.BPBeaconProviderCompat;
import com.bririno.bluepass.utils.BPMacAddress;

import java.util.ArrayList;
import java.util.List;

public class BPStaticConf {

    public static final String ENCODING = "US-ASCII";

    public static final BPBeaconProvider BEACON_PROVIDER = BPBeaconProviderCompat.getInstance();
    public static final List<SampleInspector> INSPECTORS = new ArrayList<>();

    public static final boolean ENABLE_REFRESH_ON_CONNECT = false;
    public static final boolean ENABLE_FILTER_PATCH = true;

	protected static Class<? extends BPAccessController> ACCESS_CONTROLLER_CLASS = BPAccessControllerBle.class;

	static {
        INSPECTORS.add(new BluepassSampleInspector());
    }

	private static final String MAC_KEY = "MAC";
	private static final String PREFS_KEY = "INTERNAL";

	public static BPMacAddress getPaymentKey(Context context) {

		SharedPreferences settings = context.getSharedPreferences(PREFS_KEY,
				Context.MODE_PRIVATE);

		// A null read means no address has been stored yet, so the first call takes the
		// generate-and-store branch.
		String mac = settings.getString(MAC_KEY, null);

		BPMacAddress address;

		if (mac != null)
			address = BPMacAddress.valueOf(mac);
		else {
			address = BPMacAddress.generateMac();
			SharedPreferences.Editor edit = settings.edit();
			edit.putString(MAC_KEY, address.toString());
			// commit writes synchronously, so later calls, including calls after a restart, read
			// back the same address instead of generating a new one.
			edit.commit();
		}

		return address;
	}
}
