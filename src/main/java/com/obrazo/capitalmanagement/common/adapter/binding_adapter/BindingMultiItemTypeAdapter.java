/*
 * RecyclerView adapter that picks each row's layout and binding through a
 * BindItemViewDelegateManager. getItemViewType asks the manager for the key of the highest-keyed
 * delegate that accepts the item. onCreateViewHolder inflates that delegate's layout with data
 * binding. onBindViewHolder lets the matching delegate fill the row and then attaches one shared
 * click listener and one shared long-click listener. Both listeners find the holder through view
 * tags, and clicks pass the double-click aspect before reaching mOnItemClickListener.
 */
package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrazo.capitalmanagement.R;

import java.util.List;

public class BindingMultiItemTypeAdapter<T> extends RecyclerView.Adapter<BindingViewHolder<T>> {
    protected Context mContext;
    protected List<T> mDatas;
    protected BindItemViewDelegateManager mItemViewDelegateManager;
    protected BindingMultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    protected View.OnClickListener onClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    protected View.OnLongClickListener onLongClickListener;

    public BindingMultiItemTypeAdapter(Context mContext, List<T> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mItemViewDelegateManager = new BindItemViewDelegateManager();
        initListener();
    }

    private void initListener() {
        // click handling goes through the double-click aspect
        final View.OnClickListener itemClickListener = new BindingMultiItemTypeAdapter$1(this);
        onClickListener = view -> {
            // Refresh the stored position so rows moved without a rebind report their current one.
            int current = ((BindingViewHolder) view.getTag(R.id.viewHolder)).getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            view.setTag(R.id.position, current);
            itemClickListener.onClick(view);
        };
        // One shared listener serves all rows. It reads the holder from a tag that setListener
        // stores on each row and takes the holder's current adapter position.
        onLongClickListener = view -> {
            final BindingViewHolder viewHolder = (BindingViewHolder) view.getTag(R.id.viewHolder);
            int position = viewHolder.getAdapterPosition();
            if (onItemLongClickListener != null && view.isPressed() && position >= 0) {
                return onItemLongClickListener.onItemLongClick(view, viewHolder, position);
            }
            return false;
        };
    }

    @Override
    public int getItemViewType(int position) {
        // With no delegate registered, the type falls back to the RecyclerView default.
        if (!this.useItemViewDelegateManager()) {
            return super.getItemViewType(position);
        }
        // Keys are scanned from highest to lowest, so with delegates at keys 0 and 1 that both
        // accept the item, this returns 1.
        return this.mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建视图

        int layoutId = mItemViewDelegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        // Inflated without attaching to parent, because RecyclerView adds the row view itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                layoutId, parent, false);
        BindingViewHolder holder = new BindingViewHolder<T>(mContext, viewDataBinding);
        // Hook for subclasses, called once per new holder after inflation; it does nothing here.
        onViewHolderCreated(holder, viewDataBinding.getRoot());
        return holder;
    }

    public void onViewHolderCreated(BindingViewHolder holder, View itemView) {

    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, final int position) {
        // Binding runs before setListener. If no delegate matches, convert throws
        // IllegalArgumentException and the row gets no listeners.
        mItemViewDelegateManager.convert(holder, mDatas.get(position), position);
        setListener(holder, position);
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Binds the item to the layout's binding variable; the single-layout delegate of
     * CommonBindingAdapter routes here.
     */
    public void convert(BindingViewHolder holder, T t, int position) {
        holder.bindView(t);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public BindingMultiItemTypeAdapter<T> addItemViewDelegate(BindingItemViewDelegate<T> itemViewDelegate) {
        // The delegate's key is the number of delegates already registered, so the first one gets
        // 0.
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public BindingMultiItemTypeAdapter<T> addItemViewDelegate(int viewType, BindingItemViewDelegate<T> itemViewDelegate) {
        // Throws IllegalArgumentException if a delegate already holds this key.
        mItemViewDelegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }

    protected boolean useItemViewDelegateManager() {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    protected void setListener(final BindingViewHolder holder, final int position) {

        // Tags are written before the listeners are attached, because both listeners read the
        // holder from these tags. The same two listener instances serve every row, so a bind
        // allocates none.
        holder.getConvertView().setTag(R.id.position, position);
        holder.getConvertView().setTag(R.id.viewHolder, holder);
        holder.getConvertView().setOnClickListener(onClickListener);
        holder.getConvertView().setOnLongClickListener(onLongClickListener);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BindingViewHolder viewHolder, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The return value tells Android whether the long click was consumed.
         */
        boolean onItemLongClick(View view, BindingViewHolder viewHolder, int position);
    }

    public void setOnItemClickListener(BindingMultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(BindingMultiItemTypeAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
