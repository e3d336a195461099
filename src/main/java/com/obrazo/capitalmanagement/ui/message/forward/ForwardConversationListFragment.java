/*
 * Turns the conversation list into a picker of forwarding targets. A header row opens the screen
 * for choosing a new conversation, or the sign-in screen when no user is logged in. Tapping a
 * listed conversation passes its type, target id, title and icon to ForwardManager.forward. Taps
 * are debounced per row view and shifted past the header rows before the adapter is indexed.
 */
package com.obrazo.capitalmanagement.ui.message.forward;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.databinding.HeaderForward2newConversationBinding;
import com.obrazo.capitalmanagement.ui.login.SignInActivity;
import com.obrazo.capitalmanagement.ui.message.extra.NewConversationListAdapter;
import com.obrazo.capitalmanagement.ui.message.extra.NewConversationListFragment;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForwardConversationListFragment extends NewConversationListFragment {
    private HeaderForward2newConversationBinding headerBinding;
    /**
     * Number of header rows above the conversations. onItemClick subtracts it from list positions,
     * so it stays 0 until onAddHeaderView has run.
     */
    int headerViewsCount;

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Stored in the inherited adapter field, which onItemClick reads to look up conversations.
        adapter = new NewConversationListAdapter(context, false);
        return adapter;
    }

    @Override
    protected List<View> onAddHeaderView() {
        List<View> viewList = new ArrayList<>();
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.header_forward2new_conversation, null, false);
        headerBinding.setPresenter(view -> {
            if (App.Companion.isLogin()) {
                Intent intent = new Intent(getActivity(), Forward2NewConversationActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), SignInActivity.class));
            }
        });
        viewList.add(headerBinding.getRoot());
        // Currently one header, so list position 3 maps to adapter item 2.
        headerViewsCount = viewList.size();
        return viewList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        Long lastTimestamp = (Long) v.getTag(R.id.rc_debounceClick_last_timestamp);
        long currentTimestamp = SystemClock.uptimeMillis();
        v.setTag(R.id.rc_debounceClick_last_timestamp, currentTimestamp);
        // The timestamp is stored even for ignored taps, so a tap counts only when more than 1000
        // ms have passed since the previous tap on this view. With taps at 5000, 5600 and 6700 ms,
        // the first and third run.
        if (lastTimestamp == null || Math.abs(currentTimestamp - lastTimestamp) > 1000) {
            int realPosition = position - headerViewsCount;
            // A tap on the header gives a negative index and is dropped, as is any position past
            // the adapter's items.
            if (realPosition >= 0 && realPosition < adapter.getCount()) {
                UIConversation uiConversation = adapter.getItem(realPosition);
                ForwardManager.forward(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), uiConversation.getIconUrl() == null ? null : uiConversation.getIconUrl().toString(), getChildFragmentManager());
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long presses are left unconsumed, and no super call is made here.
        return false;
    }
}
