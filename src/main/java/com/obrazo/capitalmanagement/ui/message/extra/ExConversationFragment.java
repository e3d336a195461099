/*
 * Customizes the chat screen: it supplies its own message adapter, sends picked images and videos
 * through the app's send managers, sets burn-after-reading times on text, asks for the microphone
 * permission before hold-to-talk recording, and handles "@all" mentions. When the mention listener
 * fires for a group, a member picker opens. Its result either inserts an "@all" span, tracked in
 * atAllMentionBlock, or hands the member to RongMentionManager. onSendToggleClick reads that span
 * to attach an ALL mention, and onKey uses its end offset to delete it in one backspace. Bus
 * registration in onViewCreated is undone in onDestroyView.
 */
package com.obrazo.capitalmanagement.ui.message.extra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.entity.UserInfo;
import com.obrazo.capitalmanagement.im.menager.SendPhotoManager;
import com.obrazo.capitalmanagement.im.menager.SendVideoManager;
import com.obrazo.capitalmanagement.ui.message.ChooseGroupMemberActivity;
import com.brivilin.ultra.assist.bus.Bus;
import com.brivilin.ultra.utils.PermissionsUtilsKt;
import com.brivilin.ultra.utils.logger.Logger;

import io.rong.common.RLog;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HardwareResource;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class ExConversationFragment extends ConversationFragment {

    /**
     * Stays true while a permission request is pending, so touch events that arrive in the
     * meantime are dropped; both the grant and deny callbacks reset it.
     */
    private boolean isRequesting = false;
    private ExConversationAdapter conversationAdapter;

    private RongExtension rongExtension;


    private AtAllMentionBlock atAllMentionBlock;
    /**
     * Set from the conversation URI in initFragment and left null when that URI is null.
     */
    private Conversation.ConversationType conversationType;

    private IPluginModule redEnvelopePlugin;

    private IPluginModule couponPlugin;

    private static final int REQUEST_CODE_CHOOSE_MEMBER = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only GROUP conversations open the member picker, but the listener returns true for every
        // type.
        RongMentionManager.getInstance().setMentionedInputListener((type, targetId) -> {
            if (type == Conversation.ConversationType.GROUP) {
                Intent intent = ChooseGroupMemberActivity.getCallingIntent(getContext(), getTargetId(), 0);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_MEMBER);
            }
            return true;
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Bus.Companion.register(this);

        // Upward swipe distance (70dp) that switches voice recording to "cancel"
        mOffsetLimit = getActivity().getResources().getDisplayMetrics().density * 70.0F;

        rongExtension = view.findViewById(R.id.rc_extension);

        final AutoRefreshListView list = view.findViewById(R.id.rc_list);

        // Whenever the input box gains focus, the list jumps to its last item so the newest
        // messages are shown.
        rongExtension.getInputEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                list.setSelection(list.getCount() - 1);
            }
        });


        // System conversations hide the input bar and skip the friend lookup below.
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            rongExtension.setVisibility(View.GONE);
            return;
        }

        rongExtension.getPluginModules();

        // Looks up the local user record by target id; a missing record or a non-friend leads to
        // removeFriendPlugin.
        UserInfo toUser = DbManager.getInstance(getActivity()).getUserDao().getUserById(getTargetId());
        if (null == toUser || !toUser.isFriend()) {
            removeFriendPlugin();
        }

    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);


        if (uri != null) {
            // A segment such as "group" is uppercased to "GROUP" to match the enum name. Locale.US
            // avoids locale-specific casing, and valueOf throws IllegalArgumentException on a
            // segment that matches no type.
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        }
    }

    public void addFriendPlugin() {
    }

    public void removeFriendPlugin() {
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Created once and then reused; setConversationAdapter can replace it before this is
        // called.
        if (conversationAdapter == null) {
            conversationAdapter = new ExConversationAdapter(context);
        }
        return conversationAdapter;
    }

    public void setConversationAdapter(ExConversationAdapter conversationAdapter) {
        this.conversationAdapter = conversationAdapter;
    }

    public ExConversationAdapter getConversationAdapter() {
        return conversationAdapter;
    }

    @Override
    public void onImageResult(List<LocalMedia> selectedImages) {

        boolean isFireStatus = rongExtension.isFireStatus();

        if (null == selectedImages || selectedImages.size() <= 0) {
            return;
        }

        // The original-quality flag of the first item applies to every item in the batch.
        boolean isOriginal = selectedImages.get(0).isOriginal();
        for (LocalMedia media : selectedImages) {
            String mimeType = media.getMimeType();
            Uri uri = Uri.parse(media.getPath());
            if (TextUtils.isEmpty(uri.getScheme())) {
                uri = Uri.fromFile(new File(media.getPath()));
            }

            // Each item is wrapped in its own one-element list, so there is one send call per
            // picked file.
            List<Uri> imageUrls = Collections.singletonList(uri);

            if (mimeType.startsWith("image")) {
                SendPhotoManager.getInstance().sendImages(getConversationType(), getTargetId(),
                        imageUrls, isOriginal, isFireStatus, 30);

                // Typing status is sent only in private chats.
                if (getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                    RongIMClient.getInstance().sendTypingStatus(
                            getConversationType(), getTargetId(), "RC:ImgMsg");
                }
            } else if (mimeType.startsWith("video")) {
                SendVideoManager.getInstance().sendMedia(getConversationType(), getTargetId(),
                        imageUrls, true, isFireStatus, 10);
                if (getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                    RongIMClient.getInstance().sendTypingStatus(
                            getConversationType(), getTargetId(), "RC:SightMsg");
                }
            }

        }
    }

    @Override
    public void onSendToggleClick(View v, final String text) {

        // Whitespace-only text is rejected as well as empty text.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            RLog.e("ConversationFragment", "text content must not be null");
            return;
        }

        TextMessage textMessage = TextMessage.obtain(text);

        boolean isFireStatus = rongExtension.isFireStatus();

        if (isFireStatus) {
            // Burn-after-reading time: 10s, plus 0.5s per character beyond 20
            int textLength = text.length();
            // For example, 20 characters give 10; 21 give 10.5, rounded to 11; 25 give 12.5,
            // rounded to 13, since Math.round rounds halves up.
            long time = textLength <= 20 ? 10 : Math.round(10 + 0.5 * (textLength - 20));
            textMessage.setDestructTime(time);
        }


        // The ALL mention needs both the "@all " text in the message and a live block. The block
        // is cleared after use so the next message does not reuse it; otherwise the mentions
        // collected by RongMentionManager are attached.
        if (text.contains("@" + getString(R.string.msg_at_all) + " ")
                && null != atAllMentionBlock) {
            MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
            atAllMentionBlock = null;
            textMessage.setMentionedInfo(mentionedInfo);
        } else {
            MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
            if (mentionedInfo != null) {
                textMessage.setMentionedInfo(mentionedInfo);
            }
        }

        Message message = Message.obtain(getTargetId(), getConversationType(), textMessage);
        // Burn-after-reading messages use a fixed push text instead of their content.
        String pushContent = isFireStatus ? getContext().getString(R.string.rc_message_content_burn) : null;
        RongIM.getInstance().sendMessage(message, pushContent, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                // Send failures are only logged; the user sees nothing.
                Logger.INSTANCE.e(errorCode.getValue() + " " + errorCode.getMessage());
            }
        });
    }


    @Override
    public void onVoiceInputToggleTouch(final View v, MotionEvent event) {
        // Each touch event goes through the permission helper on its own, and the real handling
        // runs only in the grant callback.
        if (!isRequesting) {
            isRequesting = true;
            PermissionsUtilsKt.apply4Permissions(this, getString(R.string.voice_input_permission_rationale),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    () -> {
                        handleVoiceInputToggleTouch(v, event);
                        isRequesting = false;
                        return null;
                    },
                    () -> {
                        isRequesting = false;
                        return null;
                    });
        }
    }

    /**
     * Y of the ACTION_DOWN that started recording, used as the reference for swipe distance.
     */
    private float mLastTouchY;
    private float mOffsetLimit;
    /**
     * True while the finger is far enough up that the recording is marked for cancel.
     */
    private boolean mUpDirection;

    private void handleVoiceInputToggleTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (AudioPlayManager.getInstance().isPlaying()) {
                AudioPlayManager.getInstance().stopPlay();
            }

            // If either hardware request returns true, recording is not started and a toast is
            // shown instead.
            if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO) ||
                    IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.rc_voip_occupying), Toast.LENGTH_SHORT).show();
                return;
            }
            // Burn mode passes 10 as the last argument; otherwise 0 is passed.
            AudioRecordManager.getInstance().startRecord(v.getRootView(), getConversationType(), getTargetId(), rongExtension.isFireStatus(), rongExtension.isFireStatus() ? 10 : 0);
            mLastTouchY = event.getY();
            mUpDirection = false;
            ((Button) v).setText(R.string.rc_audio_input_hover);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // With density 2 the limit is 140px. A press at y=500 that moves to y=350 is 150px up,
            // so the recording is marked for cancel. Moving back to y=400 gives -100 > -140, which
            // resumes it. The flag makes each change fire only once.
            if (mLastTouchY - event.getY() > mOffsetLimit && !mUpDirection) {
                AudioRecordManager.getInstance().willCancelRecord();
                mUpDirection = true;
                ((Button) v).setText(R.string.rc_audio_input);
            } else if (event.getY() - mLastTouchY > -mOffsetLimit && mUpDirection) {
                AudioRecordManager.getInstance().continueRecord();
                mUpDirection = false;
                ((Button) v).setText(R.string.rc_audio_input_hover);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting the finger and a system cancel both end the recording, whether or not it was
            // marked for cancel.
            AudioRecordManager.getInstance().stopRecord();
            ((Button) v).setText(R.string.rc_audio_input);
        }
        // Runs after every handled touch event, moves included, so private chats get repeated
        // voice typing status.
        if (getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
            RongIMClient.getInstance().sendTypingStatus(getConversationType(), getTargetId(), "RC:VcMsg");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are left to the superclass call above.
        if (requestCode == REQUEST_CODE_CHOOSE_MEMBER && resultCode == Activity.RESULT_OK) {
            io.rong.imlib.model.UserInfo selectedMember = data.getParcelableExtra("resultData");
            // User id "-1" stands for "@all"
            if (selectedMember.getUserId().equals("-1")) {
                int selectionStart = rongExtension.getInputEditText().getSelectionStart();
                String atAllText = getString(R.string.msg_at_all) + " ";
                if (null == atAllMentionBlock) {
                    // Start is one before the cursor, to cover the "@" already typed there; end is
                    // just past the inserted text. With the cursor at 4 and a title of length 4,
                    // the span is 3..8.
                    atAllMentionBlock = new AtAllMentionBlock(atAllText, selectionStart - 1, selectionStart + atAllText.length());
                } else {
                    atAllMentionBlock.setTitle(atAllText);
                    atAllMentionBlock.setStart(selectionStart - 1);
                    atAllMentionBlock.setEnd(selectionStart + atAllText.length());
                }
                // Inserting at the cursor makes the block's end equal the caret position after
                // insertion, which is what onKey checks.
                rongExtension.getInputEditText().getEditableText().insert(selectionStart, atAllText);
                rongExtension.showSoftInput();

            } else {
                RongMentionManager.getInstance().mentionMember(selectedMember);
            }

        }
    }

    class AtAllMentionBlock {
        private String title;
        private int start;
        private int end;

        public AtAllMentionBlock(String title, int start, int end) {
            this.title = title;
            this.start = start;
            this.end = end;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Backspace right after "@all " removes the whole mention at once
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) v;
            int selectionStart = editText.getSelectionStart();
            if (null != atAllMentionBlock
                    && selectionStart == atAllMentionBlock.end) {
                // Deletes the title plus one character for the "@". With end 8 and a title of
                // length 4, characters 3..8 are removed and the caret moves to 3.
                int deltaCount = 1 + atAllMentionBlock.getTitle().length();
                int deleteStart = selectionStart - deltaCount;
                editText.getEditableText().delete(deleteStart, selectionStart);
                editText.setSelection(deleteStart);
                atAllMentionBlock = null;
            }
        }


        // Always passes the key on to the superclass, even after removing the span.
        return super.onKey(v, keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.Companion.unregister(this);
    }

    @Subscribe
    public void onMessageDelete(Event.MessageDeleteEvent event) {
        // Forwards delete events from the app bus to the base class handler, so removed messages
        // leave the list.
        onEventMainThread(event);
    }
}
