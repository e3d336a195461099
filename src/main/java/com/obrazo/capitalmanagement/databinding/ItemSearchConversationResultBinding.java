/*
 * Declares the binding for the item_search_conversation_result row: an avatar image, a name text
 * and a details text, plus a SearchConversationModel item with a getter and an abstract setter.
 * The static inflate methods create the row from that layout, and bind attaches a binding to a row
 * view that already exists. Every path goes through ViewDataBinding keyed by the layout resource,
 * and the overloads without a component fall back to the default DataBindingComponent.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.im.model.SearchConversationModel;

public abstract class ItemSearchConversationResultBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected SearchConversationModel mItem;

  /**
   * The three views are handed in already located, so they are final and non-null for the life of
   * the binding.
   */
  protected ItemSearchConversationResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView sdvAvatar, TextView tvDetails, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sdvAvatar = sdvAvatar;
    this.tvDetails = tvDetails;
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable SearchConversationModel Item);

  @Nullable
  public SearchConversationModel getItem() {
    return mItem;
  }

  /**
   * With attachToRoot true the row is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemSearchConversationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchConversationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchConversationResultBinding>inflateInternal(inflater, R.layout.item_search_conversation_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchConversationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchConversationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached.
    return ViewDataBinding.<ItemSearchConversationResultBinding>inflateInternal(inflater, R.layout.item_search_conversation_result, null, false, component);
  }

  public static ItemSearchConversationResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchConversationResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by item_search_conversation_result, so the view must come from that
    // layout for the cast to hold.
    return (ItemSearchConversationResultBinding)bind(component, view, R.layout.item_search_conversation_result);
  }
}
