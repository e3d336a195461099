/*
 * Groups a flat list of MediaInfo items into sections keyed by sticky header id and shows them in
 * a grouped RecyclerView, each section with a header and no footer. mDatas holds the items in
 * insertion order and is the list the mutators change. Each mutator then rebuilds groupedData
 * through grouping, which refreshes the whole view. Callers address items by index into mDatas,
 * while binding and clicks read groupedData by group and child position.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.im.model.MediaInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PhotoVideoListAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Flat item list in caller order; getDatas hands out this list itself.
     */
    private List<MediaInfo> mDatas = new ArrayList<>();
    /**
     * Derived from mDatas by grouping and replaced wholesale on each regroup.
     */
    private List<Pair<Long, List<MediaInfo>>> groupedData = new ArrayList<>();

    public PhotoVideoListAdapter(Context context) {
        super(context, true);
    }

    @Override
    public int getGroupCount() {
        return groupedData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupedData.get(groupPosition).second.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_friends_book_subtitle;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_gallery;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setBackgroundColor(Color.WHITE);
        // The header text is the first child's title. Every group has at least one child, because
        // groups are built only from existing items.
        textView.setText(getGroupedData().get(position).second.get(0).getStickyHeaderTitle());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // 7 is the data-binding variable id of the item layout
        holder.getBinding().setVariable(7, getGroupedData().get(groupPosition).second.get(childPosition));
        holder.getBinding().executePendingBindings();
    }

    public void setItems(List<MediaInfo> addData) {
        if (addData == null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(addData);
        grouping();
    }

    public void addItemsToPosition(int index, List<MediaInfo> addData) {
        // index must lie between 0 and the current item count, or addAll throws.
        mDatas.addAll(index, addData);
        grouping();
    }

    public void addItems(List<MediaInfo> addData) {
        if (addData == null || addData.isEmpty()) {
            return;
        }
        mDatas.addAll(addData);
        grouping();
    }

    public void addItem(MediaInfo addData) {
        mDatas.add(addData);
        grouping();
    }

    public void removeItem(int position) {
        // -1 is the not-found value from the activity's lookup and is ignored.
        if (position == -1) {
            return;
        }
        mDatas.remove(position);
        grouping();
    }

    public int getRealItemCount() {
        return mDatas.size();
    }

    public List<MediaInfo> getDatas() {
        return mDatas;
    }

    public MediaInfo getItem(int position) {
        try {
            // Out-of-range positions return null instead of throwing.
            return mDatas.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    private void grouping() {
        // Buckets items by sticky header id, keeps each bucket in mDatas order and sorts buckets
        // by descending key; for example, items a, b, c with ids 3, 5, 3 give [(5, [b]), (3, [a,
        // c])]. No scheduler is set, so the chain runs synchronously and groupedData is updated
        // before the mutator returns.
        Observable.fromIterable(mDatas)
                .groupBy(MediaInfo::getStickyHeaderId)
                .flatMap(groupedObservable -> groupedObservable.toList()
                        .toObservable()
                        .map(list -> Pair.create(groupedObservable.getKey(), list)))
                .sorted((o1, o2) -> o2.first.compareTo(o1.first))
                .toList()
                .toObservable()
                .subscribe(data -> {
                    groupedData = data;
                    notifyDataChanged();
                });
    }

    public List<Pair<Long, List<MediaInfo>>> getGroupedData() {
        return groupedData;
    }
}
