package com.sellalin.jmsenduserapp.model.business;

import android.app.Application;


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
}
