package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

/**
 * 实现该接口才支持 diffUtils比较刷新
 */
public interface DiffImpl<T extends DiffImpl> {
    /**
     * 判读两个条目是否相同
     */
    boolean itemEquals(T newItem);

    /**
     * 判断条目内容是否相同
     */
    boolean contentEquals(T newItem);

}
