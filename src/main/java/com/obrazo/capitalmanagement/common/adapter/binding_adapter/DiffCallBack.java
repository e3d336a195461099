package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * DiffUtil 比较回调：条目与内容是否相同由条目自己（{@link DiffImpl}）判断
 */
public class DiffCallBack extends DiffUtil.Callback {
    private final List<DiffImpl> oldList;
    private final List<DiffImpl> newList;

    public DiffCallBack(List<DiffImpl> oldList, List<DiffImpl> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).itemEquals(newList.get(newItemPosition));
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).contentEquals(newList.get(newItemPosition));
    }
}
