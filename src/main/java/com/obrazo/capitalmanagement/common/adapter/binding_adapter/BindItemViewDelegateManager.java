package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

import androidx.collection.SparseArrayCompat;

import java.util.Objects;

/**
 * View类型处理者管理器
 */
public class BindItemViewDelegateManager<T>
{
    // View类型处理者集合，该集合可放入多个View类型处理者
    SparseArrayCompat<BindingItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    /**
     * Count of registered delegates. The adapter uses a count above zero to decide whether view
     * types come from this manager at all.
     */
    public int getItemViewDelegateCount()
    {
        return delegates.size();
    }

    /**
     * 增加新的View类型处理者
     * @param delegate View类型处理者
     * @return 返回View类型处理者管理器
     */
    public BindItemViewDelegateManager<T> addDelegate(BindingItemViewDelegate<T> delegate)
    {
        // 获取集合的长度，作为类型索引
        int viewType = delegates.size();
        // 将类型处理者存入集合
        if (delegate != null)
        {
            // The key is the current count, so with two delegates already registered the next one
            // gets key 2. A null delegate is skipped and no key is used up.
            delegates.put(viewType, delegate);
        }
        return this;
    }

    /**
     * 增加新的View类型处理者，且自定义View的类型索引
     * @param viewType 自定义View的类型索引
     * @param delegate View类型处理者
     * @return 返回View类型处理者管理器
     */
    public BindItemViewDelegateManager<T> addDelegate(int viewType, BindingItemViewDelegate<T> delegate)
    {
        /**
         * 增加View类型处理者的验证
         */
        if (delegates.get(viewType) != null)
        {
            // 如果View类型处理者集合指定类型索引有值，抛出非法参数异常
            throw new IllegalArgumentException(
                    "An ItemViewDelegate is already registered for the viewType = "
                            + viewType
                            + ". Already registered ItemViewDelegate is " + delegates.get(viewType));
        }
        // 将类型处理者存入集合
        delegates.put(viewType, delegate);
        return this;
    }

    /**
     * 移除指定的View类型处理者
     * @param delegate View类型处理者
     * @return 返回View类型处理者管理器
     */
    public BindItemViewDelegateManager<T> removeDelegate(BindingItemViewDelegate<T> delegate)
    {
        // 校验参数delegate不能为null，否则抛RuntimeException异常，异常信息为"ItemViewDelegate is null"
        Objects.requireNonNull(delegate, "ItemViewDelegate is null");
        // 根据View类型处理者获取该处理者在集合中的索引
        int indexToRemove = delegates.indexOfValue(delegate);
        // 如果该索引有效，即删除集合中该索引处的值
        if (indexToRemove >= 0)
        {
            // indexOfValue compares by identity, not equals. If one delegate was registered under
            // several keys, only the first match is removed.
            delegates.removeAt(indexToRemove);
        }
        return this;
    }

    /**
     * 移除指定的View类型处理者
     * @param viewType 自定义View的类型索引
     * @return 返回View类型处理者管理器
     */
    public BindItemViewDelegateManager<T> removeDelegate(int viewType)
    {
        // 根据View类型处理者获取该处理者在集合中的索引
        int indexToRemove = delegates.indexOfKey(viewType);
        // 如果该索引有效，即删除集合中该索引处的值
        if (indexToRemove >= 0)
        {
            // An unregistered viewType has a negative index and is ignored.
            delegates.removeAt(indexToRemove);
        }
        return this;
    }

    /**
     * 通过遍历View类型处理者集合，
     * 调用View类型处理者实体类的isForViewType方法获取符合要求的View类型处理者对应的类型索引，
     * 并返回该类型索引
     * @param item 集合数据子元素
     * @param position 集合数据子元素位置
     * @return 获取View类型处理者的类型索引
     */
    public int getItemViewType(T item, int position)
    {
        int delegatesCount = delegates.size();
        // SparseArrayCompat keeps keys in ascending order, so this scan starts at the highest key.
        // When several delegates accept an item, the highest key wins.
        for (int i = delegatesCount - 1 ; i >= 0 ; i--)
        {
            // 获取view类型处理该类集合指定位置处的实体类
            BindingItemViewDelegate<T> delegate = delegates.valueAt(i);
            // 调用该实体类的isForViewType方法，判断子元素类型是否与该实体类一致
            if (delegate.isForViewType(item, position))
            {
                // 返回View类型处理该类集合指定位置处的索引
                return delegates.keyAt(i);
            }
        }
        // Every item must be accepted by at least one delegate, otherwise layout fails here.
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    /**
     * 获取指定类型索引的View类型处理者实体类
     * @param viewType 制定的类型索引
     * @return 返回View类型处理者
     */
    public BindingItemViewDelegate getItemViewDelegate(int viewType)
    {
        // Returns null when nothing is registered for viewType.
        return delegates.get(viewType);
    }

    /**
     * 获取指定类型索引的View类型处理者实体类中的子元素布局id值
     * @param viewType 指定的类型索引
     * @return 返回子元素布局XML的id值
     */
    public int getItemViewLayoutId(int viewType)
    {
        // Throws NullPointerException when viewType has no registered delegate.
        return getItemViewDelegate(viewType).getItemViewLayoutId();
    }

    /**
     * 获取指定View类型处理者在集合中的类型索引
     * @param itemViewDelegate View类型处理者
     * @return 返回View类型处理者类型索引
     */
    public int getItemViewType(BindingItemViewDelegate itemViewDelegate)
    {
        // Returns -1 when the delegate is not registered.
        return delegates.indexOfValue(itemViewDelegate);
    }

    /**
     * 调用指定类型的View类型处理者方法，使其进行内容填充显示
     * @param holder Recycler条目ViewHolder
     * @param item 集合数据元素
     * @param position 集合数据元素位置
     */
    public void convert(BindingViewHolder<T> holder, T item, int position)
    {
        // 获取View类型处理者的数量
        int delegatesCount = delegates.size();
        // 循环遍历View类型处理者集合，调用View类型处理者的isForViewType方法，判断子元素类型是否相同，相同则调用View类型处理参数方法
        for (int i = delegatesCount - 1 ; i >= 0 ; i--)
        {
            // This scan runs in descending key order, so the first matching delegate, the one with
            // the highest key, binds the row and the scan stops.
            BindingItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position))
            {
                delegate.convert(holder, item, position);
                return;
            }
        }
        // 若找不到元素某个元素对应的View类型处理类，则即抛出非法参数异常，异常信息为"No ItemViewDelegateManager added that matches position=" + position + " in data source"
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }
}
