/*
 * Declares the typed binding for the activity_chat_details layout. It holds final fields for a
 * grid, three switches, the included title bar binding and seven text views. It also holds three
 * bindable variables: a click presenter, the conversation type and a secret-chat flag. Setters are
 * abstract so the concrete subclass can flag each change and schedule a rebind, and getters read
 * the protected fields directly. The inflate and bind factories resolve the layout by resource id
 * and pass DataBindingUtil's default component when none is given.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.brivilin.ultra.custom.SuperGridView;

import io.rong.imlib.model.Conversation;

public abstract class ActivityChatDetailsBinding extends ViewDataBinding {
  @NonNull
  public final SuperGridView gvUsers;

  @NonNull
  public final Switch swDoNotDisturb;

  @NonNull
  public final Switch swShowNickname;

  @NonNull
  public final Switch swTop;

  /**
   * This is the nested binding of the included title bar layout, not a plain view, so its widgets
   * and variables are reached through it.
   */
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final TextView tvBlack;

  @NonNull
  public final TextView tvCleanChatHistory;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvReport;

  @Bindable
  protected ClickPresenter mPresenter;

  @Bindable
  protected Conversation.ConversationType mConversationType;

  /**
   * This is a boxed Boolean that may be null; the subclass treats null as false when it unboxes
   * the flag.
   */
  @Bindable
  protected Boolean mIsSecretChat;

  /**
   * The subclass passes its mapped views positionally in this order, so reordering parameters
   * would assign the wrong widgets to fields of the same type.
   */
  protected ActivityChatDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperGridView gvUsers, Switch swDoNotDisturb, Switch swShowNickname, Switch swTop,
      CommonTitleBarBinding titleBar, TextView tvBlack, TextView tvCleanChatHistory,
      TextView tvDelete, TextView tvGroupName, TextView tvHistory, TextView tvNameTitle,
      TextView tvReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvUsers = gvUsers;
    this.swDoNotDisturb = swDoNotDisturb;
    this.swShowNickname = swShowNickname;
    this.swTop = swTop;
    this.titleBar = titleBar;
    this.tvBlack = tvBlack;
    this.tvCleanChatHistory = tvCleanChatHistory;
    this.tvDelete = tvDelete;
    this.tvGroupName = tvGroupName;
    this.tvHistory = tvHistory;
    this.tvNameTitle = tvNameTitle;
    this.tvReport = tvReport;
  }

  /**
   * This is implemented by the concrete binding, which stores the value and marks it dirty.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setConversationType(@Nullable Conversation.ConversationType conversationType);

  @Nullable
  public Conversation.ConversationType getConversationType() {
    return mConversationType;
  }

  public abstract void setIsSecretChat(@Nullable Boolean isSecretChat);

  @Nullable
  public Boolean getIsSecretChat() {
    return mIsSecretChat;
  }

  @NonNull
  public static ActivityChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivityChatDetailsBinding>inflateInternal(inflater, R.layout.activity_chat_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach give a detached view with no parent layout params.
    return ViewDataBinding.<ActivityChatDetailsBinding>inflateInternal(inflater, R.layout.activity_chat_details, null, false, component);
  }

  public static ActivityChatDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding registered for this layout id.
    return (ActivityChatDetailsBinding)bind(component, view, R.layout.activity_chat_details);
  }
}
