/*
 * Checks round trips through the DAOs from DAOFactory on Robolectric's application context. Each
 * test builds model objects, hands child rows over through the ...ToStore setters, writes with
 * insertOrUpdate, and reads back through the same factory. The payment test also maps the stored
 * row to the business Payment with PaymentMapperKt. The voucher test searches with text that
 * contains an apostrophe.
 */
package com.sellalin.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.sellalin.dataaccess.model.DBParkingProfile;
import com.sellalin.dataaccess.model.DBParkingTariff;
import com.sellalin.dataaccess.model.DBParkingTimeSchedule;
import com.sellalin.dataaccess.model.DBParkingTimeSchedulePeriod;
import com.sellalin.dataaccess.model.DBPayment;
import com.sellalin.dataaccess.model.DBPaymentHistoryItem;
import com.sellalin.dataaccess.model.DBVoucher;
import com.sellalin.jmsenduserapp.model.business.Payment;
import com.sellalin.jmsenduserapp.model.business.PaymentHistoryItem;
import com.sellalin.jmsenduserapp.model.business.mappers.PaymentMapperKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tables are created by DatabaseHelper.onCreate on first use of a DAO from DAOFactory, and rows
 * written through the DAOs read back with their child rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    /**
     * Robolectric's application, passed to every DAO getter.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parkingProfileIsStoredWithItsTariffsAndSchedules() throws DAOException {
        DBParkingProfile profile = new DBParkingProfile("P1");
        DBParkingTariff tariff = new DBParkingTariff();
        tariff.setId("P1_0");
        tariff.setLabel("First hour");
        tariff.setValue(2.5);
        profile.setTariffsToStore(Collections.singletonList(tariff));
        // Two schedules on the same day with different periods, so both must come back as separate
        // child rows.
        profile.setTimeSchedulesToStore(Arrays.asList(
                new DBParkingTimeSchedule(null, "P1_0", DBParkingTimeSchedulePeriod.MORNING, "08:00", "12:00", "Monday"),
                new DBParkingTimeSchedule(null, "P1_1", DBParkingTimeSchedulePeriod.EVENING, "14:00", "20:00", "Monday")));

        DAOFactory.getInstance().getParkingProfileDAO(context).insertOrUpdate(profile);

        // Read back by the id given to the DBParkingProfile constructor.
        DBParkingProfile stored = DAOFactory.getInstance().getParkingProfileDAO(context).get("P1");
        assertEquals(1, stored.getTariffs().size());
        // Delta 0.0: the value must come back exactly as written.
        assertEquals(2.5, stored.getTariffs().iterator().next().getValue(), 0.0);
        assertEquals(2, stored.getTimeSchedules().size());
    }

    @Test
    public void paymentIsStoredWithItsHistory() throws DAOException {
        DBPayment payment = new DBPayment();
        payment.setJwPaymentId("PAY1");
        payment.setStatus(DBPayment.Status.EXECUTED);
        payment.setAmountTotal("12.00");
        DBPaymentHistoryItem created = new DBPaymentHistoryItem();
        created.setOperationType(DBPaymentHistoryItem.OperationType.CREATE);
        payment.setDBPaymentHistoryItemsToStore(Collections.singletonList(created));

        DAOFactory.getInstance().getPaymentDAO(context).insertOrUpdate(payment);

        // Exactly one payment, the one written above.
        List<DBPayment> stored = DAOFactory.getInstance().getPaymentDAO(context).getAll();
        assertEquals(1, stored.size());
        assertEquals(DBPayment.Status.EXECUTED, stored.get(0).getStatus());
        assertEquals(DBPaymentHistoryItem.OperationType.CREATE,
                stored.get(0).getDBPaymentHistoryItems().get(0).getOperationType());
        // The history item has no status; it maps back with a null one.
        Payment mapped = PaymentMapperKt.toPayment(stored.get(0));
        // The stored CREATE operation type must map to CREATED in the business model.
        assertEquals(PaymentHistoryItem.OperationType.CREATED, mapped.getPaymentHistoryItems().get(0).getType());
        assertNull(mapped.getPaymentHistoryItems().get(0).getOperationStatus());
    }

    @Test
    public void voucherSearchTextWithAnApostropheFindsTheVoucher() throws DAOException {
        DBVoucher voucher = new DBVoucher("V1");
        // The apostrophe is the case under test; the search text below contains it too.
        voucher.setVoucherCode("O'BRIEN10");
        voucher.setStatus(DBVoucher.Status.PRINTED);
        DAOFactory.getInstance().getVoucherDao(context).insertOrUpdate(voucher);

        List<DBVoucher> found = DAOFactory.getInstance().getVoucherDao(context)
                .getFilterByQueryWithStatus("O'B", DBVoucher.Status.PRINTED);

        assertEquals(1, found.size());
        assertEquals("O'BRIEN10", found.get(0).getVoucherCode());
    }
}
