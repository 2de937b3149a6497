// Replacement for sectionedrecyclerviewadapter (io.github.luizgrp.sectionedrecyclerviewadapter):
// one section of a SectionedRecyclerViewAdapter, an optional header row followed by its item rows.
// Positions handed to onBindItemViewHolder count from the section's first item.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Unlike the library's section, this one has no footer and no visibility switch.
 */
public abstract class StatelessSection {

    final SectionParameters sectionParameters;

    public StatelessSection(SectionParameters sectionParameters) {
        this.sectionParameters = sectionParameters;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Only called for a section with a header layout. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    boolean hasHeader() {
        return sectionParameters.headerResourceId != null;
    }

    /** Rows of this section in the adapter: its header, if any, and its items. */
    int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }
}
