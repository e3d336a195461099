/*
 * Pairs a found Message with the search text that matched it, plus an optional display name and
 * portrait URL. The two-argument constructor leaves name and portrait URL null until their setters
 * are called.
 */
package com.obrazo.capitalmanagement.im.model;

import io.rong.imlib.model.Message;

public class SearchMessageModel extends SearchModel<Message> {
    public SearchMessageModel(Message data, String search) {
        super(data);
        // The search text is stored in this class, not passed to the parent constructor.
        this.search = search;
    }

    public SearchMessageModel(Message data, String name, String portraitUrl, String search) {
        super(data);
        this.name = name;
        this.portraitUrl = portraitUrl;
        this.search = search;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    private String name;
    private String portraitUrl;

    public String getName() {
        return name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getSearch() {
        return search;
    }

    private String search;
}
