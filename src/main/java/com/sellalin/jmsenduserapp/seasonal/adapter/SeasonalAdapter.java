/*
 * Shows one scrolling list made of up to three import result cards (error, warning, success, in
 * that order) followed by seasonal cards, with a null entry in the seasonal list standing for a
 * loading row. When the seasonal list is empty, a single "no items" row takes its place.
 * getItemCount and getItemViewType derive positions from the card count of the current import
 * result, and every bind, insert and remove shifts list indices by that count. Most list changes
 * lock on dataSet. JPPassAdapterHelper is registered when the adapter is built and must be
 * released through onDestroy.
 */
package com.sellalin.jmsenduserapp.seasonal.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.JPPassAdapterHelper;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.databinding.SeasonalCardBinding;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.seasonal.listener.UseWithJunglePassClickListener;
import com.sellalin.jmsenduserapp.seasonal.listener.WarningCardClickListener;
import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalActivity;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalCard;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalCardViewHolder;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalCardViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel;
import com.sellalin.jmsenduserapp.ticket.listener.JpPassCardClickListener;
import com.sellalin.jmsenduserapp.ticket.view.QRCodeDetailActivity;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Adapter displaying seasonals in a Recycler View. Besides seasonal cards it can show
 * a loading indicator, an empty list message and import result cards (error, warning,
 * success) placed before the seasonals.
 */
