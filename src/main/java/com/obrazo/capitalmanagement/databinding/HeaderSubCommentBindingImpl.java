/*
 * Binds a comment bean into a comment header layout: avatar, name, date, expandable content, an
 * expert-domains line and three badge icons whose visibility follows the bean's flags. The public
 * constructor gathers the layout's views into a 13-slot array. The private constructor hands those
 * views to the parent's fields, clears their tags and marks everything dirty. setComment and
 * invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings then
 * takes and clears those bits, reads the bean once and pushes every derived value to the views in
 * one pass.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public class HeaderSubCommentBindingImpl extends HeaderSubCommentBinding {

    /**
     * There are no included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots for the four views located by id alone (slots 9 to 12); slots 1
     * to 8 are the expression-bound views found through their tags, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_uploader_tip, 9);
        sViewsWithIds.put(R.id.tips_margin, 10);
        sViewsWithIds.put(R.id.tv_reply, 11);
        sViewsWithIds.put(R.id.tv_more, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The count 13 has to exceed the highest slot index in use, which is 12.
     */
    public HeaderSubCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The casts have to follow the parent constructor's parameter order, not slot order: slot 3
     * comes first, and the Space at slot 10 comes fifth.
     */
    private HeaderSubCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.Space) bindings[10]
            , (com.ctetin.expandabletextviewlibrary.ExpandableTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to find each expression-bound view, so those views
        // carry no binding tag afterward.
        this.ivCertificated.setTag(null);
        this.ivExpert.setTag(null);
        this.ivVip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvAvatar.setTag(null);
        this.tvContent.setTag(null);
        this.tvDate.setTag(null);
        this.tvName.setTag(null);
        this.tvUserIntroduction.setTag(null);
        // Attaches this binding to the root view, then invalidateAll schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns the invalidate bit rather than OR-ing it, which also replaces the all-ones start
     * value; 0x4 & 0x5 is non-zero, so the next executeBindings refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the setters use; any non-zero value, including the
     * all-ones start value, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for the comment and uploaderUserId ids and false for any other id, so a
     * caller can tell whether this layout declares the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.comment == variableId) {
            setComment((com.obrazo.capitalmanagement.network.model.CommentBean) variable);
        }
        else if (BR.uploaderUserId == variableId) {
            setUploaderUserId((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and notifies observers of BR.comment before requesting a rebind; the views
     * themselves change only when executeBindings runs.
     */
    @Override
    public void setComment(@Nullable com.obrazo.capitalmanagement.network.model.CommentBean Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    public void setUploaderUserId(@Nullable java.lang.String UploaderUserId) {
        this.mUploaderUserId = UploaderUserId;
    }

    /**
     * The local field count passed to super is 0, so no observable fields are tracked and there is
     * never a change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Snapshots and clears mDirtyFlags inside the lock, then works on the local copy; a setComment
     * arriving during this pass sets a fresh bit and gets its own pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when comment is null: null strings and false flags, which end as
        // three GONE badges and a GONE introduction line.
        java.lang.String userHeadImage = null;
        com.obrazo.capitalmanagement.network.model.CommentBean comment = mComment;
        boolean identityCerficatied = false;
        java.lang.String createTime = null;
        java.lang.String expertDomainsString = null;
        java.lang.String expertDomains = null;
        int expertDomainsEmptyViewGONEViewVISIBLE = 0;
        int isMembershipViewVISIBLEViewGONE = 0;
        int identityCerficatiedViewVISIBLEViewGONE = 0;
        java.lang.String content = null;
        java.lang.String userName = null;
        boolean expertDomainsEmpty = false;
        boolean isMembership = false;
        boolean isExpert = false;
        int isExpertViewVISIBLEViewGONE = 0;

        // Mask 0x5 combines the comment bit 0x1 and the invalidate bit 0x4, so either a new bean
        // or invalidateAll leads to the reads and view writes below.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null bean every read is skipped and the defaults above remain.
                if (comment != null) {
                    // read comment.createTime
                    createTime = comment.getCreateTime();
                    // read comment.content
                    content = comment.getContent();
                    // read comment.expertDomainsString
                    expertDomainsString = comment.getExpertDomainsString();
                    // read comment.userHeadImage
                    userHeadImage = comment.getUserHeadImage();
                    // read comment.expertDomains
                    expertDomains = comment.getExpertDomains();
                    // read comment.userName
                    userName = comment.getUserName();
                    // read comment.identityCerficatied
                    identityCerficatied = comment.isIdentityCerficatied();
                    // isMembership() and isExpert() return 1 when set
                    isMembership = comment.isMembership() == 1;
                    isExpert = comment.isExpert() == 1;
                }
            // Records which way each flag went in the local dirtyFlags only; mDirtyFlags is
            // untouched and the view writes below test only the 0x5 bits.
            if ((dirtyFlags & 0x5L) != 0) {
                if(identityCerficatied) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TextUtils.isEmpty(comment.expertDomains)
                expertDomainsEmpty = android.text.TextUtils.isEmpty(expertDomains);
                // read identityCerficatied ? View.VISIBLE : View.GONE
                identityCerficatiedViewVISIBLEViewGONE = (identityCerficatied) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // TextUtils.isEmpty is true for null as well as empty text, so a bean whose
            // expertDomains is null gives expertDomainsEmpty true, bit 0x400 and a GONE
            // introduction line.
            if ((dirtyFlags & 0x5L) != 0) {
                if(expertDomainsEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Example: isMembership() returning 1 makes isMembership true, sets bit 0x40 and shows
            // ivVip; any other value, such as 0 or 2, hides it.
            if ((dirtyFlags & 0x5L) != 0) {
                if(isMembership) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(isExpert) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read isMembership ? View.VISIBLE : View.GONE
                isMembershipViewVISIBLEViewGONE = (isMembership) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read TextUtils.isEmpty(comment.expertDomains) ? View.GONE : View.VISIBLE
                expertDomainsEmptyViewGONEViewVISIBLE = (expertDomainsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read isExpert ? View.VISIBLE : View.GONE
                isExpertViewVISIBLEViewGONE = (isExpert) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // All nine view writes happen together under one check, so no single view is refreshed on
        // its own.
        if ((dirtyFlags & 0x5L) != 0) {

            this.ivCertificated.setVisibility(identityCerficatiedViewVISIBLEViewGONE);
            this.ivExpert.setVisibility(isExpertViewVISIBLEViewGONE);
            this.ivVip.setVisibility(isMembershipViewVISIBLEViewGONE);
            // Avatar and content go through the app's DataBindingAdapter helpers, which receive
            // null whenever the bean is null or lacks the value.
            com.obrazo.capitalmanagement.common.adapter.DataBindingAdapter.loadImage(this.sdvAvatar, userHeadImage);
            com.obrazo.capitalmanagement.common.adapter.DataBindingAdapter.setExpandableContent(this.tvContent, content);
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // text, so rebinding the same bean leaves these views as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, createTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserIntroduction, expertDomainsString);
            // Visibility here is decided by expertDomains, not by the expertDomainsString that the
            // same view displays.
            this.tvUserIntroduction.setVisibility(expertDomainsEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flags: 0x1L comment, 0x4L invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
