// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter, not served by any
// registry): the holder of a group header, footer or child row, with the row's data binding when
// the row was inflated as a data-binding layout.
package com.donkingliang.groupedadapter.holder;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding mBinding;

    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, ViewDataBinding binding) {
        super(itemView);
        mBinding = binding;
    }

    /** The row's binding, or null when the row is not a data-binding layout. */
    public ViewDataBinding getBinding() {
        return mBinding;
    }
}
