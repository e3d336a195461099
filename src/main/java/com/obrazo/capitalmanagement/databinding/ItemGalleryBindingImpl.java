/*
 * Binds one gallery entry, a MediaInfo, to a frame that holds a thumbnail view and a play icon.
 * setItem, or setVariable with the item id, stores the item, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the instance lock, reads the
 * thumbnail URI and media type from the item, and pushes them to the two views. The play icon is
 * shown only when the media type is 1. invalidateAll forces a full rebind, and the constructor
 * calls it so the first pass fills every view.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemGalleryBindingImpl extends ItemGalleryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 is the root frame, 1 the thumbnail, 2 the play icon;
        // with no include or id tables, each view is located by its layout tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );
        // The tags used to locate the views are cleared once the views are held in fields.
        this.ivPlay.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvPhoto.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flag value with the single full-rebind bit and schedules
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it lies inside the 0x3 mask that executeBindings
                // tests, so both views are refreshed.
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
            setItem((com.obrazo.capitalmanagement.im.model.MediaInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.obrazo.capitalmanagement.im.model.MediaInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any full-rebind bit that is already pending.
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
        // Copying then clearing under the lock means a setItem that arrives during the bind sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemMediaTypeInt1ViewVISIBLEViewGONE = 0;
        android.net.Uri itemGetThumbUri = null;
        com.obrazo.capitalmanagement.im.model.MediaInfo item = mItem;
        boolean itemMediaTypeInt1 = false;
        int itemMediaType = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null item the URI stays null and mediaType stays 0, so the play icon
                    // becomes GONE and loadImage receives null.
                    if (item != null) {
                        // read item.thumbUri
                        itemGetThumbUri = item.getThumbUri();
                        // read item.mediaType
                        itemMediaType = item.getMediaType();
                    }


                    // read item.mediaType == 1
                    itemMediaTypeInt1 = (itemMediaType) == (1);
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemMediaTypeInt1) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read item.mediaType == 1 ? View.VISIBLE : View.GONE
                itemMediaTypeInt1ViewVISIBLEViewGONE = ((itemMediaTypeInt1) ? (0x0) : (0x8));
        }
        // After setItem the flags are 0x1, and 0x1 & 0x3 = 1, so both views update; after
        // invalidateAll, 0x2 & 0x3 = 2 does the same.
        if ((dirtyFlags & 0x3L) != 0) {

                this.ivPlay.setVisibility(itemMediaTypeInt1ViewVISIBLEViewGONE);
                com.obrazo.capitalmanagement.common.adapter.DataBindingAdapter.loadImage(this.sdvPhoto, itemGetThumbUri);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.mediaType == 1 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.mediaType == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
