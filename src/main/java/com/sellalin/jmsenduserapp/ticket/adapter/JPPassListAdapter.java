/*
 * Feeds a RecyclerView with a list of passes (seasonal passes and transient cards), plus an
 * optional header row, an empty-state row and a trailing loading row. getItemViewType picks each
 * row type by position and by the runtime class of its list entry, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder dispatches on the holder's class and gives each card a
 * fresh view model built from its entry. When a header is configured, each adapter position is one
 * more than its list index, so every conversion subtracts one. Card taps go to the optional
 * JpPassCardClickListener and code image taps open QRCodeDetailActivity; the helper registered in
 * the constructor must be released through onDestroy.
 */
package com.sellalin.jmsenduserapp.ticket.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.JPPassAdapterHelper;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.databinding.SeasonalCardBinding;
import com.sellalin.jmsenduserapp.databinding.TicketCardBinding;
import com.sellalin.jmsenduserapp.history.view.LoadingViewHolder;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalCard;
import com.sellalin.jmsenduserapp.seasonal.view.SeasonalCardViewHolder;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalCardViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalDetailRenewSettingsViewModel;
import com.sellalin.jmsenduserapp.ticket.listener.JpPassCardClickListener;
import com.sellalin.jmsenduserapp.ticket.view.PassesActivity;
import com.sellalin.jmsenduserapp.ticket.view.QRCodeDetailActivity;
import com.sellalin.jmsenduserapp.ticket.view.SearchPassesActivity;
import com.sellalin.jmsenduserapp.ticket.view.TicketCard;
import com.sellalin.jmsenduserapp.ticket.view.TicketCardViewHolder;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel;
import com.brivemex.common.utils.JWLocalizer;

import java.security.InvalidParameterException;
import java.util.LinkedList;
import java.util.List;

public class JPPassListAdapter extends RecyclerView.Adapter {
  /**
   * View types; TYPE_LOADING is returned for any entry that is neither TransientCard nor Seasonal,
   * which covers the null placeholder added by addLoadingItem.
   */
  private static final int TYPE_HEADER = 0;
  private static final int TYPE_ITEM_SEASONAL = 1;
  private static final int TYPE_ITEM_TRANSIENT_CARD = 2;
  private static final int TYPE_NO_ITEMS = 3;
  private static final int TYPE_LOADING = 4;

  private final Context context;
  /**
   * Passes in display order; may hold one null entry as the loading-row marker, and updateDataSet
   * replaces it with the caller's list itself.
   */
  private List<JPPass> dataSet = new LinkedList<>();
  /**
   * -1 means no header row at all; 0 keeps the header row but hides its text; other values are the
   * string used for one pass, with headerStringPlural used for any other count.
   */
  @StringRes private int headerString;
  @StringRes private int headerStringPlural;
  private final JpPassCardClickListener cardClickListener;
  private final SeasonalDetailRenewSettingsViewModel.Listener seasonalRenewListener;
  /**
   * Supplies the current peripheral handed to cards and to use clicks; registered in the
   * constructor and unregistered in onDestroy.
   */
  private JPPassAdapterHelper helper = new JPPassAdapterHelper(this);
  /**
   * When true, ticket card code taps open the detail screen with SearchPassesActivity as the
   * return target; otherwise PassesActivity.
   */
  public boolean search;

  public JPPassListAdapter(@NonNull Context context,
                           @StringRes int headerString,
                           @StringRes int headerStringPlural,
                           @Nullable JpPassCardClickListener ticketCardClickListener,
                           SeasonalDetailRenewSettingsViewModel.Listener seasonalRenewListener) {
    // The context is later cast to JMSActivity to start QRCodeDetailActivity, so other contexts
    // are refused up front.
    if (!(context instanceof JMSActivity)) {
      throw new InvalidParameterException("context must be an instance of JMSActivity");
    }
    this.context = context;
    this.headerString = headerString;
    this.headerStringPlural = headerStringPlural;
    this.cardClickListener = ticketCardClickListener;
    this.seasonalRenewListener = seasonalRenewListener;
    helper.register();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    switch (viewType) {
      case TYPE_HEADER:
        holder = createViewHolderForHeader(parent);
        break;
      case TYPE_ITEM_SEASONAL:
        holder = createViewHolderForSeasonal(parent);
        break;
      case TYPE_ITEM_TRANSIENT_CARD:
        holder = createViewHolderForTransientCard(parent);
        break;
      case TYPE_NO_ITEMS:
        holder = createViewHolderForNoItems(parent);
        break;
      case TYPE_LOADING:
        holder = createViewForLoading(parent);
        break;
      default:
        // getItemViewType returns only the five constants above, so any other value is refused.
        throw new UnsupportedOperationException("view type not recognized");
    }
    return holder;
  }

