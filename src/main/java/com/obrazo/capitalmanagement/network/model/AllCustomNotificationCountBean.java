/*
 * Holds two notification counters, for comments and for new friends, plus a total derived from
 * them.
 */
package com.obrazo.capitalmanagement.network.model;

public class AllCustomNotificationCountBean {
    private int commentCount;
    private int newFriendsCount;


    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getNewFriendsCount() {
        return newFriendsCount;
    }

    public void setNewFriendsCount(int newFriendsCount) {
        this.newFriendsCount = newFriendsCount;
    }

    /**
     * Computed on each call, so it follows the setters. For example, 3 comments and 2 new friends
     * give 5.
     */
    public int getTotalCount() {
        return commentCount + newFriendsCount;
    }
}
