/*
 * Declares the view fields and the two bindable variables of the common_conversation_title_bar
 * layout, plus static inflate and bind entry points for it. Callers hand it a ClickPresenter and
 * an isPrivate flag through the abstract setters. The subclass stores them in mPresenter and
 * mIsPrivate, marks them dirty and later applies them to the views. The getters here only read
 * back the stored values.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class CommonConversationTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final ImageView ivMosaicTitle;

  @NonNull
  public final Space spStart;

  @NonNull
  public final TextView tvAcquaintanceRadar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written only by the subclass's setPresenter and null until then. A null presenter leaves the
   * buttons and the tvAcquaintanceRadar label without click listeners.
   */
  @Bindable
  protected ClickPresenter mPresenter;

  /**
   * Boxed, so it can be null; a null value is treated as false when visibility is bound.
   */
  @Bindable
  protected Boolean mIsPrivate;

  /**
   * The subclass passes 0 for _localFieldCount because neither variable is an observable object
   * the binding listens to.
   */
  protected CommonConversationTitleBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton ibBack, ImageButton ibRight, ImageView ivMosaicTitle,
      Space spStart, TextView tvAcquaintanceRadar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibBack = ibBack;
    this.ibRight = ibRight;
    this.ivMosaicTitle = ivMosaicTitle;
    this.spStart = spStart;
    this.tvAcquaintanceRadar = tvAcquaintanceRadar;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the presenter and request a rebind. getPresenter returns what was
   * stored, even before the views have been updated.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setIsPrivate(@Nullable Boolean isPrivate);

  @Nullable
  public Boolean getIsPrivate() {
    return mIsPrivate;
  }

  @NonNull
  public static CommonConversationTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonConversationTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates common_conversation_title_bar into root, attaching only when attachToRoot is true,
    // and returns the binding created for that layout id.
    return ViewDataBinding.<CommonConversationTitleBarBinding>inflateInternal(inflater, R.layout.common_conversation_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonConversationTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonConversationTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the bar is inflated detached and needs to be added to a container by
    // the caller.
    return ViewDataBinding.<CommonConversationTitleBarBinding>inflateInternal(inflater, R.layout.common_conversation_title_bar, null, false, component);
  }

  @NonNull
  public static CommonConversationTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonConversationTitleBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated common_conversation_title_bar layout for the cast to
    // hold.
    return (CommonConversationTitleBarBinding)bind(component, view, R.layout.common_conversation_title_bar);
  }
}
