/*
 * Shows vouchers of one status, read from InMemoryCacheForVouchers, in a RecyclerView whose list
 * may also hold a null entry that marks a loading row at the end. reload() rebuilds the list from
 * the cache, addLoadingItem() appends the null entry, and removeLoadingItem() later takes it out.
 * getItemViewType turns a null entry into the loading view type. An empty list is shown as one
 * no-items row, and the card at position 0 gets an extra top margin.
 */
package com.sellalin.jmsenduserapp.voucher.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.VoucherCardBinding;
import com.sellalin.jmsenduserapp.history.view.LoadingViewHolder;
import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.ticket.view.QRCodeDetailActivity;
import com.sellalin.jmsenduserapp.voucher.InMemoryCacheForVouchers;
import com.sellalin.jmsenduserapp.voucher.view.VoucherCard;
import com.sellalin.jmsenduserapp.voucher.view.VoucherCardViewHolder;
import com.sellalin.jmsenduserapp.voucher.view.VouchersActivity;
import com.sellalin.jmsenduserapp.voucher.viewmodel.VoucherCardViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class VouchersCloseListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_NO_ITEMS = 2;
    /**
     * The single status this list shows; reload() asks the cache for just this status.
     */
    private final Voucher.Status status;

    /**
     * Vouchers in display order, plus at most one null entry marking the loading row;
     * addLoadingItem checks for an existing null before adding.
     */
    private List<Voucher> dataSet = new LinkedList<>();
    private final Context context;

    public VouchersCloseListAdapter(Context context, Voucher.Status status) {
        this.context = context;
        this.status = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_ITEM:
                return createViewForItem(parent);
            case TYPE_LOADING:
                return createViewForLoading(parent);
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
        VoucherCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voucher_card, parent, false);
        ((VoucherCard)binding.getRoot()).setup();
        return new VoucherCardViewHolder(binding);
    }

    @NonNull
    private RecyclerView.ViewHolder createViewForLoading(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
        return new LoadingViewHolder(view);
    }

    /**
     * Posted through a Handler on the calling thread's looper, so that thread must have a Looper
     * and the removal runs on a later pass of its message loop. If a null entry exists, it is
     * removed with a single-row removal notice; otherwise the whole list is refreshed.
     */
    public void removeLoadingItem() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int indexOfLoadingItem = dataSet.indexOf(null);
                if(indexOfLoadingItem != -1) {
                    dataSet.remove(indexOfLoadingItem);
                    notifyItemRemoved(indexOfLoadingItem);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VoucherCardViewHolder) {
            // Only the card bound at position 0 gets the extra top margin.
            if(position == 0) {
                addTopMargin((VoucherCardViewHolder) holder);
            }
            final Voucher currentVoucher = dataSet.get(position);
            VoucherCardViewHolder voucherViewHolder = (VoucherCardViewHolder) holder;
            VoucherCard voucherCard = (VoucherCard) voucherViewHolder.getBinding().getRoot();

            // A new view model is made for each bind so a recycled card shows this voucher; the
            // click handler below captures the same voucher.
            VoucherCardViewModel viewModel = new VoucherCardViewModel(context);
            viewModel.setCodeImageGenerateListener(voucherCard);
            viewModel.setVoucher(currentVoucher);

            voucherViewHolder.setViewModel(viewModel);
            ImageView imageViewQRCode = (ImageView)voucherViewHolder.getBinding().getRoot().findViewById(R.id.image_view_qrcode);
            imageViewQRCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QRCodeDetailActivity.start((JMSActivity) context, null, currentVoucher.getVoucherCode(), currentVoucher.getVoucherCode(), VouchersActivity.class);
                }
            });

        } else if (holder instanceof NoItemsViewHolder){
            NoItemsViewHolder noItemsViewHolder = (NoItemsViewHolder) holder;
            noItemsViewHolder.textView.setText(JWLocalizer.get(R.string.voucher_noVouchersFound,context));
        } else if(holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row shows an indeterminate progress bar.
            loadingViewHolder.progressBar.setIndeterminate(true);
        } else {
            Timber.e("onBindViewHolder: unrecognized holder");
        }
    }

    /**
     * Sets the top margin to the card's existing bottom margin and keeps the left, right and
     * bottom margins. It then requests a new layout so the change takes effect.
     */
    private void addTopMargin(VoucherCardViewHolder holder) {
        View view = holder.getBinding().getRoot();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.bottomMargin, params.rightMargin, params.bottomMargin);
        view.requestLayout();
    }


    /**
     * A null entry gives the loading type; e.g. with two vouchers and a trailing null, position 2
     * is loading. A null or empty list gives the no-items type.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if(dataSet != null && !dataSet.isEmpty()) {
            try {
                // A position past the end of the list is caught here and also treated as a loading
                // row rather than thrown.
                Object item = dataSet.get(position);
                if(item == null) {
                    type = TYPE_LOADING;
                } else {
                    type = TYPE_ITEM;
                }
            } catch (IndexOutOfBoundsException e) {
                type = TYPE_LOADING;
            }
        } else {
            type = TYPE_NO_ITEMS;
        }

        return type;
    }

    /**
     * The null loading entry counts as a row; an empty or null list still reports one row for the
     * no-items view.
     */
    @Override
    public int getItemCount() {
        if ( dataSet != null && !dataSet.isEmpty()) {
            return dataSet.size();
        } else {
            return 1;
        }
    }


    class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        NoItemsViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
        }
    }

    /**
     * Appends the loading entry only once and only behind existing vouchers, so an empty list
     * keeps its no-items row; the insert notice uses the new last index.
     */
    public void addLoadingItem() {
        if(!dataSet.contains(null) && !dataSet.isEmpty()) {
            dataSet.add(null);
            notifyItemInserted(dataSet.size() - 1);
        }
    }

    /**
     * Reads the cache on the calling thread and clears first, so any loading entry is dropped and
     * the natural-order sort never meets a null it could not compare. Only the notify moves to the
     * UI thread, and that needs the context to be a JMSActivity.
     */
    public void reload() {
        dataSet.clear();

        List<Voucher> allWithStatus = InMemoryCacheForVouchers.getInstance().getAllWithStatus(status);
        for(Voucher voucher : allWithStatus) {
            if(!dataSet.contains(voucher)) {
                dataSet.add(voucher);
            }
        }

        Collections.sort(dataSet);

        JMSActivity activity = (JMSActivity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public enum RemoveLoader{YES, NO}
}
