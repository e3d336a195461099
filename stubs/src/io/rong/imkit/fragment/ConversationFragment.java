// Stand-in for RongCloud IMKit (not served by any registry): one conversation: its messages
// (earlier ones load when scrolled to the top) above its input bar. The conversation comes from
// a rong://<package>/conversation/<type>?targetId=...[&time=...] URI (the fragment's "uri"
// argument or its activity's data). New, sent, changed and deleted messages show as they happen;
// the conversation is marked read while on screen; received burn-after-reading messages are
// deleted their destruct time after being shown.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private static final int PAGE = 20;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> burning = new HashSet<>();
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private AutoRefreshListView mList;
    private RongExtension mExtension;
    private MessageListAdapter mAdapter;
    private boolean loadingEarlier;
    private float recordStartY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fr_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = view.findViewById(R.id.rc_list);
        mExtension = view.findViewById(R.id.rc_extension);
        mAdapter = onResolveAdapter(getContext());
        mList.setAdapter(mAdapter);
        mList.setOnRefreshListener(this::loadEarlier);
        mExtension.setFragment(this);
        mExtension.setExtensionClickListener(this);
        RongContext.getInstance().getEventBus().register(this);
        initFragment(getUri());
    }

    /** The conversation's URI: the "uri" argument, or else the activity's data. */
    protected Uri getUri() {
        if (getArguments() != null && getArguments().getParcelable("uri") != null) return getArguments().getParcelable("uri");
        return getActivity() == null ? null : getActivity().getIntent().getData();
    }

    protected void initFragment(Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null) return;
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        mExtension.setConversation(mConversationType, mTargetId);
        String time = uri.getQueryParameter("time");
        if (time != null) loadAround(Long.parseLong(time));
        else load(PAGE, true);
    }

    public MessageListAdapter onResolveAdapter(android.content.Context context) {
        return new MessageListAdapter(context);
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    // ---- loading

    /** (Re)loads the latest count messages. */
    private void load(int count, boolean scrollToEnd) {
        if (mConversationType == null) return;
        boolean atEnd = scrollToEnd || mList.getLastVisiblePosition() >= mAdapter.getCount() - 1;
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, null, -1, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                show(messages, true, atEnd ? -1 : mList.getFirstVisiblePosition());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** Loads the messages around the one sent at sentTime and shows that one first. */
    private void loadAround(long sentTime) {
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, null, sentTime + 1, PAGE,
                RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> earlier) {
                        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, null, sentTime, PAGE,
                                RongCommonDefine.GetMessageDirection.BEHIND, new RongIMClient.ResultCallback<List<Message>>() {
                                    @Override
                                    public void onSuccess(List<Message> later) {
                                        List<Message> all = new ArrayList<>(later);
                                        Collections.reverse(all);
                                        all.addAll(earlier);
                                        // Shown oldest first, the message itself is the last of the earlier ones.
                                        show(all, true, Math.max(0, earlier.size() - 1));
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void loadEarlier() {
        if (loadingEarlier || mAdapter.getCount() == 0 || mConversationType == null) return;
        loadingEarlier = true;
        int oldest = mAdapter.getItem(0).getMessageId();
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, null, oldest, PAGE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                loadingEarlier = false;
                for (Message m : messages) mAdapter.add(UIMessage.obtain(m), 0);
                mAdapter.notifyDataSetChanged();
                mList.setSelection(messages.size());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                loadingEarlier = false;
            }
        });
    }

    /** Shows messages given newest first; selection -1 scrolls to the end. */
    private void show(List<Message> newestFirst, boolean replace, int selection) {
        if (replace) mAdapter.clear();
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            mAdapter.add(UIMessage.obtain(newestFirst.get(i)));
            burnLater(newestFirst.get(i));
        }
        mAdapter.notifyDataSetChanged();
        mList.setSelection(selection < 0 ? mAdapter.getCount() - 1 : selection);
    }

    private boolean isMine(Message m) {
        return m != null && m.getConversationType() == mConversationType && TextUtils.equals(m.getTargetId(), mTargetId);
    }

    /** A received burn-after-reading message goes its destruct time after it was shown. */
    private void burnLater(Message m) {
        if (m.getMessageDirection() != Message.MessageDirection.RECEIVE || m.getContent() == null
                || !m.getContent().isDestruct() || m.getMessageId() <= 0 || !burning.add(m.getMessageId())) return;
        long seconds = m.getContent().getDestructTime() > 0 ? m.getContent().getDestructTime() : 10;
        handler.postDelayed(() -> RongIM.getInstance().deleteMessages(new int[]{m.getMessageId()}, null), seconds * 1000);
    }

    // ---- life

    @Override
    public void onResume() {
        super.onResume();
        if (mConversationType == null) return;
        RongIM.setOpenConversation(mConversationType, mTargetId);
        RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.setOpenConversation(null, null);
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().getEventBus().unregister(this);
        handler.removeCallbacksAndMessages(null);
        AudioPlayManager.getInstance().stopPlay();
        super.onDestroyView();
    }

    /** Back: closes the input bar's panel first; true when that took the press. */
    public boolean onBackPressed() {
        return mExtension != null && mExtension.collapseExtension();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 256 && mExtension != null) mExtension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mExtension != null) mExtension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    // ---- the input bar

    @Override
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) return;
        TextMessage content = TextMessage.obtain(text);
        MentionedInfo mentioned = RongMentionManager.getInstance().onSendButtonClick();
        if (mentioned != null) content.setMentionedInfo(mentioned);
        if (mExtension.isFireStatus()) content.setDestructTime(10);
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, content), null, null, null);
    }

    @Override
    public void onImageResult(List<LocalMedia> selectedMedias) {
        if (selectedMedias == null) return;
        for (LocalMedia media : selectedMedias) {
            Uri uri = Uri.parse(media.getPath());
            if (TextUtils.isEmpty(uri.getScheme())) uri = Uri.parse("file://" + media.getPath());
            String mime = media.getMimeType() == null ? "image" : media.getMimeType();
            io.rong.imlib.model.MessageContent content = mime.startsWith("video")
                    ? SightMessage.obtain(uri, (int) (media.getDuration() / 1000))
                    : ImageMessage.obtain(uri, uri, media.isOriginal());
            if (mExtension.isFireStatus()) content.setDestructTime(10);
            RongIM.getInstance().sendMediaMessage(Message.obtain(mTargetId, mConversationType, content), null, null, null);
        }
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AudioPlayManager.getInstance().stopPlay();
                recordStartY = event.getY();
                AudioRecordManager.getInstance().startRecord(v.getRootView(), mConversationType, mTargetId,
                        mExtension.isFireStatus(), mExtension.isFireStatus() ? 10 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (recordStartY - event.getY() > 70 * getResources().getDisplayMetrics().density) {
                    AudioRecordManager.getInstance().willCancelRecord();
                } else {
                    AudioRecordManager.getInstance().continueRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                AudioRecordManager.getInstance().stopRecord();
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    // ---- events (RongContext's bus)

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message m = event.getMessage();
        // Only stored messages are listed (a type kept nowhere has no row).
        if (!isMine(m) || m.getMessageId() <= 0 || mAdapter.findPosition(m.getMessageId()) >= 0) return;
        boolean atEnd = mList.getLastVisiblePosition() >= mAdapter.getCount() - 1;
        mAdapter.add(UIMessage.obtain(m));
        mAdapter.notifyDataSetChanged();
        if (atEnd) mList.setSelection(mAdapter.getCount() - 1);
        burnLater(m);
        if (isResumed()) RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
    }

    public void onEventMainThread(Event.MessageChangedEvent event) {
        Message m = event.getMessage();
        if (!isMine(m) || m.getMessageId() <= 0) return;
        int position = mAdapter.findPosition(m.getMessageId());
        if (position >= 0) {
            mAdapter.getItem(position).setMessage(m);
        } else {
            mAdapter.add(UIMessage.obtain(m));
            mList.setSelection(mAdapter.getCount() - 1);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
            if (event.contains(mAdapter.getItem(i).getMessageId())) mAdapter.remove(i);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.ConversationChangedEvent event) {
        if (event.getConversationType() == mConversationType && TextUtils.equals(event.getTargetId(), mTargetId)) {
            load(Math.max(PAGE, mAdapter.getCount()), false);
        }
    }

    public void onEventMainThread(UserInfo userInfo) {
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(GroupUserInfo groupUserInfo) {
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Group group) {
        mAdapter.notifyDataSetChanged();
    }
}
