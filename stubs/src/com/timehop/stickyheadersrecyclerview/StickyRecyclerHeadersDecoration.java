// Stand-in for timehop's sticky-headers-recyclerview (com.timehop.stickyheadersrecyclerview; the
// registry serves it only for the old support library, so this is an androidx stand-in): draws a
// header above the first row of each group of rows sharing a header id (room is made for it above
// that row), and keeps the header of the topmost group pinned to the top, pushed up by the next
// group's header.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaderViews = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !isFirstOfGroup(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        View header = getHeader(parent, position).itemView;
        outRect.set(0, header.getMeasuredHeight(), 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        long drawnTopId = Long.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long headerId = mAdapter.getHeaderId(position);
            if (headerId < 0) {
                continue;
            }
            boolean first = isFirstOfGroup(position);
            boolean pinned = drawnTopId == Long.MIN_VALUE;
            if (!first && !pinned) {
                continue;
            }
            View header = getHeader(parent, position).itemView;
            int top;
            if (pinned) {
                // The topmost group's header sticks to the top until the next group's header
                // pushes it up.
                top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
                if (!first) {
                    top = parent.getPaddingTop();
                }
                int nextHeaderTop = nextGroupTop(parent, i, headerId);
                if (nextHeaderTop != Integer.MIN_VALUE) {
                    top = Math.min(top, nextHeaderTop - 2 * header.getHeight());
                }
                drawnTopId = headerId;
            } else {
                if (headerId == drawnTopId) {
                    continue;
                }
                top = child.getTop() - header.getHeight();
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** Top of the first row of the next group below child index i, or MIN_VALUE if none shows. */
    private int nextGroupTop(RecyclerView parent, int i, long headerId) {
        for (int j = i + 1; j < parent.getChildCount(); j++) {
            View next = parent.getChildAt(j);
            int position = parent.getChildAdapterPosition(next);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long id = mAdapter.getHeaderId(position);
            if (id >= 0 && id != headerId && isFirstOfGroup(position)) {
                return next.getTop();
            }
        }
        return Integer.MIN_VALUE;
    }

    private boolean isFirstOfGroup(int position) {
        long headerId = mAdapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        return position == 0 || mAdapter.getHeaderId(position - 1) != headerId;
    }

    /** The header of the group at position, created and bound once per header id, laid out to the list's width. */
    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderViews.get(headerId);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            if (holder.itemView.getLayoutParams() == null) {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mHeaderViews.put(headerId, holder);
        }
        View header = holder.itemView;
        int width = Math.max(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), 0);
        if (header.isLayoutRequested() || header.getWidth() != width) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return holder;
    }
}
