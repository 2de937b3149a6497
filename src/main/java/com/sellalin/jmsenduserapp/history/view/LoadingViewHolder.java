package com.sellalin.jmsenduserapp.history.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.sellalin.jmsenduserapp.R;

/**
 * Row shown at the end of a list while more items load: the progress bar of layout_loading_item.
 * The shared form of the private LoadingViewHolder copies in the list adapters.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        // Null when the item view has no progressBar id.
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }
}
