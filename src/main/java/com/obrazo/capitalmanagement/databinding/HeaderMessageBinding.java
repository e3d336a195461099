/*
 * Exposes fifteen views of the header_message layout as typed fields, together with five @Bindable
 * variables: a ClickPresenter, three Integer unread counts and a Boolean address-book flag. Each
 * variable has an abstract setter for a concrete binding to implement. Its getter returns only the
 * protected field, so the getter reflects a value only once an implementation has assigned that
 * field. The static inflate and bind factories fall back to DataBindingUtil.getDefaultComponent()
 * and pass the header_message layout id to ViewDataBinding. The view fields are final and are
 * filled only by the protected constructor.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.brivilin.ultra.custom.DrawableTextView;

public abstract class HeaderMessageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAddressBook;

  @NonNull
  public final FrameLayout flAddressBookHint;

  @NonNull
  public final FrameLayout flInteractiveMessage;

  @NonNull
  public final FrameLayout flNewFriends;

  @NonNull
  public final FrameLayout flSystemMessage;

  @NonNull
  public final ImageButton ibCloseHint;

  /**
   * Typed as a plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View tvAddressBookUnread;

  @NonNull
  public final TextView tvAdvisoryMessageUnread;

  @NonNull
  public final TextView tvCardMessageUnread;

  /**
   * DrawableTextView is a custom TextView type. Callers can use only its API on this field.
   */
  @NonNull
  public final DrawableTextView tvChatFinancing;

  @NonNull
  public final DrawableTextView tvChatIPO;

  @NonNull
  public final DrawableTextView tvChatMAndA;

  @NonNull
  public final DrawableTextView tvChatOther;

  @NonNull
  public final TextView tvNewFriendsMessageUnread;

  /**
   * Despite the tv prefix, this field is typed as a FrameLayout.
   */
  @NonNull
  public final FrameLayout tvSearch;

  @Bindable
  protected ClickPresenter mPresenter;

  /**
   * This is a boxed, nullable Integer. Unboxing a null count into an int throws
   * NullPointerException.
   */
  @Bindable
  protected Integer mInteractiveMessageUnReadCount;

  @Bindable
  protected Integer mNewFriendsMessageUnReadCount;

  @Bindable
  protected Integer mSystemMessageUnReadCount;

  /**
   * A Boolean rather than a boolean, so null is a third state, separate from false.
   */
  @Bindable
  protected Boolean mAddressBookUnread;

  /**
   * The fifteen views follow field declaration order. Many share a type (five FrameLayouts, four
   * DrawableTextViews), so passing them out of order would mis-assign them without any error.
   */
  protected HeaderMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAddressBook, FrameLayout flAddressBookHint, FrameLayout flInteractiveMessage,
      FrameLayout flNewFriends, FrameLayout flSystemMessage, ImageButton ibCloseHint,
      View tvAddressBookUnread, TextView tvAdvisoryMessageUnread, TextView tvCardMessageUnread,
      DrawableTextView tvChatFinancing, DrawableTextView tvChatIPO, DrawableTextView tvChatMAndA,
      DrawableTextView tvChatOther, TextView tvNewFriendsMessageUnread, FrameLayout tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAddressBook = flAddressBook;
    this.flAddressBookHint = flAddressBookHint;
    this.flInteractiveMessage = flInteractiveMessage;
    this.flNewFriends = flNewFriends;
    this.flSystemMessage = flSystemMessage;
    this.ibCloseHint = ibCloseHint;
    this.tvAddressBookUnread = tvAddressBookUnread;
    this.tvAdvisoryMessageUnread = tvAdvisoryMessageUnread;
    this.tvCardMessageUnread = tvCardMessageUnread;
    this.tvChatFinancing = tvChatFinancing;
    this.tvChatIPO = tvChatIPO;
    this.tvChatMAndA = tvChatMAndA;
    this.tvChatOther = tvChatOther;
    this.tvNewFriendsMessageUnread = tvNewFriendsMessageUnread;
    this.tvSearch = tvSearch;
  }

  /**
   * getPresenter reads mPresenter, so an implementation must store the argument there for the
   * getter to reflect it.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setInteractiveMessageUnReadCount(
      @Nullable Integer interactiveMessageUnReadCount);

  public Integer getInteractiveMessageUnReadCount() {
    // Returns null until a setter stores a value.
    return mInteractiveMessageUnReadCount;
  }

  public abstract void setNewFriendsMessageUnReadCount(
      @Nullable Integer newFriendsMessageUnReadCount);

  public Integer getNewFriendsMessageUnReadCount() {
    return mNewFriendsMessageUnReadCount;
  }

  public abstract void setSystemMessageUnReadCount(@Nullable Integer systemMessageUnReadCount);

  public Integer getSystemMessageUnReadCount() {
    return mSystemMessageUnReadCount;
  }

  /**
   * Accepts null, and getAddressBookUnread then returns null rather than false.
   */
  public abstract void setAddressBookUnread(@Nullable Boolean addressBookUnread);

  public Boolean getAddressBookUnread() {
    return mAddressBookUnread;
  }

  @NonNull
  public static HeaderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the inflated layout is added to root or only
    // takes layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the header_message layout id.
    return ViewDataBinding.<HeaderMessageBinding>inflateInternal(inflater, R.layout.header_message, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add getRoot() to a container.
    return ViewDataBinding.<HeaderMessageBinding>inflateInternal(inflater, R.layout.header_message, null, false, component);
  }

  public static HeaderMessageBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an inflated header_message layout.
    return (HeaderMessageBinding)bind(component, view, R.layout.header_message);
  }
}
