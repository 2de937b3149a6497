/*
 * Opens voucher search: onCreate pushes a SearchVoucherFragment into the frame container, then
 * sets the search layout and the toolbar.
 */
package com.sellalin.jmsenduserapp.voucher.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;

public class VouchersSearchActivity extends JMSActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SearchVoucherFragment vouchersSearchFragment = new SearchVoucherFragment();
        pushFragment(vouchersSearchFragment, R.id.frame_container);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vouchers_search_activity);
        setupToolbar();
    }
}
