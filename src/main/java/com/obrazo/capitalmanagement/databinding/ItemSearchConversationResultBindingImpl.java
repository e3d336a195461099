/*
 * Binds a SearchConversationModel to a search result row: the portrait URL goes to the avatar
 * through loadImage and the name goes to tvName. The details view is located and kept in a field,
 * but this binding never writes to it. setItem sets bit 0x1 and requests a rebind; invalidateAll
 * sets the full-rebind bit 0x2. executeBindings takes and clears the bits under the lock, and
 * either bit makes it refresh both the avatar and the name.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrazo.capitalmanagement.R;

public class ItemSearchConversationResultBindingImpl extends ItemSearchConversationResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Registers R.id.tv_details for slot 3, so mapBindings finds that view by its id rather
        // than by a tag.
        sViewsWithIds.put(R.id.tv_details, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemSearchConversationResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the avatar, 2 the name, 3 the details text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchConversationResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Only the views located by tag have their tags cleared; tvDetails, located by id, is left
        // as it is.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvAvatar.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the next executeBindings refreshes both the
                // avatar and the name.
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.obrazo.capitalmanagement.im.model.SearchConversationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.obrazo.capitalmanagement.im.model.SearchConversationModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock so a setItem arriving mid-bind triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrazo.capitalmanagement.im.model.SearchConversationModel item = mItem;
        java.lang.String itemPortraitUrl = null;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves both strings null, so loadImage receives null and the name
                // text is set to null.
                if (item != null) {
                    // read item.portraitUrl
                    itemPortraitUrl = item.getPortraitUrl();
                    // read item.name
                    itemName = item.getName();
                }
        }
        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 = 1, so both views update.
        if ((dirtyFlags & 0x3L) != 0) {

                com.obrazo.capitalmanagement.common.adapter.DataBindingAdapter.loadImage(this.sdvAvatar, itemPortraitUrl);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
