/*
 * Holds typed references to the four views of item_search_message_result and declares no
 * variables, so callers fill ivAvatar, tvName, tvDetails and tvTime directly. The static methods
 * either inflate the layout or wrap a view already inflated from it. Overloads without a component
 * use DataBindingUtil.getDefaultComponent() and delegate to their fuller counterparts.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;

/**
 * A chat-record search result: avatar, name, the matched text and its time.
 */
public abstract class ItemSearchMessageResultBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * The parameters follow the order ivAvatar, tvDetails, tvName, tvTime, and the values are
   * assigned by position. A caller that swaps two TextViews would put the name view into tvDetails
   * with no type error to catch it.
   */
  protected ItemSearchMessageResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivAvatar,
      TextView tvDetails,
      TextView tvName,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvDetails = tvDetails;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemSearchMessageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the row is added to root. With false, root only
    // provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchMessageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchMessageResultBinding>inflateInternal(inflater, R.layout.item_search_message_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchMessageResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchMessageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is built detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemSearchMessageResultBinding>inflateInternal(inflater, R.layout.item_search_message_result, null, false, component);
  }

  public static ItemSearchMessageResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchMessageResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_search_message_result inflation for the cast to hold.
    return (ItemSearchMessageResultBinding)bind(component, view, R.layout.item_search_message_result);
  }
}
