/*
 * Wraps one Rong conversation search result for display. The name and portrait URL can be filled
 * in or replaced after construction, while the search keyword is fixed when the object is built
 * and is read back through getFilter.
 */
package com.obrazo.capitalmanagement.im.model;

import io.rong.imlib.model.SearchConversationResult;

/**
 * 聊天记录搜索结果中的一个会话：会话名称、头像和搜索关键字
 */
public class SearchConversationModel extends SearchModel<SearchConversationResult> {
    private String name;
    private String portraitUrl;
    private final String filter;

    public SearchConversationModel(SearchConversationResult bean, String name, String portraitUrl, String filter) {
        super(bean);
        this.name = name;
        this.portraitUrl = portraitUrl;
        this.filter = filter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getFilter() {
        return filter;
    }
}