public class SeasonalAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; each id
     * maps to exactly one holder factory.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_NO_ITEMS = 2;

    private static final int TYPE_WARNING_MESSAGE = 3;
    private static final int TYPE_ERROR_MESSAGE = 4;
    private static final int TYPE_SUCCESS_MESSAGE = 5;

    private final JpPassCardClickListener jpPassCardClickListener;

    private final Context context;

    /**
     * Handed to each SeasonalCardViewModel only at bind time, so a listener set later reaches only
     * cards bound after the call.
     */
    private SeasonalDetailRenewSettingsViewModel.Listener renewListener;

    /**
     * Seasonal entries in display order, where a null element marks the loading row; the list also
     * serves as the lock object for most reads and writes.
     */
    private final List<Seasonal> dataSet = new ArrayList<>();

    private final UseWithJunglePassClickListener useWithJunglePassClickListener;

    /**
     * Supplies the current peripheral to the "use" click and to each card's view model.
     */
    private JPPassAdapterHelper helper;

    private final WarningCardClickListener warningClickListener;

    /**
     * Decides which import cards lead the list; when null, none are shown and the card count is
     * zero.
     */
    private ImportResult importResult;

    /**
     * The helper is registered as soon as the adapter is built, so callers must call onDestroy to
     * unregister it.
     */
    public SeasonalAdapter(
            Context context,
            JpPassCardClickListener jpPassCardClickListener,
            UseWithJunglePassClickListener useWithJunglePassClickListener,
            WarningCardClickListener warningClickListener
    ) {
        this.helper = new JPPassAdapterHelper(this);
        this.context = context;
        this.jpPassCardClickListener = jpPassCardClickListener;
        this.useWithJunglePassClickListener = useWithJunglePassClickListener;
        this.warningClickListener = warningClickListener;
        helper.register();
    }

    public void setRenewListener(SeasonalDetailRenewSettingsViewModel.Listener renewListener) {
        this.renewListener = renewListener;
    }

    /**
     * Builds a holder for the id from getItemViewType; any unknown id throws, so a new type needs
     * a case here as well.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ITEM:
                holder = initSeasonalCardViewHolder(parent);
                break;
            case TYPE_LOADING:
                holder = initLoadingViewHolder(parent);
                break;
            case TYPE_NO_ITEMS:
                holder = initNoItemsViewHolder(parent);
                break;
            case TYPE_WARNING_MESSAGE:
                holder = initInfoCardViewHolder(parent, CardType.WARNING);
                break;
            case TYPE_ERROR_MESSAGE:
                holder = initInfoCardViewHolder(parent, CardType.ERROR);
                break;
            case TYPE_SUCCESS_MESSAGE:
                holder = initInfoCardViewHolder(parent, CardType.SUCCESS);
                break;
            default:
                throw new UnsupportedOperationException("view type not recognized");
        }

        return holder;
    }

    /**
     * All three import cards inflate the same layout, and the holder subclass only records the
     * type so onBindViewHolder can choose the binder with instanceof; any other type is logged and
     * rejected.
     */
    @NonNull
    private RecyclerView.ViewHolder initInfoCardViewHolder(@NonNull ViewGroup parent, @NonNull final CardType type) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.import_not_completed_warning_card, parent, false);
        InformationImportCardInImportViewHolder viewHolder;
        if (type == CardType.WARNING) {
            viewHolder = new WarningImportCardInImportViewHolder(view);
        } else if (type == CardType.ERROR) {
            viewHolder = new ErrorImportCardInImportViewHolder(view);
        } else if (type == CardType.SUCCESS) {
            viewHolder = new SuccessImportCardInImportViewHolder(view);
        } else {
            Timber.w("Unknown info card type");
            throw new IllegalArgumentException("Unknown info card type");
        }

        // Reads the importResult field when clicked, not when the holder was built, so the
        // listener gets the result that is current at that moment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warningClickListener != null) {
                    warningClickListener.onCardClick(importResult, type);
                }
            }
        });

        (view.findViewById(R.id.close_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warningClickListener != null) {
                    warningClickListener.onCloseClick();
                }
            }
        });

        return viewHolder;
    }

    /**
     * The empty-list layout gets the passes icon here, and its text is set later in bindNoItems.
     */
    @NonNull
    private RecyclerView.ViewHolder initNoItemsViewHolder(ViewGroup parent) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.empty_list, parent, false);
        ((ImageView) view.findViewById(R.id.sad_face_icon)).setImageResource(R.drawable.no_passes);

        return new NoItemsViewHolder(view);
    }

    /**
     * Inflates through data binding using the adapter's context, so the holder keeps the binding
     * whose view model is replaced on every bind.
     */
    @NonNull
    private RecyclerView.ViewHolder initSeasonalCardViewHolder(ViewGroup parent) {

        final SeasonalCardBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.seasonal_card, parent, false
        );

        final SeasonalCard card = (SeasonalCard) binding.getRoot();
        final SeasonalCardViewHolder viewHolder = new SeasonalCardViewHolder(binding);

        // Both listeners read binding.getViewModel() when clicked, so a recycled holder reports
        // the seasonal from its most recent bind, not the one it first showed.
        card.setUseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jpPassCardClickListener != null) {
                    jpPassCardClickListener.onClickToUse(binding.getViewModel().getSeasonal(), helper.getCurrentPeripheral());
                }
            }
        });

        viewHolder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jpPassCardClickListener != null) {
                    jpPassCardClickListener.onClick(binding.getViewModel().getSeasonal());
                }
            }
        });

        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder initLoadingViewHolder(ViewGroup parent) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_loading_item, parent, false);

        return new LoadingViewHolder(view);
    }

    /**
     * Holds the dataSet lock while binding, because bindSeasonalCard indexes into the list; the
     * import holder subclasses are separate classes, so only one binder runs for each holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        synchronized (dataSet) {
            if (holder instanceof SeasonalCardViewHolder) {
                bindSeasonalCard((SeasonalCardViewHolder) holder, position);
            }
            if ((holder instanceof LoadingViewHolder)) {
                bindLoadingView((LoadingViewHolder) holder);
            }
            if (holder instanceof NoItemsViewHolder) {
                bindNoItems((NoItemsViewHolder) holder);
            }

            if (holder instanceof ErrorImportCardInImportViewHolder) {
                bindErrorInfoCard((ErrorImportCardInImportViewHolder) holder);
            }

            if (holder instanceof WarningImportCardInImportViewHolder) {
                bindWarningInfoCard((WarningImportCardInImportViewHolder) holder);
            }

            if (holder instanceof SuccessImportCardInImportViewHolder) {
                bindSuccessInfoCard((SuccessImportCardInImportViewHolder) holder);
            }

        }
    }

    /**
     * Uses the plural message with the count when more than one parking succeeded, and the
     * singular message otherwise, which includes a count of zero.
     */
    private void bindSuccessInfoCard(SuccessImportCardInImportViewHolder holder) {
        int sussesOnImport = importResult.getSuccessParkings().size();
        if (sussesOnImport > 1) {
            holder.message.setText(JWLocalizer.get(R.string.seasonals_import_successMessage_plural, context,
                    sussesOnImport));
        } else {
            holder.message.setText(JWLocalizer.get(R.string.seasonals_import_successMessage_singular, context));
        }

        holder.layout.setBackground(JMSUtils.getDrawable(context, R.drawable.green_success));
    }

    /**
     * Same rule as the success card, using the warning count: for example, 3 warnings give the
     * plural text with 3, and 1 gives the singular text.
     */
    private void bindWarningInfoCard(WarningImportCardInImportViewHolder holder) {
        int importWithWarningsOccurredOnImport = importResult.countWarningsOccurredOnImport();
        if (importWithWarningsOccurredOnImport > 1) {
            holder.message.setText(JWLocalizer.get(R.string.seasonals_import_warningMessage_plural, context,
                    importWithWarningsOccurredOnImport));
        } else {
            holder.message.setText(JWLocalizer.get(R.string.seasonals_import_warningMessage_singular, context));
        }

        holder.layout.setBackground(JMSUtils.getDrawable(context, R.drawable.yellow_warning));
    }

    /**
     * Error count follows the same plural/singular split, with a red background.
     */
    private void bindErrorInfoCard(ErrorImportCardInImportViewHolder holder) {
        int errorsOccurredOnImport = importResult.countErrorsOccurredOnImport();
        if (errorsOccurredOnImport > 1) {
            holder.message.setText(JWLocalizer.get(R.string.seasonals_import_errorMessage_plural, context,
                    errorsOccurredOnImport));
        } else {
            holder.message.setText(JWLocalizer.get(R.string.seasonals_import_errorMessage_singular, context));
        }

        holder.layout.setBackground(JMSUtils.getDrawable(context, R.drawable.red_error));
    }

    private void bindNoItems(NoItemsViewHolder holder) {
        holder.textView.setText(JWLocalizer.get(R.string.tickets_noItemsFound, context));
    }

    private void bindLoadingView(LoadingViewHolder holder) {
        holder.progressBar.setIndeterminate(true);
    }

    /**
     * Subtracts the import card count from the adapter position: with an error card and a success
     * card shown, position 2 reads dataSet index 0.
     */
    private void bindSeasonalCard(SeasonalCardViewHolder holder, int position) {
        final Seasonal currentSeasonal = dataSet.get(position - getCardCount());

        SeasonalCard seasonalCard = (SeasonalCard) holder.getBinding().getRoot();
        // A fresh view model is made on each bind, so no card state carries over when a holder is
        // recycled.
        final SeasonalCardViewModel viewModel = new SeasonalCardViewModel(context);
        viewModel.setCodeImageGenerateListener(seasonalCard);
        viewModel.setUseWithJunglePassClickListener(useWithJunglePassClickListener);
        viewModel.setRenewListener(renewListener);
        viewModel.setSeasonal(currentSeasonal);

        viewModel.setCurrentPeripheral(helper.getCurrentPeripheral());
        holder.setViewModel(viewModel);

        // The QR click captures this bind's seasonal and view model and casts the adapter context
        // to JMSActivity to open the detail screen.
        ImageView imageViewQRCode = (ImageView) holder.getBinding().getRoot().findViewById(R.id.image_view_qrcode);
        imageViewQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QRCodeDetailActivity.start(
                    (JMSActivity) SeasonalAdapter.this.context,
                    currentSeasonal,
                    viewModel.getQrCodeId(),
                    viewModel.getQrCodeContent(),
                    SeasonalActivity.class
                );
            }
        });
    }

    /**
     * Import cards take the first positions in the order error, warning, success, skipping any
     * that did not occur; for example, with errors and success but no warnings, position 0 is
     * error and position 1 is success. Every case the import cards do not cover falls through to
     * the seasonal lookup.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_WARNING_MESSAGE;
        if (position == 0 && errorsOccurredOnImport()) {
            type = TYPE_ERROR_MESSAGE;
        } else if (position == 1 && errorsOccurredOnImport() && warningsOccurredOnImport()) {
            type = TYPE_WARNING_MESSAGE;
        } else if (position == 0 && !errorsOccurredOnImport() && warningsOccurredOnImport()) {
            type = TYPE_WARNING_MESSAGE;
        } else if (position == 2 && errorsOccurredOnImport() && warningsOccurredOnImport() && successOccurredOnImport()) {
            type = TYPE_SUCCESS_MESSAGE;
        } else if (position == 1 && errorsOccurredOnImport() && !warningsOccurredOnImport() && successOccurredOnImport()) {
            type = TYPE_SUCCESS_MESSAGE;
        } else if (position == 1 && !errorsOccurredOnImport() && warningsOccurredOnImport() && successOccurredOnImport()) {
            type = TYPE_SUCCESS_MESSAGE;
        } else if (position == 0 && !errorsOccurredOnImport() && !warningsOccurredOnImport() && successOccurredOnImport()) {
            type = TYPE_SUCCESS_MESSAGE;
        } else {
            // Maps the position past the import cards to a dataSet index.
            int adjustedPosition = position - getCardCount();
            synchronized (dataSet) {
                // An empty list, or a loading marker at index 0, shows the "no items" row instead
                // of a spinner.
                if (dataSet.isEmpty() || (adjustedPosition == 0 && dataSet.get(0) == null)) {
                    type = TYPE_NO_ITEMS;
                } else {
                    // A null entry means the loading row; an index past the end also falls back to
                    // loading rather than failing.
                    try {
                        if (dataSet.get(adjustedPosition) != null) {
                            type = TYPE_ITEM;
                        } else {
                            type = TYPE_LOADING;
                        }
                    } catch (IndexOutOfBoundsException ex) {
                        // ignore and return loading view type
                        type = TYPE_LOADING;
                    }
                }
            }
        }

        return type;
    }

    /**
     * Counts one card for each result kind that occurred; always 0 when importResult is null.
     */
    private int getCardCount() {
        return (errorsOccurredOnImport() ? 1 : 0)
                + (warningsOccurredOnImport() ? 1 : 0)
                + (successOccurredOnImport() ? 1 : 0);
    }

    /**
     * The three queries return false when no import result is set.
     */
    public boolean errorsOccurredOnImport() {
        return importResult != null && importResult.errorsOccurredOnImport();
    }

    public boolean warningsOccurredOnImport() {
        return importResult != null && importResult.warningsOccurredOnImport();
    }

    public boolean successOccurredOnImport() {
        return importResult != null && importResult.successOccurredOnImport();
    }

    /**
     * Reserves one row for the "no items" message when dataSet is empty; for example, with no
     * seasonals and error plus warning cards, the count is 1 + 2 = 3.
     */
    @Override
    public int getItemCount() {
        synchronized (dataSet) {
            int cardCount = getCardCount();
            return (dataSet.isEmpty() ? 1 : dataSet.size()) + cardCount;
        }
    }

    /**
     * A list holding only the loading marker still counts as non-empty here.
     */
    public boolean hasSeasonals() {
        return !dataSet.isEmpty();
    }

    /**
     * Returns true only if at least one loaded seasonal was not already in the list; the whole
     * list is then redrawn with notifyDataSetChanged.
     */
    public boolean addSeasonals(List<Seasonal> loadedTickets, RemoveLoader removeLoadingItem) {
        synchronized (dataSet) {
            boolean changedDone = false;
            // The loading marker is removed only when the caller asks; with RemoveLoader.NO, new
            // entries are appended after it.
            int indexOfLoadingItem = dataSet.indexOf(null);
            if (removeLoadingItem == RemoveLoader.YES && indexOfLoadingItem != -1) {
                dataSet.remove(indexOfLoadingItem);
            }

            // Matched with contains and remove, so equals decides identity; an existing seasonal
            // is removed and the new copy is appended, which moves it to the end.
            for (Seasonal seasonal : loadedTickets) {
                if (!dataSet.contains(seasonal)) {
                    changedDone = true;
                } else {
                    //remove existing seasonal
                    dataSet.remove(seasonal);
                }
                //add loaded seasonal
                dataSet.add(seasonal);
            }
            notifyDataSetChanged();
            return changedDone;
        }
    }

    /**
     * Replaces the matching entry in place, matched with equals, while keeping its index. This
     * runs without the dataSet lock. The changed position given to notifyItemChanged is shifted by
     * the leading import cards.
     */
    public void updateSeasonal(@NonNull Seasonal seasonal) {
        int index = 0;
        for (Seasonal seasonalInDataSet : dataSet) {
            if (seasonal.equals(seasonalInDataSet)) {
                dataSet.remove(index);
                dataSet.add(index, seasonal);
                // With one import card, a match at dataSet index 2 notifies adapter position 3.
                notifyItemChanged(index + getCardCount());
                break;
            }
            index++;
        }
    }

    /**
     * Neither this nor clear takes the lock or notifies the view, so a notify must follow before
     * the list redraws.
     */
    public void clearDataSet() {
        dataSet.clear();
    }

    public void removeLoadingItem() {
        synchronized (dataSet) {
            int indexOfLoadingItem = dataSet.indexOf(null);
            if (indexOfLoadingItem != -1) {
                dataSet.remove(indexOfLoadingItem);
                // The dataSet index is shifted by the leading import cards.
                if (dataSet.isEmpty()) {
                    notifyItemChanged(getCardCount());
                } else {
                    notifyItemRemoved(indexOfLoadingItem + getCardCount());
                }
            } else {
                // With no loader to remove, a full refresh is posted to the UI thread, which is
                // only possible when the context is a JMSActivity.
                if (context instanceof JMSActivity) {
                    ((JMSActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SeasonalAdapter.this.notifyDataSetChanged();
                        }
                    });
                } else {
                    Timber.w("removeLoadingItem: I would call notifyDataSetChanged() " +
                            "but context is not an instance of " + JMSActivity.class.getSimpleName());
                }
            }
        }
    }

    /**
     * At most one loading marker is kept, because the contains check skips adding a second null.
     */
    public void addLoadingItem() {
        synchronized (dataSet) {
            if (!dataSet.contains(null)) {
                dataSet.add(null);
                // Adding to an empty list keeps the row count unchanged, since the "no items" row
                // becomes the loading slot, so that row is marked changed; otherwise the new last
                // position is inserted, for example 3 seasonals and 1 card give position 4.
                if (dataSet.size() == 1) {
                    notifyItemChanged(getCardCount());
                } else {
                    notifyItemInserted(dataSet.size() - 1 + getCardCount());
                }
            }
        }
    }

    /**
     * Sends no change notification, even though item count and view types depend on this value, so
     * the rows only update after a later notify.
     */
    public void setImportResult(ImportResult importResult) {
        this.importResult = importResult;
    }

    public void clear() {
        dataSet.clear();
    }

    /**
     * Counterpart of the registration done in the constructor.
     */
    public void onDestroy() {
        helper.unregister();
    }

    public enum RemoveLoader {YES, NO}

    /**
     * Returns the backing list itself, so changes made through it skip both the lock and any
     * notification.
     */
    public List<Seasonal> getSeasonals() {
        return dataSet;
    }

    /**
     * View holder for indicating loading item
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * View holder for indicating that there are no items
     */
    private class NoItemsViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        public NoItemsViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
        }
    }

    /**
     * Looks up the message, background container and close button shared by the single import card
     * layout that all three card types inflate.
     */
    private abstract class InformationImportCardInImportViewHolder extends RecyclerView.ViewHolder {
        public JMSTextView message;
        public LinearLayout layout;
        ImageView closeButton;

        public InformationImportCardInImportViewHolder(View itemView) {
            super(itemView);
            message = (JMSTextView) itemView.findViewById(R.id.message);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_container);
            closeButton = (ImageView) itemView.findViewById(R.id.close_button);
        }
    }

    /**
     * The three subclasses add no members; they exist so that onBindViewHolder can tell the card
     * types apart with instanceof.
     */
    private class WarningImportCardInImportViewHolder extends InformationImportCardInImportViewHolder {

        public WarningImportCardInImportViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ErrorImportCardInImportViewHolder extends InformationImportCardInImportViewHolder {

        public ErrorImportCardInImportViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class SuccessImportCardInImportViewHolder extends InformationImportCardInImportViewHolder {

        public SuccessImportCardInImportViewHolder(View itemView) {
            super(itemView);
        }
    }
}
