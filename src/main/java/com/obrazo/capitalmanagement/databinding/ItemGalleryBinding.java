/*
 * Binds item_gallery to an ImageView, ivPlay, and a SimpleDraweeView, sdvPhoto, and carries one
 * bindable MediaInfo variable named item. Callers inflate the layout or bind an existing view
 * through the static factories, then pass a MediaInfo to setItem. getItem returns whatever was
 * last stored in mItem. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and end in inflateInternal or ViewDataBinding.bind with
 * R.layout.item_gallery.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.im.model.MediaInfo;

/**
 * A cell of the photo and video grid: the thumbnail and, for a video, the play icon.
 * Both are bound from item.
 */
public abstract class ItemGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SimpleDraweeView sdvPhoto;

  @Bindable
  protected MediaInfo mItem;

  /**
   * The two views arrive already resolved from the inflated tree, and because the fields are final
   * they stay fixed for the life of the binding.
   */
  protected ItemGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay,
      SimpleDraweeView sdvPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.sdvPhoto = sdvPhoto;
  }

  /**
   * Abstract here, so the concrete binding supplies the body that stores the item.
   */
  public abstract void setItem(@Nullable MediaInfo item);

  @Nullable
  public MediaInfo getItem() {
    // Returns null before any setItem call, and null again after setItem(null).
    return mItem;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the cell
    // itself. With true and a non-null root, the cell is added at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGalleryBinding>inflateInternal(inflater, R.layout.item_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the cell is created detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemGalleryBinding>inflateInternal(inflater, R.layout.item_gallery, null, false, component);
  }

  public static ItemGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from item_gallery. The cast assumes the binding found for
    // that layout id is of this type.
    return (ItemGalleryBinding)bind(component, view, R.layout.item_gallery);
  }
}
