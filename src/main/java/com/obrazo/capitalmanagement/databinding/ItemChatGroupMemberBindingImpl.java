/*
 * Binds a SelectionGroupMemberBean into a member row: its select flag drives the checkbox, and its
 * group member info supplies the nickname and the avatar URI. setItem and invalidateAll set bits
 * in mDirtyFlags under a lock and request a rebind. executeBindings takes and clears the bits,
 * walks item then groupMemberInfo with null checks and writes all three views together.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemChatGroupMemberBindingImpl extends ItemChatGroupMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found through its binding tag and none by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Four slots: root 0, avatar 1, nickname 2 and checkbox 3.
     */
    public ItemChatGroupMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChatGroupMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 comes first because the parent's first parameter is the checkbox.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags mapBindings used to find each view.
        this.cbCheck.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvAvatar.setTag(null);
        this.tvNickname.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 & 0x3 is non-zero, so the next pass rewrites all three views even when no item was ever
     * set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id matches notifyPropertyChanged in setItem. Other ids return false.
        if (BR.item == variableId) {
            setItem((com.obrazo.capitalmanagement.network.model.SelectionGroupMemberBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and notifies BR.item; the row updates only when executeBindings runs.
     */
    @Override
    public void setItem(@Nullable com.obrazo.capitalmanagement.network.model.SelectionGroupMemberBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so nothing is observed and false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a setItem during this pass triggers another
     * pass instead of being dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a missing item: unchecked box and null nickname and avatar URI.
        java.lang.String portraitUri = null;
        com.obrazo.capitalmanagement.network.model.SelectionGroupMemberBean item = mItem;
        boolean itemSelect = false;
        com.obrazo.capitalmanagement.db.entity.GroupMemberInfo groupMemberInfo = null;
        java.lang.String nickName = null;

        // Mask 0x3 is the item bit 0x1 plus the invalidate bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // Either a null item or a null groupMemberInfo leaves nickName and portraitUri
                // null; only a null item also leaves the box unchecked.
                if (item != null) {
                    // read item.select
                    itemSelect = item.isSelect();
                    // read item.groupMemberInfo
                    groupMemberInfo = item.getGroupMemberInfo();
                }


                if (groupMemberInfo != null) {
                    // read groupMemberInfo.nickName
                    nickName = groupMemberInfo.getNickName();
                    // read groupMemberInfo.portraitUri
                    portraitUri = groupMemberInfo.getPortraitUri();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // CompoundButtonBindingAdapter.setChecked calls setChecked only when the state
            // differs, so rebinding the same value fires no checked-change event.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbCheck, itemSelect);
            // The avatar URI goes to the app's loadImage helper, which also receives null when the
            // member info is missing.
            com.obrazo.capitalmanagement.common.adapter.DataBindingAdapter.loadImage(this.sdvAvatar, portraitUri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, nickName);
        }
    }
    // dirty flags: 0x1L item, 0x2L invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