  @NonNull
  private RecyclerView.ViewHolder createViewHolderForNoItems(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_list, parent,
                                                                 false);
    ImageView imageSadFaceIcon = view.findViewById(R.id.sad_face_icon);
    imageSadFaceIcon.setImageResource(R.drawable.no_passes);
    return new NoItemsViewHolder(view);
  }

  @NonNull
  private RecyclerView.ViewHolder createViewForLoading(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item,
                                                                 parent, false);
    return new LoadingViewHolder(view);
  }

  @NonNull
  private RecyclerView.ViewHolder createViewHolderForSeasonal(ViewGroup parent) {
    final SeasonalCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                                                R.layout.seasonal_card,
                                                                parent, false);
    final SeasonalCard card = (SeasonalCard) binding.getRoot();
    final SeasonalCardViewHolder viewHolder = new SeasonalCardViewHolder(binding);
    // These handlers read binding.getViewModel() when clicked, not at creation, so a recycled
    // holder reports the pass from its latest bind; the use button also sends the helper's
    // peripheral at click time.
    card.setUseClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (cardClickListener != null) {
          cardClickListener.onClickToUse(binding.getViewModel().getSeasonal(),
                                         helper.getCurrentPeripheral());
        }
      }
    });
    viewHolder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        cardOnClick(binding.getViewModel().getSeasonal());
      }
    });
    return viewHolder;
  }

  @NonNull
  private RecyclerView.ViewHolder createViewHolderForTransientCard(ViewGroup parent) {
    final TicketCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                                              R.layout.ticket_card,
                                                              parent, false);
    final TicketCard card = (TicketCard) binding.getRoot();
    // The header background is set up once per created holder rather than on every bind.
    card.setupHeaderBackgroundImageView();
    card.setUseClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (cardClickListener != null) {
          cardClickListener.onClickToUse(binding.getViewModel().getTicket(),
                                         helper.getCurrentPeripheral());
        }
      }
    });

    final TicketCardViewHolder viewHolder = new TicketCardViewHolder(binding);
    viewHolder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        cardOnClick(binding.getViewModel().getTicket());
      }
    });
    return viewHolder;
  }

  /**
   * Keeps the given list by reference and notifies nothing, so the caller must refresh the view;
   * later addLoadingItem or clearDataSet calls also change the caller's list.
   */
  public void updateDataSet(List<JPPass> newDataSet) {
    this.dataSet = newDataSet;
  }

  /**
   * Empties the current list in place without notifying the view.
   */
  public void clearDataSet() {
    this.dataSet.clear();
  }

  @NonNull
  private RecyclerView.ViewHolder createViewHolderForHeader(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tickets_header, parent,
                                                                 false);
    return new HeaderViewHolder(view);
  }

  private void cardOnClick(JPPass jpPass) {
    if (this.cardClickListener != null) {
      this.cardClickListener.onClick(jpPass);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    if (holder instanceof TicketCardViewHolder) {
      onBindViewHolderForTicketCard((TicketCardViewHolder) holder, position);
    } else if (holder instanceof SeasonalCardViewHolder) {
      onBindViewHolderForSeasonalCard((SeasonalCardViewHolder) holder, position);
    } else if (holder instanceof NoItemsViewHolder) {
      onBindViewHolderForNoItemsView((NoItemsViewHolder) holder);
    } else if (holder instanceof LoadingViewHolder) {
      LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
      loadingViewHolder.progressBar.setIndeterminate(true);
    } else {
      // The only remaining holder type is the header.
      HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
      TextView textViewHeader = headerViewHolder.textViewHeader;
      textViewHeader.setVisibility(View.VISIBLE);
      // A list of one uses headerString and any other size uses headerStringPlural, both formatted
      // with the size; 3 passes give the plural string with 3. An empty or null list shows the
      // no-items message instead.
      if (dataSet != null && !dataSet.isEmpty()) {
        // headerString 0 keeps the row but hides its text.
        if (headerString == 0) {
          textViewHeader.setVisibility(View.GONE);
        } else {
          if (dataSet.size() == 1) {
            textViewHeader.setText(
                JWLocalizer.get(headerString, this.context, dataSet.size()));
          } else {
            textViewHeader.setText(
                JWLocalizer.get(headerStringPlural, this.context, dataSet.size()));
          }
        }
      } else {
        String tickets_noItemsFound = JWLocalizer.get(R.string.tickets_noItemsFound, this.context);
        textViewHeader.setText(tickets_noItemsFound);
      }
    }
  }

  private void onBindViewHolderForSeasonalCard(SeasonalCardViewHolder holder, int position) {
    // Skips the header row: with a header, position 1 maps to list index 0.
    final Seasonal currentSeasonal = (Seasonal) dataSet.get(hasHeaderString() ? position - 1 : position);

    SeasonalCard seasonalCard = (SeasonalCard) holder.getBinding().getRoot();
    // Each bind builds a new view model, so state from the pass previously bound to this holder is
    // not reused.
    final SeasonalCardViewModel viewModel = new SeasonalCardViewModel(context);
    viewModel.setCodeImageGenerateListener(seasonalCard);
    viewModel.setRenewListener(this.seasonalRenewListener);
    viewModel.setSeasonal(currentSeasonal);
    viewModel.setCurrentPeripheral(helper.getCurrentPeripheral());
    holder.setViewModel(viewModel);

    ImageView imageViewQRCode = holder.getBinding().getRoot()
                                      .findViewById(R.id.image_view_qrcode);
    // Tapping the seasonal code opens the detail screen with the view model's code id and content,
    // returning to PassesActivity whatever the search flag.
    imageViewQRCode.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        QRCodeDetailActivity.start((JMSActivity) context, currentSeasonal, viewModel.getQrCodeId(),
                                   viewModel.getQrCodeContent(), PassesActivity.class);
      }
    });
  }

  private void onBindViewHolderForNoItemsView(NoItemsViewHolder holder) {
    holder.textView.setText(JWLocalizer.get(R.string.tickets_noItemsFound, context));
  }

  private void onBindViewHolderForTicketCard(TicketCardViewHolder holder, int position) {
    final TransientCard currentTicket = (TransientCard) dataSet.get(hasHeaderString() ? position - 1 : position);

    final TicketCardViewHolder ticketViewHolder = holder;
    final TicketCard ticketCard = (TicketCard) ticketViewHolder.getBinding().getRoot();

    final TicketCardViewModel viewModel = new TicketCardViewModel(context);
    // Pay taps hand the whole view model to the click listener, if one was supplied.
    viewModel.setListener(new TicketCardViewModel.Listener() {
      @Override public void onPay() {
        if (cardClickListener != null) {
          cardClickListener.onPayButtonClicked(viewModel);
        }
      }
    });
    viewModel.setCodeImageGenerateListener(ticketCard);
    viewModel.setTicket(currentTicket);
    viewModel.setCurrentPeripheral(helper.getCurrentPeripheral());
    viewModel.updateCost();
    ticketViewHolder.setViewModel(viewModel);

    ImageView imageViewQRCode = ticketCard.findViewById(R.id.image_view_qrcode);
    imageViewQRCode.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        QRCodeDetailActivity.start((JMSActivity) context, currentTicket,
                                   viewModel.getQrCodeId(), viewModel.getQrCodeContent(),
                                   search ? SearchPassesActivity.class : PassesActivity.class);
      }
    });
  }

  /**
   * True for any headerString other than -1, including 0; this decides the one-position offset
   * used throughout.
   */
  private boolean hasHeaderString() {
    return headerString != -1;
  }

  @Override
  public int getItemViewType(int position) {
    int viewType;
    // An empty list gives the no-items type at every position.
    if (position == 0 && dataSet == null || dataSet.isEmpty()) {
      viewType = TYPE_NO_ITEMS;
    } else if (position == 0 && hasHeaderString()) {
      viewType = TYPE_HEADER;
    } else {
      // With a header, position 3 reads index 2; a null placeholder matches neither class and
      // becomes the loading row.
      JPPass jpPass = dataSet.get(position - (hasHeaderString() ? 1 : 0));
      if (jpPass instanceof TransientCard) {
        viewType = TYPE_ITEM_TRANSIENT_CARD;
      } else if (jpPass instanceof Seasonal) {
        viewType = TYPE_ITEM_SEASONAL;
      } else {
        viewType = TYPE_LOADING;
      }
    }

    return viewType;
  }

  /**
   * Appends the null placeholder at most once and only to a non-empty list, then notifies its
   * adapter position; 5 passes with a header put it at index 5, position 6.
   */
  public void addLoadingItem() {
    if (!dataSet.contains(null) && !dataSet.isEmpty()) {
      dataSet.add(null);
      notifyItemInserted(dataSet.size() - 1 + (hasHeaderString() ? 1 : 0));
    }
  }

  public void removeLoadingItem() {
    // new Handler() binds to the calling thread's looper, so the removal runs later as a posted
    // message rather than inline; if no placeholder is found, the whole list is refreshed.
    new Handler().post(new Runnable() {
      @Override public void run() {
        int index = dataSet.indexOf(null);
        if (index != -1) {
          dataSet.remove(index);
          // The adapter position is the list index plus the header offset.
          notifyItemRemoved(index + (hasHeaderString() ? 1 : 0));
        } else {
          notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // Without a data set a single "no items" row is shown
    int count = 1;
    if (dataSet != null) {
      // The header adds one row: 4 passes with a header give 5 rows.
      count = dataSet.size() + (hasHeaderString() ? 1 : 0);
    }
    return count;
  }

  public void setSearch(boolean search) {
    this.search = search;
  }

  /**
   * Header row; onBindViewHolder sets its text and visibility.
   */
  private class HeaderViewHolder extends RecyclerView.ViewHolder {
    TextView textViewHeader;

    public HeaderViewHolder(View v) {
      super(v);
      this.textViewHeader = (TextView) v.findViewById(R.id.text_view_header);
    }
  }

  /**
   * Empty-state row bound to the no-items message.
   */
  private class NoItemsViewHolder extends RecyclerView.ViewHolder {
    protected TextView textView;

    public NoItemsViewHolder(View v) {
      super(v);
      this.textView = (TextView) v.findViewById(R.id.text_view);
    }
  }

  /**
   * Must be called when the owner is destroyed, to undo the helper registration made in the
   * constructor.
   */
  public void onDestroy() {
    this.helper.unregister();
  }
}
