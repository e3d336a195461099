// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// finds views to highlight.
package com.qw.curtain.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewGetter {

    /** The row view at adapter position, or null when that row is not laid out. */
    public static View getFromRecyclerView(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager == null ? null : layoutManager.findViewByPosition(position);
    }
}
