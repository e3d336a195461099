// Stand-in for RongCloud IMKit (not served by any registry): @-mentions in the input bar. Typing
// "@" in a group asks the app's listener (which may open a member chooser); mentionMember puts
// the chosen member's name after the "@"; onSendButtonClick turns the names still in the text
// into the message's MentionedInfo.
package io.rong.imkit.mention;

import android.text.Editable;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {

    public interface IMentionedInputListener {
        /** "@" was typed; true when the app takes over (e.g. opens a member chooser). */
        boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
    }

    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener listener;
    private EditText input;
    private final List<UserInfo> mentioned = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    /** The input bar of the conversation on screen (set by RongExtension). */
    public void attach(EditText input) {
        if (this.input != input) mentioned.clear();
        this.input = input;
    }

    /** Called by the input bar when "@" is typed. */
    public boolean onMentionTyped(Conversation.ConversationType type, String targetId) {
        return type == Conversation.ConversationType.GROUP && listener != null && listener.onMentionedInput(type, targetId);
    }

    public void mentionMember(UserInfo userInfo) {
        if (input == null || userInfo == null || userInfo.getName() == null) return;
        Editable text = input.getEditableText();
        int cursor = Math.max(0, input.getSelectionStart());
        String name = userInfo.getName() + " ";
        text.insert(cursor, name);
        mentioned.add(userInfo);
    }

    /** The mentions of the text being sent (null when none), and forgets them. */
    public MentionedInfo onSendButtonClick() {
        String text = input == null ? "" : input.getText().toString();
        List<String> ids = new ArrayList<>();
        for (UserInfo user : mentioned) {
            if (text.contains("@" + user.getName()) && !ids.contains(user.getUserId())) ids.add(user.getUserId());
        }
        mentioned.clear();
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
    }
}
