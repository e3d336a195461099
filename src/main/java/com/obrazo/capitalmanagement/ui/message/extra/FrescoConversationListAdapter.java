/*
 * Keeps two flags beside the kit's conversation adapter and uses them in isEmpty: the list reports
 * empty only when the first load is complete, there is no header, and the base adapter has no
 * rows.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表的行；记下列表是否有表头、首次加载是否已完成
 */
public class FrescoConversationListAdapter extends ConversationListAdapter {

    private boolean hasHeader;
    private boolean initComplete;

    public FrescoConversationListAdapter(Context context) {
        super(context);
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    /**
     * 首次加载已完成
     */
    public void setInitComplete() {
        // One-way flag: once set it stays true, and nothing here resets it.
        if (!initComplete) {
            initComplete = true;
        }
    }

    public boolean isInitComplete() {
        return initComplete;
    }

    /**
     * 有表头的列表不算空，表头（搜索、通讯录等）始终显示
     */
    @Override
    public boolean isEmpty() {
        // Before setInitComplete is called the list never reports empty, even with zero rows.
        return initComplete && !hasHeader && super.isEmpty();
    }

}
