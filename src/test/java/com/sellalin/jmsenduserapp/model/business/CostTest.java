package com.sellalin.jmsenduserapp.model.business;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.sellalin.jmsenduserapp.model.business.seasonal.RecurringSeasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalRecurringPaymentSettings;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CostTest {

    /**
     * A BLE payment update in an unknown currency is dropped: TransientCardMapper catches this.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownCurrencyIsRefused() {
        new Cost(2.5, "XYZ");
    }

    /**
     * The recurring-payment edit screen gets its RecurringSeasonal as a Parcelable argument.
     */
    @Test
    public void recurringSeasonalCrossesAParcelWithCostTypeAndPayer() {
        Payer payer = new Payer.Builder().setFirstname("Ann").setLastname("Lee").setEmail("ann@example.com").build();
        RecurringSeasonal recurringSeasonal = new RecurringSeasonal.Builder()
                .setId("S1")
                .setRenewalCost(new Cost(30.5, "EUR"))
                .setType(new SeasonalType.Builder().setType(SeasonalType.Type.VALUE_CARD).setName("Monthly").build())
                .setRecurringPaymentSettings(new SeasonalRecurringPaymentSettings.Builder()
                        .setPayPalDetails(new PayPalDetails.Builder().setPayer(payer).build())
                        .build())
                .build();

        Parcel parcel = Parcel.obtain();
        recurringSeasonal.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RecurringSeasonal copy = new RecurringSeasonal(parcel);

        assertEquals(30.5, copy.getRenewalCost().getValue(), 0);
        assertEquals("EUR", copy.getRenewalCost().getCurrency());
        assertEquals(SeasonalType.Type.VALUE_CARD, copy.getType().getType());
        assertEquals("Monthly", copy.getType().getName());
        assertEquals("Ann Lee", copy.getRecurringPaymentSettings().getPayPalDetails().getFullName());
        assertEquals("ann@example.com", copy.getRecurringPaymentSettings().getPayPalDetails().getEmail());
    }
}
