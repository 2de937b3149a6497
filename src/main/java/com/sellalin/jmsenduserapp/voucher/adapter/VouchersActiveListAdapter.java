/*
 * Feeds a RecyclerView with vouchers whose status matches a fixed filter set, read through the
 * voucher DAO and mapped to business Vouchers. reload() and filter(query) each fetch off the main
 * thread, drop duplicates, sort, and then notify the view. getItemCount, getItemViewType and
 * onBindViewHolder all read the shared dataSet field. When the filter is exactly PRINTED, row 0 is
 * a header with a count and voucher rows shift down by one; an empty list shows a single no-items
 * row instead.
 */
package com.sellalin.jmsenduserapp.voucher.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBVoucherDao;
import com.sellalin.dataaccess.model.DBVoucher;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.VoucherCardBinding;
import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue;
import com.sellalin.jmsenduserapp.model.business.mappers.VoucherMapperKt;
import com.sellalin.jmsenduserapp.ticket.view.QRCodeDetailActivity;
import com.sellalin.jmsenduserapp.voucher.view.VoucherCard;
import com.sellalin.jmsenduserapp.voucher.view.VoucherCardViewHolder;
import com.sellalin.jmsenduserapp.voucher.view.VouchersActivity;
import com.sellalin.jmsenduserapp.voucher.viewmodel.VoucherCardViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class VouchersActiveListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_NO_ITEMS = 2;
    /**
     * String resource for the header row, passed to JWLocalizer together with the current list
     * size when the header is bound.
     */
    @StringRes
    private int headerString;
    /**
     * Statuses the list is limited to; they are converted to DB statuses on each load and also
     * decide whether a header row exists.
     */
    private final Voucher.Status[] filters;
    /**
     * Sorted, duplicate-free vouchers on screen; filter() refills this list in place, while
     * reload() swaps in a new list on the UI thread.
     */
    private List<Voucher> dataSet = new LinkedList<>();
    private final DBVoucherDao dbVoucherDao;
    private final Context context;

    public VouchersActiveListAdapter(Context context, @StringRes int headerString,  DBVoucherDao dbVoucherDao, Voucher.Status[] filters) {
        this.context = context;
        this.dbVoucherDao = dbVoucherDao;
        this.filters = filters;
        this.headerString = headerString;
    }

    /**
     * Clears the list at once and refills it in the background with vouchers matching both the
     * query and the status filters; the view is notified only in onPostExecute, on the main
     * thread. On a DAO or mapping error, the failure is logged and the list keeps whatever
     * vouchers were added before it, still sorted.
     */
    public void filter(final String query) {
        dataSet.clear();

        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // toDBVoucherStatus runs inside the try, so an unmappable status ends the load
                    // with an empty list rather than an uncaught exception.
                    List<DBVoucher> listForStatuses = dbVoucherDao.getFilterByQueryWithStatus(query, toDBVoucherStatus(filters));
                    for(DBVoucher dbVoucher : listForStatuses) {
                        Voucher voucher = VoucherMapperKt.toVoucher(dbVoucher);
                        // Skips a voucher equal to one already added, so each voucher is listed
                        // once.
                        if(!dataSet.contains(voucher)) {
                            dataSet.add(voucher);
                        }
                    }
                } catch (DAOException e) {
                    Timber.e(e);
                } catch (InvalidEnumValue invalidEnumValue) {
                    Timber.e(invalidEnumValue);
                }

                // Sorts by Voucher's natural ordering, and this also runs after a failed load.
                Collections.sort(dataSet);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                notifyDataSetChanged();
            }
        }.execute();

    }

    /**
     * Loads all vouchers with the filter statuses, ignoring any query, into a new local list on a
     * plain background thread. The list on screen is untouched until the finished result replaces
     * it.
     */
    public void reload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Voucher> loaded = new LinkedList<>();
                try {
                    List<DBVoucher> listForStatuses = dbVoucherDao.getFilterByStatuses(toDBVoucherStatus(filters));
                    for(DBVoucher dbVoucher : listForStatuses) {
                        Voucher voucher = VoucherMapperKt.toVoucher(dbVoucher);
                        if(!loaded.contains(voucher)) {
                            loaded.add(voucher);
                        }
                    }
                } catch (DAOException e) {
                    Timber.e(e);
                } catch (InvalidEnumValue invalidEnumValue) {
                    Timber.e(invalidEnumValue);
                }

                Collections.sort(loaded);

                // The context must be a JMSActivity; any other context fails this cast on the
                // background thread.
                JMSActivity activity = (JMSActivity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reference swap and the notify run together on the UI thread, after
                        // the list is complete.
                        dataSet = loaded;
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Converts each status index by index into an array of the same length; an empty filter gives
     * an empty array, and the first unmappable status throws InvalidEnumValue.
     */
    private DBVoucher.Status[] toDBVoucherStatus(Voucher.Status[] statuses) throws InvalidEnumValue {
        DBVoucher.Status[] dbStatuses = new DBVoucher.Status[statuses.length];

        for(int i = 0; i<statuses.length; i++) {
            dbStatuses[i] = VoucherMapperKt.toDBStatus(statuses[i]);
        }

        return dbStatuses;
    }

    /**
     * View types come from getItemViewType; any other value throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_HEADER:
                return createViewForHeader(parent);
            case TYPE_ITEM:
                return createViewForItem(parent);
            case TYPE_NO_ITEMS:
                return createViewForNoItems(parent);
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }
    }

    @NonNull
    private RecyclerView.ViewHolder createViewForNoItems(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_list, parent, false);
        return new NoItemsViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder createViewForItem(ViewGroup parent) {
        // Inflated through data binding without attaching, because the RecyclerView attaches the
        // row itself; the root must be a VoucherCard for the cast and the setup() call.
        VoucherCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voucher_card, parent, false);
        ((VoucherCard)binding.getRoot()).setup();
        return new VoucherCardViewHolder(binding);
    }

    @NonNull
    private RecyclerView.ViewHolder createViewForHeader(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tickets_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VoucherCardViewHolder) {

            // Row positions map to list indexes via getDataSetIndexForPosition; e.g. with a
            // header, position 1 reads index 0.
            final Voucher currentVoucher = dataSet.get(getDataSetIndexForPosition(position));
            VoucherCardViewHolder voucherViewHolder = (VoucherCardViewHolder) holder;
            VoucherCard voucherCard = (VoucherCard) voucherViewHolder.getBinding().getRoot();

            // A fresh view model is made for each bind, with the card as its code-image listener,
            // so a recycled card shows the voucher now bound.
            VoucherCardViewModel viewModel = new VoucherCardViewModel(context);
            viewModel.setCodeImageGenerateListener(voucherCard);
            viewModel.setVoucher(currentVoucher);

            voucherViewHolder.setViewModel(viewModel);
            ImageView imageViewQRCode = (ImageView)voucherViewHolder.getBinding().getRoot().findViewById(R.id.image_view_qrcode);
            // The click handler captures this bind's voucher and opens the QR detail screen with
            // its code passed as both code arguments and VouchersActivity as the class argument.
            imageViewQRCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QRCodeDetailActivity.start((JMSActivity) context, null, currentVoucher.getVoucherCode(), currentVoucher.getVoucherCode(), VouchersActivity.class);
                }
            });

        } else if (holder instanceof NoItemsViewHolder){
            NoItemsViewHolder noItemsViewHolder = (NoItemsViewHolder) holder;
            noItemsViewHolder.textView.setText(JWLocalizer.get(R.string.voucher_noVouchersFound,context));
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            TextView textViewHeader = headerViewHolder.textViewHeader;
            // With an empty list the header shows the no-vouchers message; otherwise the header
            // resource is filled with the voucher count.
            if (dataSet == null || dataSet.isEmpty()) {
                textViewHeader.setText(JWLocalizer.get(R.string.voucher_noVouchersFound,context));
              } else {
                textViewHeader.setText(JWLocalizer.get(headerString,context, dataSet.size()));
            }
        }
    }

    /**
     * Subtracts one for the header row when there is one; e.g. position 3 becomes index 2 under
     * the PRINTED filter and stays 3 otherwise.
     */
    private int getDataSetIndexForPosition(int position) {
        if (hasHeader()) {
            return position - 1;
        }
        return position ;
    }

    /**
     * An empty list makes every position the no-items row; otherwise position 0 is the header and
     * later positions are voucher rows.
     */
    @Override
    public int getItemViewType(int position) {
        if ( (position==0 && dataSet == null) || dataSet.isEmpty()) {
            return TYPE_NO_ITEMS;
        } else if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Adds one row for the header, e.g. 3 vouchers under the PRINTED filter give 4 rows; an empty
     * or null list gives the single no-items row.
     */
    @Override
    public int getItemCount() {
        if (dataSet != null && !dataSet.isEmpty()) {
            return dataSet.size() + (hasHeader() ? 1 : 0);
        } else {
            return 1;
        }
    }

    /**
     * True only when the filter is exactly the single status PRINTED.
     */
    private boolean hasHeader() {
        return filters.length == 1 && filters[0] == Voucher.Status.PRINTED;
    }

    /**
     * Holds the header row's text view, looked up once when the holder is created.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView textViewHeader;

        HeaderViewHolder(View v) {
            super(v);
            textViewHeader = (TextView) v.findViewById(R.id.text_view_header);
        }
    }

    /**
     * Holds the empty-list message view, looked up once when the holder is created.
     */
    class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        NoItemsViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
        }
    }

    /**
     * Replaces the contents in place with the given vouchers, without sorting, de-duplicating or
     * notifying the view, so the rows change only on a later notify.
     */
    public void updateDataSet(List<Voucher> fakeVouchers) {
        dataSet.clear();
        dataSet.addAll(fakeVouchers);
    }
}
