/*
 * Builds a trace record for one digital ticketing operation and hands it to Tracker. execute
 * collects details into an enum-keyed map from several sources: the operation's peripheral, its
 * parking (with a local database lookup for the parking id), its title, and any non-success
 * results. It then calls Tracker.track with that map. The single shared instance remembers the
 * trace returned for the last START event, and later UPDATE_SESSION_DURATION events are attached
 * to it. That link only exists after a START has been executed; before that, null is passed.
 */
package com.sellalin.jmsenduserapp.bluepass;

import android.content.Context;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPPark;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.brivemex.common.tracking.model.Trace;

import java.util.EnumMap;
import java.util.Map;

import timber.log.Timber;

public class DigitalTicketingTracker {

    /**
     * The one shared instance; startTransactionTrace lives on it, so every caller sees the same
     * last start trace.
     */
    private static final DigitalTicketingTracker instance = new DigitalTicketingTracker();
    /**
     * Trace returned for the most recent START operation; null until the first START runs, and no
     * lock guards it.
     */
    private Trace startTransactionTrace;

    public static DigitalTicketingTracker getInstance() {
        return DigitalTicketingTracker.instance;
    }

    public void execute(Context context, DigitalOperation operation) {
        // An EnumMap keeps the details in the enum's declared order; optional details are only put
        // when their source value is present.
        Map<Trace.DetailsKey, Object> traceDetails = new EnumMap<>(Trace.DetailsKey.class);

        // record infos about the peripheral
        JPPeripheral peripheral = operation.getPeripheral();
        if (peripheral != null) {
            if (peripheral.getProtocolVersion() != null) {
                traceDetails.put(Trace.DetailsKey.PROTOCOL_VERSION, peripheral.getProtocolVersion());
            }
            if (peripheral.getDeviceType() != null) {
                traceDetails.put(Trace.DetailsKey.DEVICE_TYPE, peripheral.getDeviceType().name());
            }
            traceDetails.put(Trace.DetailsKey.DISPENSER_ID, peripheral.getDispenserId());
            traceDetails.put(Trace.DetailsKey.IS_TITLE_VALIDATION_SUPPORTED, peripheral.isTitleValidationSupported());

            if(peripheral.getScanRecord()!=null) {
                // Scan record bytes are stored as a hex string, converted with the library's
                // BPUtils, not this package's.
                traceDetails.put(Trace.DetailsKey.ADV, com.bririno.bluepass.utils.BPUtils.bytesToHex(peripheral.getScanRecord()));
            }

            BPPark park = peripheral.getParking();
            if (park != null) {
                // This unqualified BPUtils resolves to the class in this package, which is not the
                // fully qualified library BPUtils used for the hex conversions.
                traceDetails.put(Trace.DetailsKey.QUALIFIER, BPUtils.convert(park.getBrandType()));
                traceDetails.put(Trace.DetailsKey.INSTALLATION_CODE, park.getInstallationCode());
                try {
                    // A database failure is only logged below, and the trace is still sent, just
                    // without JW_PARKING_ID.
                    DBParking jwPark = DAOFactoryProxy.INSTANCE.getParkingDAO(context).getForInstallationCode(park.getInstallationCode());
                    if (jwPark != null && jwPark.getJWParkingId() != null) {
                        traceDetails.put(Trace.DetailsKey.JW_PARKING_ID, jwPark.getJWParkingId());
                    }
                } catch (DAOException e) {
                    Timber.e(e, "Error tracking digital ticketing operation");
                }
            }
        }

        // record infos about the title
        BPTitle title = operation.getTitle();
        if (title !=  null) {
            traceDetails.put(Trace.DetailsKey.TITLE, com.bririno.bluepass.utils.BPUtils.bytesToHex(title.getData()));
            if (title.getReceivedData() != null) {
                traceDetails.put(Trace.DetailsKey.TITLE_RECEIVED_DATA, com.bririno.bluepass.utils.BPUtils.bytesToHex(title.getReceivedData()));
            }
            if (title.getState() != null) {
                traceDetails.put(Trace.DetailsKey.TITLE_STATE, title.getState().name());
            }
            traceDetails.put(Trace.DetailsKey.GMT, title.getGmt() / 1000);
            // Division by 1000L truncates, so a timestamp of 1999 is recorded as 1.
            traceDetails.put(Trace.DetailsKey.TIMESTAMP, title.getTimestamp() / 1000L);

            // instanceof is also false for a null extra, so titles without extras skip the pass
            // fields.
            if (title.getExtra() instanceof JPTitleExtras) {
                JPTitleExtras jpTitleExtras = (JPTitleExtras) title.getExtra();
                traceDetails.put(Trace.DetailsKey.PASS_TYPE, jpTitleExtras.getTitleType().name());
                if (jpTitleExtras.getJwId() != null) {
                    traceDetails.put(Trace.DetailsKey.JW_PASS_ID, jpTitleExtras.getJwId());
                }
            }

            // Amount, currency and time-to-exit are only recorded when the peripheral is one of
            // the two payment-area device types.
            if (peripheral != null && (peripheral.getDeviceType() == BPDeviceType.PAYMENT_AREA_BT || peripheral.getDeviceType() == BPDeviceType.WAY_OUT_WITH_PAYMENT_AREA_BT)) {
                traceDetails.put(Trace.DetailsKey.AMOUNT_VALUE, title.getAmountValue());
                traceDetails.put(Trace.DetailsKey.AMOUNT_CURRENCY, title.getAmountCurrency());
                traceDetails.put(Trace.DetailsKey.TIME_TO_EXIT_IN_MINUTES, title.getTimeToExitInMinutes());
            }
        }

        // Only a non-SUCCESS title data result is recorded, as both its code and its enum name;
        // null and SUCCESS add nothing.
        if (operation.getTitleDataResult() != null && operation.getTitleDataResult() !=  BPTitleDataResult.SUCCESS) {
            traceDetails.put(Trace.DetailsKey.ERROR_CODE, operation.getTitleDataResult().getCode());
            traceDetails.put(Trace.DetailsKey.ERROR_NAME, operation.getTitleDataResult().name());
        }

        if (operation.getTransactionResult() != null && operation.getTransactionResult() != BPAccessController.BPTransactionResult.SUCCESS) {
            traceDetails.put(Trace.DetailsKey.TRANSACTION_ERROR_CODE, operation.getTransactionResult().getCode());
            traceDetails.put(Trace.DetailsKey.TRANSACTION_ERROR_NAME, operation.getTransactionResult().name());
        }

        // Only UPDATE_SESSION_DURATION events get the last start trace as their parent; every
        // other event passes null.
        Trace trace = Tracker.track(operation.getAction(),
                traceDetails,
                // we want to attach "update session" events to the last "start" trace
                operation.getEvent() == DigitalOperation.Event.UPDATE_SESSION_DURATION ? startTransactionTrace : null);

        // The new trace is stored after tracking, so a START is never attached to itself, and each
        // new START replaces the previous one.
        if (operation.getEvent() == DigitalOperation.Event.START) {
            this.startTransactionTrace = trace;
        }
    }
}
