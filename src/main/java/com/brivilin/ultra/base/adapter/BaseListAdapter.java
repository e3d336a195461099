package com.brivilin.ultra.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 用的单布局 Adapter：每项用 layoutId 布局，由 convert 绑定数据
 * 写成 Java，子类的 convert 参数可写成可空或非空类型
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * 条目点击（整项的 View 被点击）
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context mContext;

    protected List<T> mDatas;

    protected final int mLayoutId;

    private OnItemClickListener onItemClickListener;

    public BaseListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    /**
     * @param dataList 初始数据，会被复制，之后改动原列表不影响 Adapter
     */
    public BaseListAdapter(Context context, int layoutId, List<T> dataList) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = mContext != null ? mContext : parent.getContext();
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, mLayoutId, position);
        convert(viewHolder, getItem(position), position);
        if (onItemClickListener != null) {
            viewHolder.getConvertView().setOnClickListener(v -> onItemClickListener.onItemClick(v, position));
        }
        return viewHolder.getConvertView();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    /**
     * 当前数据（与 Adapter 共用同一个列表）
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public List<T> getItems() {
        return mDatas;
    }

    /**
     * 替换全部数据，null 时清空
     */
    public void setItems(List<T> items) {
        mDatas = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
