// Stand-in for zakariya's stickyheaders (org.zakariya.stickyheaders, not served by any registry):
// a RecyclerView adapter over sections, each laid out as an optional header, its items and an
// optional footer, from the counts the subclass gives.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    /** One adapter row: its kind, its section and (for items) its index in the section. */
    private static class Row {
        final int type;
        final int section;
        final int item;

        Row(int type, int section, int item) {
            this.type = type;
            this.section = section;
            this.item = item;
        }
    }

    private List<Row> mRows;

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType);

    public abstract void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType);

    /** Re-reads every section's layout from the subclass and redraws the whole list. */
    public void notifyAllSectionsDataSetChanged() {
        mRows = null;
        notifyDataSetChanged();
    }

    /** Redraws one item of one section. */
    public void notifySectionItemChanged(int sectionIndex, int itemIndex) {
        List<Row> rows = rows();
        // An item with no matching row is silently ignored here, while the library throws an
        // IndexOutOfBoundsException for an item index past the section's end.
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            if (row.type == TYPE_ITEM && row.section == sectionIndex && row.item == itemIndex) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    private List<Row> rows() {
        if (mRows == null) {
            List<Row> rows = new ArrayList<>();
            int sections = getNumberOfSections();
            for (int s = 0; s < sections; s++) {
                if (doesSectionHaveHeader(s)) {
                    rows.add(new Row(TYPE_HEADER, s, -1));
                }
                int items = getNumberOfItemsInSection(s);
                for (int i = 0; i < items; i++) {
                    rows.add(new Row(TYPE_ITEM, s, i));
                }
                if (doesSectionHaveFooter(s)) {
                    rows.add(new Row(TYPE_FOOTER, s, -1));
                }
            }
            mRows = rows;
        }
        return mRows;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // Every holder is created and bound with user type 0 in this stub; the library
                // asks the subclass for per-section user types and passes them on.
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Row row = rows().get(position);
        switch (row.type) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, row.section, 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, row.section, 0);
                break;
            default:
                onBindItemViewHolder((ItemViewHolder) holder, row.section, row.item, 0);
                break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
