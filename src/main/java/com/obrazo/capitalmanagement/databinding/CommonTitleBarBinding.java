/*
 * Exposes the six views of the common_title_bar layout plus one bindable variable, a
 * ClickPresenter. A concrete subclass receives the views in its constructor and implements
 * setPresenter, which is where clicks on the bar get connected to the presenter. getPresenter only
 * reads back the stored value. inflate and bind create or attach the binding with the given
 * component or the default one.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

/**
 * The view fields are final and set once, while mPresenter changes only through setPresenter.
 */
public abstract class CommonTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final View dividerTitle;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ClickPresenter mPresenter;

  protected CommonTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerTitle, ImageButton ibBack, ImageButton ibRight, TextView tvFilter,
      TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerTitle = dividerTitle;
    this.ibBack = ibBack;
    this.ibRight = ibRight;
    this.tvFilter = tvFilter;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  /**
   * In the subclass shown, a null presenter leads to the click listeners being removed on the next
   * binding pass.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the tree from R.layout.common_title_bar. A presenter still has to be set before the
    // bar's clicks reach anything.
    return ViewDataBinding.<CommonTitleBarBinding>inflateInternal(inflater, R.layout.common_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the title bar with no parent, so the caller must add getRoot() to a container.
    return ViewDataBinding.<CommonTitleBarBinding>inflateInternal(inflater, R.layout.common_title_bar, null, false, component);
  }

  public static CommonTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the superclass result, so the view must come from common_title_bar.
    return (CommonTitleBarBinding)bind(component, view, R.layout.common_title_bar);
  }
}
