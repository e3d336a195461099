package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

/**
 * View类型处理接口，即集合子元素的多样化处理方式
 */
public interface BindingItemViewDelegate<T>
{
    /**
     * 获取集合子元素XML布局的id值
     * @return 返回集合子元素XML布局的id值
     */
    int getItemViewLayoutId();

    /**
     * 判断该集合子元素的View类型是否为该View类型
     * @param item 集合数据实体类
     * @param position 集合数据元素位置
     * @return 返回集合子元素类型是否为该View类型
     */
    boolean isForViewType(T item, int position);

    /**
     * 填充集合子元素的布局，即View的初始化
     * @param holder Recycler条目ViewHolder
     * @param t 集合数据实体类
     * @param position 集合数据元素位置
     */
    void convert(BindingViewHolder<T> holder, T t, int position);

}
