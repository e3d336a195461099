// Stand-in for RongCloud IMKit (not served by any registry): the conversation list. Which
// conversation types it shows, and which of them are gathered into one row per type, come from
// a rong://<package>/conversationlist?<type name>=<gathered: true|false>... URI (setUri, or its
// activity's data; none: every type, none gathered). The list follows every message and
// conversation change (and shows a bar while the IM server cannot be reached); a tap opens the conversation (or, for a gathered row, the type's
// sub-list), a long press offers pinning and removal.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public static final String TAG = "ConversationListFragment";
    private final Map<Conversation.ConversationType, Boolean> gatherStates = new LinkedHashMap<>();
    private Uri uri;
    private ListView listView;
    private View statusBar;
    private ConversationListAdapter listAdapter;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.rc_list);
        statusBar = view.findViewById(R.id.rc_status_bar);
        List<View> headers = onAddHeaderView();
        if (headers != null) {
            for (View header : headers) listView.addHeaderView(header);
        }
        listAdapter = onResolveAdapter(getContext());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        readTypes(uri != null ? uri : getActivity() == null ? null : getActivity().getIntent().getData());
        RongContext.getInstance().getEventBus().register(this);
    }

    private void readTypes(Uri source) {
        gatherStates.clear();
        if (source == null) return;
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            String gathered = source.getQueryParameter(type.getName());
            if (gathered != null) gatherStates.put(type, Boolean.parseBoolean(gathered));
        }
    }

    public ConversationListAdapter onResolveAdapter(android.content.Context context) {
        return new ConversationListAdapter(context);
    }

    /** Views above the list. */
    protected List<View> onAddHeaderView() {
        return new ArrayList<>();
    }

    /** True leaves the conversation out of the list. */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    /** Each row once made, before it is listed. */
    public void onUIConversationCreated(UIConversation uiConversation) {
    }

    /** Whether the type's conversations are gathered into one row. */
    public boolean getGatherState(Conversation.ConversationType type) {
        Boolean gathered = gatherStates.get(type);
        return gathered != null && gathered;
    }

    /** After each (re)load of the list; result 0, or -1 when it could not be read (not connected). */
    public void onFinishLoadConversationList(int result) {
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    private void load() {
        Conversation.ConversationType[] types = gatherStates.keySet().toArray(new Conversation.ConversationType[0]);
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (listAdapter == null || getContext() == null) return;
                List<UIConversation> rows = new ArrayList<>();
                Map<Conversation.ConversationType, UIConversation> gathered = new LinkedHashMap<>();
                for (Conversation c : conversations) {
                    if (shouldFilterConversation(c.getConversationType(), c.getTargetId())) continue;
                    if (getGatherState(c.getConversationType())) {
                        UIConversation row = gathered.get(c.getConversationType());
                        if (row != null) {
                            row.gather(getContext(), c);
                            continue;
                        }
                        row = UIConversation.obtain(getContext(), c, true);
                        gathered.put(c.getConversationType(), row);
                        onUIConversationCreated(row);
                        rows.add(row);
                    } else {
                        UIConversation row = UIConversation.obtain(getContext(), c, false);
                        onUIConversationCreated(row);
                        rows.add(row);
                    }
                }
                listAdapter.clear();
                listAdapter.addCollection(rows);
                listAdapter.notifyDataSetChanged();
                onFinishLoadConversationList(0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listAdapter == null || getContext() == null) return;
                onFinishLoadConversationList(-1);
            }
        }, types);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation row = listAdapter.getItem(position - listView.getHeaderViewsCount());
        if (row == null) return;
        if (row.getConversationGatherState()) {
            RongIM.getInstance().startSubConversationList(getContext(), row.getConversationType());
        } else {
            RongIM.getInstance().startConversation(getContext(), row.getConversationType(), row.getConversationTargetId(), row.getUIConversationTitle());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation row = listAdapter.getItem(position - listView.getHeaderViewsCount());
        if (row == null || row.getConversationGatherState()) return false;
        String[] items = {row.isTop() ? "取消置顶" : "置顶", "删除会话"};
        OptionsPopupDialog.newInstance(getContext(), items).setOptionsPopupDialogListener(which -> {
            if (which == 0) {
                RongIMClient.getInstance().setConversationToTop(row.getConversationType(), row.getConversationTargetId(), !row.isTop(), null);
            } else {
                RongIMClient.getInstance().removeConversation(row.getConversationType(), row.getConversationTargetId(), null);
            }
        }).show();
        return true;
    }

    // ---- events (RongContext's bus): any change reloads the list

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        load();
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        if (event.getLeft() == 0) load();
    }

    public void onEventMainThread(Event.MessageChangedEvent event) {
        load();
    }

    public void onEventMainThread(Event.ConversationChangedEvent event) {
        load();
    }

    public void onEventMainThread(Event.ConnectEvent event) {
        // The status bar tells when messages cannot come in.
        statusBar.setVisibility(event.getStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE ? View.VISIBLE : View.GONE);
        if (event.getStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) load();
    }

    public void onEventMainThread(UserInfo userInfo) {
        load();
    }

    public void onEventMainThread(Group group) {
        load();
    }

    public void onEventMainThread(GroupUserInfo groupUserInfo) {
        listAdapter.notifyDataSetChanged();
    }
}
