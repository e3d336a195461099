package com.obrazo.capitalmanagement.common.adapter.binding_list_adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * CommonListAdapter 的一行：行的根视图、它的数据绑定（非数据绑定布局为 null）和按 id 找到的子视图
 */
public class ViewHolder {

    private final View convertView;
    private final ViewDataBinding binding;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView, ViewDataBinding binding) {
        this.convertView = convertView;
        this.binding = binding;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        CompoundButton view = getView(viewId);
        view.setChecked(checked);
        return this;
    }
}
