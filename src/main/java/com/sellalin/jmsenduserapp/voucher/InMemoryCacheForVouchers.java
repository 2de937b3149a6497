/*
 * Keeps fetched vouchers in one process-wide set so that pages loaded separately can be read,
 * filtered and searched together. Duplicates are collapsed by Voucher's equals and hashCode. Every
 * getter returns a new list in the set's unspecified iteration order.
 */
package com.sellalin.jmsenduserapp.voucher;

import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.model.business.Voucher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Vouchers are fetched page by page,
 * but we still want to manage them as a whole entity
 */
public class InMemoryCacheForVouchers {
    /**
     * Created lazily by the first getInstance call and kept for the life of the process; clear
     * empties it but keeps the same instance.
     */
    private static InMemoryCacheForVouchers instance;
    private Set<Voucher> dataSet = new HashSet<>();

    private InMemoryCacheForVouchers() {
    }

    public static InMemoryCacheForVouchers getInstance() {
        if (instance == null) {
            instance = new InMemoryCacheForVouchers();
        }
        return instance;
    }

    public void add(@NonNull Voucher voucherDomainObject) {
        dataSet.add(voucherDomainObject);
    }

    public void remove(@NonNull Voucher voucherDomainObject) {
        dataSet.remove(voucherDomainObject);
    }

    public List<Voucher> getAll() {
        List<Voucher> result = new ArrayList<>();
        for (Voucher voucher : dataSet) {
            result.add(voucher);
        }
        return result;
    }

    public List<Voucher> getAllWithStatus(@NonNull Voucher.Status status) {
        List<Voucher> result = new ArrayList<>();
        for (Voucher voucher : dataSet) {
            if (voucher.getStatus().equals(status)) {
                result.add(voucher);
            }
        }
        return result;
    }

    public void clear() {
        dataSet.clear();
    }

    /**
     * Matches a prefix of the voucher code or of the decimal discount identifier. The query "12"
     * matches code "12AB" and identifier 1234, but not 312. An empty query matches every voucher.
     */
    public List<Voucher> getAllFilterByQuery(String query) {
        ArrayList<Voucher> voucherList = new ArrayList<>();
        for(Voucher voucher : dataSet) {
            if(voucher.getVoucherCode().startsWith(query)
                    || Long.toString(voucher.getDiscountIdentifier()).startsWith(query)) {
                voucherList.add(voucher);
            }
        }
        return voucherList;
    }
}
