/*
 * List-owning adapter built on BindingMultiItemTypeAdapter. The three-argument constructor
 * registers one delegate that accepts every item and routes binding to convert. Mutators change
 * mDatas in place and then notify: setItems and removeItem(int) notify directly, and the others go
 * through notifyDataSetChangeByDiffUtils. Each mutation ends by copying mDatas into oldData, so
 * the next diff compares against the list as last shown. When parentWrapper is set, notifications
 * go to it instead of this adapter, so an outer adapter with headers or an empty view stays in
 * step.
 */
package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonBindingAdapter<T> extends BindingMultiItemTypeAdapter<T> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    /**
     * Snapshot used as the "before" list in the next diff. It is refreshed after every update of
     * the list.
     */
    protected List<T> oldData;
    protected RecyclerView.Adapter parentWrapper;

    /**
     * No delegate is registered here, so the caller must add one with addItemViewDelegate.
     */
    public CommonBindingAdapter(Context context, List<T> datas) {
        super(context, datas);
        mContext = context;
        // This is the same list passed to super, so changes made through this field are seen by
        // the base class's getItemCount and binding.
        this.mDatas = datas;
        oldData = new ArrayList<>();
    }

    public CommonBindingAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
        oldData = new ArrayList<>();
        // Registered first, so it takes key 0. Because it accepts every item, any delegate added
        // later with a higher key is checked before it.
        addItemViewDelegate(new BindingItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(BindingViewHolder<T> holder, T t, int position) {
                CommonBindingAdapter.this.convert(holder, t, position);

            }
        });
    }

    public CommonBindingAdapter(Context context, int layoutId) {
        // A fresh ArrayList gives the mutators a list they can change.
        this(context, layoutId, new ArrayList<>());
    }

    public void setParentWrapper(RecyclerView.Adapter parentWrapper) {
        this.parentWrapper = parentWrapper;
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void setItems(List<T> datas, boolean isNeedNotify) {
        if (datas == null) {
            return;
        }

        int oldSize = mDatas.size();
        // Elements are copied into the existing list rather than replacing the reference, so the
        // base class keeps reading the same list.
        mDatas.clear();
        mDatas.addAll(datas);
        // true with an unchanged size refreshes rows 0 to the size minus 1, as item changes.
        // Otherwise a full refresh.
        if (isNeedNotify && oldSize == mDatas.size()) {
            if (parentWrapper != null)
                parentWrapper.notifyItemRangeChanged(0, mDatas.size());
            else
                notifyItemRangeChanged(0, mDatas.size());
        } else {
            if (parentWrapper != null)
                parentWrapper.notifyDataSetChanged();
            else
                notifyDataSetChanged();
        }
        // Without this refresh the next diff would compare against a stale list and report wrong
        // ranges.
        oldData.clear();
        oldData.addAll(mDatas);
    }

    public void setItems(List<T> datas) {
        if (datas == null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(datas);
        if (parentWrapper != null)
            parentWrapper.notifyDataSetChanged();
        else
            notifyDataSetChanged();
        oldData.clear();
        oldData.addAll(mDatas);
    }

    public void addItemsToTop(List<T> items) {
        // The new items go in before the old ones and keep their own order.
        mDatas.addAll(0, items);
        notifyDataSetChangeByDiffUtils();
    }

    public void addItemToTop(T item) {
        addItemToPosition(0, item);
    }

    public void addItemToPosition(int position, T item) {
        // position must be between 0 and the current size, or List.add throws
        // IndexOutOfBoundsException.
        mDatas.add(position, item);
        notifyDataSetChangeByDiffUtils();
    }

    public void addItems(List<T> datas) {
        if (datas == null) {
            return;
        }
        mDatas.addAll(datas);
        notifyDataSetChangeByDiffUtils();
    }

    public void addItem(T data) {
        mDatas.add(data);
        notifyDataSetChangeByDiffUtils();
    }

    /**
     * 清空数据
     */
    public void cleanItems() {
        mDatas.clear();
        notifyDataSetChangeByDiffUtils();
    }

    /**
     * 根据位置移除条目
     */
    public void removeItem(int position) {
        // -1 is RecyclerView.NO_POSITION, the value getAdapterPosition returns for a row that has
        // no position.
        if (position == -1) {
            return;
        }
        mDatas.remove(position);
        if (parentWrapper != null)
            parentWrapper.notifyItemRemoved(position);
        else
            notifyItemRemoved(position);
        oldData.clear();
        oldData.addAll(mDatas);
    }

    /**
     * 移除数据
     */
    public void removeItem(T data) {
        // Removes the first element equal to data. If none is found, the list is unchanged but a
        // notification is still sent.
        mDatas.remove(data);
        notifyDataSetChangeByDiffUtils();
    }

    /**
     * 获取指定位置的元素
     */
    public T getItem(int position) {
        // An index out of range returns null instead of throwing.
        try {
            return mDatas.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class activityClass, String content) {
        Intent intent = new Intent(mContext, activityClass);
        // All three overloads put their value under the same "arg" key, as a String, a String
        // array or a Parcelable, so the target must read the matching type. A call with one String
        // picks the String overload over the varargs one.
        intent.putExtra("arg", content);
        mContext.startActivity(intent);
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class activityClass, String... contents) {
        Intent intent = new Intent(mContext, activityClass);
        intent.putExtra("arg", contents);
        mContext.startActivity(intent);
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class activityClass, Parcelable data) {
        Intent intent = new Intent(mContext, activityClass);
        intent.putExtra("arg", data);
        mContext.startActivity(intent);
    }

    /**
     * 启动Activity
     */
    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }


    public void notifyDataSetChangeByDiffUtils() {
        // Only the first element is checked. An empty list, for example after cleanItems, always
        // takes the full refresh.
        if (!mDatas.isEmpty() && mDatas.get(0) instanceof DiffImpl) {//实现了DiffImpl接口才进行diffUtils比较
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack((List) oldData, (List) mDatas));
            // Updates go to parentWrapper when it is set, and DiffUpdateCallBack shifts their
            // positions by that wrapper's header count.
            diffResult.dispatchUpdatesTo(new DiffUpdateCallBack(parentWrapper == null ? this : parentWrapper));
        } else {
            if (parentWrapper != null)
                parentWrapper.notifyDataSetChanged();
            else
                notifyDataSetChanged();
        }
        oldData.clear();
        oldData.addAll(mDatas);
    }

}
