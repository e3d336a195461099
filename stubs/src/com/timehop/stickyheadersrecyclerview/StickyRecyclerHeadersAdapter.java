// Stand-in for timehop's sticky-headers-recyclerview (com.timehop.stickyheadersrecyclerview; the
// registry serves it only for the old support library, so this is an androidx stand-in): what an
// adapter tells StickyRecyclerHeadersDecoration about its section headers.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** The header of the row at position; rows with equal ids share one header, -1 means none. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
