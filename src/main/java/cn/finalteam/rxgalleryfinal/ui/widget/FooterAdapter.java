/*
 * Wraps another RecyclerView adapter and appends one extra row that holds a supplied view.
 * Positions below the inner item count map one to one onto the inner adapter, so creation, binding
 * and change notifications pass through unchanged, and only the last position is the footer. A
 * data observer on the inner adapter is registered while the wrapper is attached to at least one
 * RecyclerView and removed when the last one detaches. Item clicks report the wrapper position,
 * which equals the inner position.
 */
package cn.finalteam.rxgalleryfinal.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 包住列表的 Adapter，在末尾加一个底部 View（可隐藏），并把条目点击交给 OnItemClickListener
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    // Must differ from every view type the inner adapter returns, because this value alone marks
    // the footer row.
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter adapter;
    private final View footerView;
    private boolean footerViewHide;
    private OnItemClickListener onItemClickListener;
    private final RecyclerView.AdapterDataObserver observer;
    // Number of RecyclerViews currently using this wrapper. The observer is registered on the
    // first attach and removed on the last detach, so it is never registered twice.
    private int attachedCount;

    public FooterAdapter(RecyclerView.Adapter adapter, View footerView) {
        this.adapter = adapter;
        this.footerView = footerView;
        observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            // A moved range is refreshed as a whole rather than forwarded as a move.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (attachedCount++ == 0) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The positive check stops an unmatched detach from driving the count below zero.
        if (attachedCount > 0 && --attachedCount == 0) {
            adapter.unregisterAdapterDataObserver(observer);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setFooterViewHide(boolean hide) {
        // Only a real change triggers a full refresh, because the row count changes by one.
        if (footerViewHide != hide) {
            footerViewHide = hide;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For 5 inner items the count is 6, with the footer at position 5; it is 5 when the footer
        // is hidden.
        return adapter.getItemCount() + (footerViewHide ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // When the footer is hidden, no position equals the inner count, so every position goes to
        // the inner adapter.
        if (position == adapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // A view can have only one parent, so the footer is detached from any earlier parent
            // before a new holder takes it.
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer view is shown as supplied and is never bound.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        adapter.onBindViewHolder(holder, position);
        // The listener is set at each bind and reads the position at click time, so items moved
        // since binding report their current position. Clicks while the position is unknown are
        // dropped.
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(holder, adapterPosition);
            }
        });
    }
}
