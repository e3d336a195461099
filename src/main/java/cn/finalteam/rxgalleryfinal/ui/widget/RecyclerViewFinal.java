/*
 * RecyclerView that always shows its adapter through a FooterAdapter whose footer is a centred
 * progress bar. setAdapter wraps the given adapter, copies the stored footer visibility and click
 * listener onto the wrapper, and watches the inner adapter so the empty view tracks whether it has
 * items. The footer flag and the listener are kept in fields, so they carry over when a new
 * adapter is set later.
 */
package cn.finalteam.rxgalleryfinal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带空视图和底部加载圈的 RecyclerView：列表为空时显示 emptyView，条目点击交给 OnItemClickListener
 */
public class RecyclerViewFinal extends RecyclerView {

    /**
     * Visible only while the inner adapter has no items; the footer row is not counted.
     */
    private View emptyView;
    private View footerView;
    private boolean footerViewHide;
    private FooterAdapter footerAdapter;
    private FooterAdapter.OnItemClickListener onItemClickListener;

    /**
     * Range changes and moves leave the item count unchanged, so only full refreshes, inserts and
     * removals update the empty view.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewFinal(Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewFinal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewFinal(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Full-width footer whose height follows the progress bar. It is created once and reused by
     * every wrapper this view builds.
     */
    private void init(Context context) {
        FrameLayout footer = new FrameLayout(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footerView = footer;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void setFooterViewHide(boolean hide) {
        footerViewHide = hide;
        if (footerAdapter != null) {
            footerAdapter.setFooterViewHide(hide);
        }
    }

    public void setOnItemClickListener(FooterAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
        if (footerAdapter != null) {
            footerAdapter.setOnItemClickListener(listener);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Stops watching the previous inner adapter before it is replaced, so its changes no
        // longer affect the empty view.
        if (footerAdapter != null) {
            footerAdapter.getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        // A null adapter drops the wrapper. The empty view is then left as it was, because
        // updateEmptyView returns early.
        if (adapter == null) {
            footerAdapter = null;
            super.setAdapter(null);
            return;
        }
        footerAdapter = new FooterAdapter(adapter, footerView);
        footerAdapter.setFooterViewHide(footerViewHide);
        footerAdapter.setOnItemClickListener(onItemClickListener);
        // Registered on the inner adapter rather than the wrapper, so the footer row never counts
        // as content.
        adapter.registerAdapterDataObserver(emptyObserver);
        super.setAdapter(footerAdapter);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null || footerAdapter == null) {
            return;
        }
        emptyView.setVisibility(footerAdapter.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
