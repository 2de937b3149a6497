/*
 * Lets a page ask for the active list or the closed lists to be refreshed.
 */
package com.sellalin.jmsenduserapp.voucher.adapter;

public interface VouchersDataSetNotifier {
    void notifyActiveVouchersDataSetChanged();
    void notifyClosedVouchersDataSetChanged();
}
