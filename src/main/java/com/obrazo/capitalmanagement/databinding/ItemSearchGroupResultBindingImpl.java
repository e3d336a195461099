/*
 * Binds a SearchGroupMember to a search result row, setting only the avatar from the member's
 * group entity portrait URI. The name and details views are located by id and kept in fields, but
 * this binding never writes to them. setItem sets bit 0x1 and requests a rebind; invalidateAll
 * sets the full-rebind bit 0x2. executeBindings takes and clears the bits under the lock, and
 * either bit reloads the avatar.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrazo.capitalmanagement.R;

public class ItemSearchGroupResultBindingImpl extends ItemSearchGroupResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both text views are mapped by id, to slots 2 and 3, so mapBindings finds them without
        // layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_details, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemSearchGroupResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the avatar, 2 the name, 3 the details text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchGroupResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The avatar is the only child located by tag, so it is the only child whose tag is
        // cleared.
        this.sdvAvatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the next executeBindings reloads the avatar.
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
            setItem((com.obrazo.capitalmanagement.db.entity.SearchGroupMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.obrazo.capitalmanagement.db.entity.SearchGroupMember Item) {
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
        com.obrazo.capitalmanagement.db.entity.SearchGroupMember item = mItem;
        java.lang.String itemGroupEntityPortraitUri = null;
        com.obrazo.capitalmanagement.db.entity.GroupInfo itemGetGroupEntity = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null item or a null group entity both leave the URI null, so loadImage then
                // receives null.
                if (item != null) {
                    // read item.groupEntity
                    itemGetGroupEntity = item.getGroupEntity();
                }
                if (itemGetGroupEntity != null) {
                    // read item.groupEntity.portraitUri
                    itemGroupEntityPortraitUri = itemGetGroupEntity.getPortraitUri();
                }
        }
        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 = 1, so the avatar reloads.
        if ((dirtyFlags & 0x3L) != 0) {

                com.obrazo.capitalmanagement.common.adapter.DataBindingAdapter.loadImage(this.sdvAvatar, itemGroupEntityPortraitUri);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
