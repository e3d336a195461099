/*
 * Passes DiffUtil's list updates on to an adapter, shifting each position by the header rows that
 * sit before the data when the adapter is one of two wrapper types. For MyEmptyWrapper the header
 * count is read from its inner adapter, and for MyHeaderAndFooterWrapper from the wrapper itself.
 * Any other adapter gets the positions unchanged. Counts and payloads pass through as they are.
 */
package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.obrazo.capitalmanagement.common.adapter.MyEmptyWrapper;
import com.obrazo.capitalmanagement.common.adapter.MyHeaderAndFooterWrapper;

public class DiffUpdateCallBack implements ListUpdateCallback {
    private final RecyclerView.Adapter mAdapter;

    public DiffUpdateCallBack(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        // With 2 headers, onInserted(0, 3) becomes notifyItemRangeInserted(2, 3).
        int preItemCount = 0;
        if (mAdapter instanceof MyEmptyWrapper) {
            preItemCount = ((MyEmptyWrapper) mAdapter).getInnerAdapter().getHeadersCount();
            position += preItemCount;
        } else if (mAdapter instanceof MyHeaderAndFooterWrapper) {
            preItemCount = ((MyHeaderAndFooterWrapper) mAdapter).getHeadersCount();
            position += preItemCount;
        }
        mAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        int preItemCount = 0;
        if (mAdapter instanceof MyEmptyWrapper) {
            preItemCount = ((MyEmptyWrapper) mAdapter).getInnerAdapter().getHeadersCount();
            position += preItemCount;
        } else if (mAdapter instanceof MyHeaderAndFooterWrapper) {
            preItemCount = ((MyHeaderAndFooterWrapper) mAdapter).getHeadersCount();
            position += preItemCount;
        }
        mAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        int preItemCount = 0;
        if (mAdapter instanceof MyEmptyWrapper) {
            // Both ends move by the same header count, because the headers sit before the old and
            // new places alike.
            fromPosition += ((MyEmptyWrapper) mAdapter).getInnerAdapter().getHeadersCount();
            preItemCount = ((MyEmptyWrapper) mAdapter).getInnerAdapter().getHeadersCount();
            toPosition += preItemCount;
        } else if (mAdapter instanceof MyHeaderAndFooterWrapper) {
            fromPosition += ((MyHeaderAndFooterWrapper) mAdapter).getHeadersCount();
            preItemCount = ((MyHeaderAndFooterWrapper) mAdapter).getHeadersCount();
            toPosition += preItemCount;
        }
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        int preItemCount = 0;
        if (mAdapter instanceof MyEmptyWrapper) {
            preItemCount = ((MyEmptyWrapper) mAdapter).getInnerAdapter().getHeadersCount();
            position += preItemCount;
        } else if (mAdapter instanceof MyHeaderAndFooterWrapper) {
            preItemCount = ((MyHeaderAndFooterWrapper) mAdapter).getHeadersCount();
            position += preItemCount;
        }
        // The payload is passed on unchanged, so the adapter's bind with payloads receives what
        // the diff produced.
        mAdapter.notifyItemRangeChanged(position, count, payload);
    }
}
