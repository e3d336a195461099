/*
 * Wraps a chat Message with its sender's name and avatar for a message-history list, and places it
 * in a sticky-header section by sent time when it is built. The section title labels the group and
 * the id identifies it. File name, file size and display date are read from the wrapped message on
 * each call.
 */
package com.obrazo.capitalmanagement.network.model;

import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.utlis.FileUtil;
import com.brivilin.ultra.utils.DateUtils;

import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

public class MessageHistoryBean {
    private Message message;
    private String userName;
    private String avatar;
    private String stickyHeaderTitle;
    private long stickyHeaderId;

    public MessageHistoryBean(Message message, String userName, String avatar) {
        this.message = message;
        this.userName = userName;
        this.avatar = avatar;

        // This week is tested first, so a message from this week that also falls in this month
        // goes to the week section with id 1. Other messages from this month get id 2.
        if (DateUtils.isThisWeek(message.getSentTime())) {
            stickyHeaderTitle = App.Companion.getAppContext().getString(R.string.this_week);
            stickyHeaderId = 1;
        } else if (DateUtils.isThisMonth(message.getSentTime())) {
            stickyHeaderTitle = App.Companion.getAppContext().getString(R.string.this_month);
            stickyHeaderId = 2;
        } else {
            // Older messages get one section per month. The yyyy/MM title is parsed as the id with
            // the slash removed, giving yyyyMM, which for four-digit years cannot clash with 1 or
            // 2.
            stickyHeaderTitle = DateUtils.formatDate(message.getSentTime(), "yyyy/MM");

            stickyHeaderId = Long.parseLong(stickyHeaderTitle.replace("/", ""));
        }
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStickyHeaderTitle() {
        return stickyHeaderTitle;
    }

    public void setStickyHeaderTitle(String stickyHeaderTitle) {
        this.stickyHeaderTitle = stickyHeaderTitle;
    }

    public long getStickyHeaderId() {
        return stickyHeaderId;
    }

    public void setStickyHeaderId(long stickyHeaderId) {
        this.stickyHeaderId = stickyHeaderId;
    }

    /**
     * Returns an empty string rather than null when the content is not a FileMessage; getFileSize
     * does the same.
     */
    public String getFileName() {
        if (message.getContent() instanceof FileMessage)
            return ((FileMessage) message.getContent()).getName();
        return "";
    }

    public String getFileSize() {
        if (message.getContent() instanceof FileMessage)
            return FileUtil.formatFileSizeToString(((FileMessage) message.getContent()).getSize());
        return "";
    }

    public String getDate() {
        // Formatted by RongDateUtils on every call, so the text is not cached in the bean.
        return RongDateUtils.getConversationFormatDate(message.getSentTime(), App.Companion.getAppContext());
    }


}
