/*
 * Generic holder for one search hit; the wrapped object is set once and never replaced.
 */
package com.obrazo.capitalmanagement.im.model;

/**
 * 搜索结果的基类：包装一条被搜到的数据
 */
public class SearchModel<T> {
    private final T bean;

    public SearchModel(T bean) {
        this.bean = bean;
    }

    public T getBean() {
        return bean;
    }
}
