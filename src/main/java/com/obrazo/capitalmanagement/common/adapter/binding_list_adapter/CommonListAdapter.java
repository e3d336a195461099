package com.obrazo.capitalmanagement.common.adapter.binding_list_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用 adapter：每行用 layoutId 布局；数据绑定布局会把该行数据设给变量 item，
 * 其余的由子类在 convert 里填
 */
public class CommonListAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutId;
    private final List<T> datas = new ArrayList<>();

    public CommonListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonListAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setItems(List<T> items) {
        datas.clear();
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        datas.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
            View view = binding != null ? binding.getRoot() : LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(view, binding);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        if (holder.getBinding() != null) {
            holder.getBinding().setVariable(BR.item, item);
            holder.getBinding().executePendingBindings();
        }
        convert(holder, item, position);
        return holder.getConvertView();
    }

    /**
     * 填一行的视图（数据绑定之外的部分）
     */
    public void convert(ViewHolder viewHolder, T item, int position) {
    }
}
