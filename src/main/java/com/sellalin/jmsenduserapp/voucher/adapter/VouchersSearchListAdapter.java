/*
 * Shows voucher search results in a RecyclerView, with a single placeholder row when there are
 * none. filter() empties the list, then a background task gathers printed vouchers matching the
 * query from the database and matching vouchers from the shared in-memory cache, sorts them, and
 * swaps them in on the UI thread. getItemCount and getItemViewType turn an empty list into one "no
 * vouchers" row. onCreateViewHolder and onBindViewHolder then either build a voucher card with its
 * view model and QR-code click handler, or fill in the empty-state text.
 */
package com.sellalin.jmsenduserapp.voucher.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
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
import com.sellalin.jmsenduserapp.voucher.InMemoryCacheForVouchers;
import com.sellalin.jmsenduserapp.voucher.view.VoucherCard;
import com.sellalin.jmsenduserapp.voucher.view.VoucherCardViewHolder;
import com.sellalin.jmsenduserapp.voucher.view.VouchersSearchActivity;
import com.sellalin.jmsenduserapp.voucher.viewmodel.VoucherCardViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class VouchersSearchListAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    private static final int TYPE_NO_ITEMS = 2;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    /**
     * Queried from the background thread of each filter() task, not from the UI thread.
     */
    private final DBVoucherDao dbVoucherDao;
    /**
     * Replaced on the UI thread when a filter() task completes and read there by the binding
     * methods; it is never set to null, so the null checks below never fire.
     */
    private List<Voucher> dataSet = new LinkedList<>();

    public VouchersSearchListAdapter(Context context, DBVoucherDao dbVoucherDao) {
        this.context = context;
        this.dbVoucherDao = dbVoucherDao;
    }


    /**
     * Clears results at once, so the empty row shows, then loads the new ones asynchronously;
     * onPostExecute swaps them in and redraws the list.
     */
    public void filter(final String query){
        Timber.d("filter() called with: query = ["+query+"]");
        // Emptying the current list first makes getItemCount return 1, so the placeholder row
        // shows while the query runs.
        dataSet.clear();
        notifyDataSetChanged();

        new AsyncTask<Void,Void,Void>() {
            // Filled only on the background thread and handed over whole in onPostExecute, so the
            // UI-thread list is never changed while being read.
            private final List<Voucher> results = new LinkedList<>();

            @Override
            protected Void doInBackground(Void... params) {
                // Database rows go in first, then cache matches are appended with addAll, so the
                // contains check below only compares against earlier database rows.
                retrieveAllPrintedVouchersFromDB();
                results.addAll(InMemoryCacheForVouchers.getInstance().getAllFilterByQuery(query));
                // Sorts in Voucher's natural order; Collections.sort needs Voucher to be
                // Comparable.
                Collections.sort(results);
                return null;
            }

            private void retrieveAllPrintedVouchersFromDB() {
                // A DAOException or a row that fails enum mapping stops the loop and is only
                // logged; rows already added stay, and the cache matches are still added
                // afterwards.
                try {
                    for (DBVoucher dbVoucher : dbVoucherDao.getFilterByQueryWithStatus(query, VoucherMapperKt.toDBStatus(Voucher.Status.PRINTED))) {
                        Voucher voucher = VoucherMapperKt.toVoucher(dbVoucher);
                        if (!results.contains(voucher)) {
                            results.add(voucher);
                        }
                    }
                } catch (DAOException e) {
                    Timber.e(e);
                } catch (InvalidEnumValue invalidEnumValue) {
                    Timber.e(invalidEnumValue);
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Timber.d("onPostExecute() called with: aVoid = [" + aVoid + "]");
                // Runs on the UI thread and replaces the reference rather than copying, so the
                // task's own list becomes the adapter's data.
                dataSet = results;
                notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = createViewForItem(parent);
                break;
            case TYPE_NO_ITEMS:
                viewHolder = createViewForNoItems(parent);
                break;
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder createViewForNoItems(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_list, parent, false);
        return new NoItemsViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder createViewForItem(ViewGroup parent) {
        // Inflates with the adapter's context rather than the parent's. setup() runs once per
        // created card, not on each bind, since it only styles the dotted separator.
        VoucherCardBinding voucherCardBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voucher_card, parent, false);
        ((VoucherCard) voucherCardBinding.getRoot()).setup();
        return new VoucherCardViewHolder(voucherCardBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof VoucherCardViewHolder) {
                final Voucher currentVoucher = dataSet.get(getDataSetIndexForPosition(position));
                VoucherCardViewHolder voucherViewHolder = (VoucherCardViewHolder) holder;
                VoucherCard voucherCard = (VoucherCard) voucherViewHolder.getBinding().getRoot();

                // A new view model is made on every bind. The card is registered as its image
                // listener, so the QR image fades in once generated.
                VoucherCardViewModel voucherCardViewModel = new VoucherCardViewModel( context);
                voucherCardViewModel.setCodeImageGenerateListener(voucherCard);
                voucherCardViewModel.setVoucher(currentVoucher);
                voucherViewHolder.setViewModel(voucherCardViewModel);

                ImageView imageViewQRCode = (ImageView) voucherViewHolder.getBinding().getRoot().findViewById(R.id.image_view_qrcode);
                // The listener is replaced on each bind and captures this position's voucher. The
                // click casts the adapter's context to JMSActivity, so the adapter must be built
                // with a JMSActivity.
                imageViewQRCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QRCodeDetailActivity.start(
                                (JMSActivity) context,
                                null,
                                currentVoucher.getVoucherCode(),
                                currentVoucher.getVoucherCode(),
                                VouchersSearchActivity.class );
                    }
                });


            } else if (holder instanceof NoItemsViewHolder) {
                NoItemsViewHolder noItemsViewHolder = (NoItemsViewHolder) holder;
                noItemsViewHolder.textView.setText(JWLocalizer.get(R.string.voucher_noVouchersFound, context));
            }



    }

    private int getDataSetIndexForPosition(int position) {
        // Identity mapping: with no header rows, adapter position 0 is dataSet index 0.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // With an empty list every position reports the placeholder type. Example: 0 results gives
        // count 1 and type 2 at position 0; 3 results gives count 3 and type 1 at positions 0–2.
        if ((position == 0 && dataSet == null) || dataSet.isEmpty()) {
            return TYPE_NO_ITEMS;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // one placeholder row when there is nothing to show
        return  dataSet == null || dataSet.isEmpty() ? 1 : dataSet.size();
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView textViewHeader;

        HeaderViewHolder(View v) {
            super(v);
            textViewHeader = (TextView) v.findViewById(R.id.text_view_header);
        }
    }

    private class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        NoItemsViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
        }
    }
}
