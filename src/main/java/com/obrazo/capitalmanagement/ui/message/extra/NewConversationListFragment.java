/*
 * Gives the kit a NewConversationListAdapter that shows full details and keeps it in adapter; the
 * field stays null until onResolveAdapter is called.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.content.Context;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表，子类可通过 adapter 取到行
 */
public class NewConversationListFragment extends ConversationListFragment {

    protected ConversationListAdapter adapter;

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        adapter = new NewConversationListAdapter(context, true);
        return adapter;
    }
}
