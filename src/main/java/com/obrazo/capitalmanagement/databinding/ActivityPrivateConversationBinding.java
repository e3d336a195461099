/*
 * Declares the views and the two variables of the activity_private_conversation layout, with the
 * setters left to a subclass. The subclass stores presenter and showAddFriendsBar, marks them
 * dirty and schedules a rebind. On rebind it passes the presenter to the add button and to the
 * included title bar, and shows or hides the add-friend bar. The inflate and bind overloads all
 * reach ViewDataBinding with that layout id, using DataBindingUtil's default component when none
 * is given.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

/**
 * Conversation screen: the included conversation title bar, the add-friend bar (shown while
 * showAddFriendsBar is true) with the other user's avatar and the add button, and the container of
 * the conversation. The presenter handles the clicks of the title bar and of the add button.
 */
public abstract class ActivityPrivateConversationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddFriend;

  @NonNull
  public final FrameLayout flConversation;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  /**
   * A binding of the included title bar layout rather than a view. The subclass forwards the
   * presenter and the lifecycle owner to it.
   */
  @NonNull
  public final CommonConversationTitleBarBinding titleBar;

  @Bindable
  protected ClickPresenter mPresenter;

  /**
   * Boxed, so it can be null before it is set. The subclass unboxes null as false, and the bar
   * stays gone.
   */
  @Bindable
  protected Boolean mShowAddFriendsBar;

  protected ActivityPrivateConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddFriend,
      FrameLayout flConversation,
      SimpleDraweeView sdvAvatar,
      CommonConversationTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddFriend = btnAddFriend;
    this.flConversation = flConversation;
    this.sdvAvatar = sdvAvatar;
    this.titleBar = titleBar;
  }

  /**
   * Implementations only store the value and schedule a rebind. The views change when the bindings
   * next execute.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setShowAddFriendsBar(@Nullable Boolean showAddFriendsBar);

  @Nullable
  public Boolean getShowAddFriendsBar() {
    return mShowAddFriendsBar;
  }

  @NonNull
  public static ActivityPrivateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot on to the inflater together with this layout id.
    return ViewDataBinding.<ActivityPrivateConversationBinding>inflateInternal(inflater, R.layout.activity_private_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivateConversationBinding>inflateInternal(inflater, R.layout.activity_private_conversation, null, false, component);
  }

  public static ActivityPrivateConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of an activity_private_conversation layout.
    return (ActivityPrivateConversationBinding)bind(component, view, R.layout.activity_private_conversation);
  }
}
