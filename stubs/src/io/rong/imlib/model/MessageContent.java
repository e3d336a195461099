// Stand-in for RongCloud IMLib (not served by any registry): the base of every message body.
// A type is named by its MessageTag; encode() gives the body sent through the IM server, and a
// constructor taking those bytes reads it back. Burn-after-reading and @-mentions travel beside
// the body and apply to any type.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    private boolean destruct;
    private long destructTime;
    private MentionedInfo mentionedInfo;
    private UserInfo userInfo;

    public abstract byte[] encode();

    /** Whether the message burns after reading. */
    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    /** Seconds the message stays after being read; a positive value makes it burn after reading. */
    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
        if (destructTime > 0) destruct = true;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /** The sender's name and portrait, when the sender attached them. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
