/*
 * Feeds a filterable ListView of locales, sorted by label, where each row shows the label, a flag
 * image loaded through Fresco with a progress bar until it arrives, and a radio button that does
 * not take touches. Two lists are kept: the full list from setLocals and the filtered list the
 * view actually shows, which CountryFilter replaces on each search and setLocals resets to the
 * full list. Positions passed to getItem and selectLocal refer to the filtered list. A preselected
 * locale code is checked until selectLocal records a real choice.
 */
package com.sellalin.jmsenduserapp.settings.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivemex.sdk.api.services.i18n.response.LocalDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import timber.log.Timber;

public class LanguagesAdapter extends BaseAdapter implements Filterable {

    /**
     * Full list, used as the source for every filter pass.
     */
    private List<LocalDTO> locals = null;
    /**
     * What the view shows; it is the same list object as locals until a filter pass replaces it
     * with a prefix-filtered list.
     */
    private List<LocalDTO> filteredLocals = null;
    private LocalDTO selectedLocal;
    private Filter filter = new CountryFilter();

    // preselected local
    private String preselectedLocal;

    /**
     * Both fields start as the same empty list, so getCount is 0 until setLocals is called.
     */
    public LanguagesAdapter(Context context) {
        super();
        locals = new ArrayList<>();
        filteredLocals = locals;
    }

    public void setLocals(List<LocalDTO> locals) {
        this.locals = locals;

        // Sorts the caller's list in place by label with String.compareTo, which is
        // case-sensitive, so for example "Zulu" sorts before "english".
        Collections.sort(locals, new Comparator<LocalDTO>() {
            @Override
            public int compare(LocalDTO lhs, LocalDTO rhs) {
                return lhs.getLabel().compareTo(rhs.getLabel());
            }
        });

        // Any active filter is dropped: the view shows the whole new list until the filter runs
        // again.
        this.filteredLocals = locals;

        notifyDataSetChanged();
    }

    public LocalDTO getSelectedLocal() {
        return selectedLocal;
    }

    /**
     * Despite its name, this overload only records a preselected code; it does not change the
     * actual selection or refresh rows.
     */
    public void setSelectedLocal(String language) {
        preselectedLocal = language;
    }

    /**
     * This private overload records the real choice; once it is set, the preselection no longer
     * affects any row.
     */
    private void setSelectedLocal(LocalDTO selectedLocal) {
        this.selectedLocal = selectedLocal;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredLocals.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredLocals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        ViewHolder holder;

        if (contentView == null) {

            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_list_view_item, null);

            holder = new ViewHolder();

            holder.textViewCountryName = (TextView) contentView.findViewById(R.id.text_view);
            holder.radioButton = (RadioButton) contentView.findViewById(R.id.radio_button);
            holder.radioButton.setClickable(false);
            holder.radioButton.setFocusable(false);
            holder.flagImage = (SimpleDraweeView) contentView.findViewById(R.id.flag_image);
            holder.progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);

            contentView.setTag(holder);
        }
        else {
            holder = (ViewHolder) contentView.getTag();
        }

        LocalDTO local = filteredLocals.get(position);
        holder.textViewCountryName.setText(local.getLabel());

        // A final copy is needed so the anonymous listener can reach this row's views when the
        // image finishes loading.
        final ViewHolder holder1 = holder;
        ControllerListener controllerListener = new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                Timber.d("onSubmit() called with: id = [" + id + "], callerContext = [" + callerContext + "]");
            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                // Hides the progress bar and reveals the flag once the final image arrives; the
                // other callbacks only log.
                holder1.progressBar.setVisibility(View.GONE);
                holder1.flagImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                Timber.d("onIntermediateImageSet() called with: id = [" + id + "], imageInfo = [" + imageInfo + "]");
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                Timber.d("onIntermediateImageFailed() called with: id = [" + id + "], throwable = [" + throwable + "]");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Timber.d("onFailure() called with: id = [" + id + "], throwable = [" + throwable + "]");
            }

            @Override
            public void onRelease(String id) {
                Timber.d("onRelease() called with: id = [" + id + "]");
            }
        };

        // use Fresco to display the flag picture
        if (local.getFlag() != null) {
            // Each bind builds a new controller for the row's flag URI, replacing whatever the
            // recycled view was loading before.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse((local.getFlag() != null) ? local.getFlag() : null))
                    .build();

            holder.flagImage.setController(controller);
        }
        else {
            // Without a flag URI both the image and the spinner are hidden, leaving only the label
            // and the radio button.
            holder.progressBar.setVisibility(View.GONE);
            holder.flagImage.setVisibility(View.GONE);
        }

        // Codes are compared case-sensitively with the chosen local but case-insensitively with
        // the preselection, so a preselection of "fr" checks a row whose code is "FR".
        LocalDTO localAtPosition = filteredLocals.get(position);
        // The preselected code is checked only until a local is chosen.
        if (
            (localAtPosition != null) // local not null
            && (
                (
                    // previous local
                    (getSelectedLocal() != null)
                    && (
                        localAtPosition.getCode().equals(getSelectedLocal().getCode())
                    )
                )
                ||
                (
                    // pre seleted local
                    (getSelectedLocal() == null)
                    && localAtPosition.getCode().equalsIgnoreCase(preselectedLocal)
                )
            )
            ) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        return contentView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public void selectLocal(int position) {
        // The position is taken from the filtered list, so after a search position 0 is the first
        // matching row, not the first locale overall.
        setSelectedLocal(filteredLocals.get(position));
    }

    private class ViewHolder {
        TextView textViewCountryName;
        RadioButton radioButton;
        SimpleDraweeView flagImage;
        ProgressBar progressBar;
    }

    private class CountryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence search) {

            String filter = search.toString().toLowerCase();

            FilterResults filterResults = new FilterResults();

            // Capacity is the full list size, the largest possible number of matches.
            ArrayList<LocalDTO> filters = new ArrayList<>(locals.size());

            LocalDTO local;
            for (int i = 0; i < locals.size(); i++) {
                local = locals.get(i);
                if (local.getLabel().toLowerCase().startsWith(filter)) {
                    filters.add(local);
                }
            }

            filterResults.values = filters;
            filterResults.count = filters.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and swaps in the new list before redrawing; the unchecked cast
            // relies on performFiltering always storing an ArrayList of LocalDTO.
            filteredLocals = (List<LocalDTO>) results.values;
            notifyDataSetChanged();
        }
    }
}
