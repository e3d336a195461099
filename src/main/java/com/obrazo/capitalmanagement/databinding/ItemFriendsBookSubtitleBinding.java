/*
 * Gives typed access to the item_friends_book_subtitle layout. The inflate methods create the view
 * and its binding together, and the bind methods attach a binding to a view already inflated from
 * that layout. Each variant without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and calls its fuller counterpart. Every path therefore
 * ends in inflateInternal or ViewDataBinding.bind with the same layout id.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

/**
 * A subtitle row whose root is the text view itself; no views or variables are bound.
 */
public abstract class ItemFriendsBookSubtitleBinding extends ViewDataBinding {
  /**
   * No view fields are exposed, so the constructor only forwards the component, the root and the
   * observed-field count to ViewDataBinding.
   */
  protected ItemFriendsBookSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFriendsBookSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true with a non-null root adds the new view to root.
    // With false, root only supplies layout parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFriendsBookSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFriendsBookSubtitleBinding>inflateInternal(inflater, R.layout.item_friends_book_subtitle, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFriendsBookSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFriendsBookSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ItemFriendsBookSubtitleBinding>inflateInternal(inflater, R.layout.item_friends_book_subtitle, null, false, component);
  }

  public static ItemFriendsBookSubtitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFriendsBookSubtitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_friends_book_subtitle inflation. The cast relies on the
    // binding found for that layout id being of this type.
    return (ItemFriendsBookSubtitleBinding)bind(component, view, R.layout.item_friends_book_subtitle);
  }
}
