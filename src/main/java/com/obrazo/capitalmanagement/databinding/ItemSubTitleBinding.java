/*
 * Gives typed access to item_sub_title and its single TextView, tvTitle, with no variables, so the
 * title text is set by the caller. The inflate methods create the view and binding together, and
 * the bind methods wrap an existing view. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() before delegating.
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

import com.obrazo.capitalmanagement.R;

/**
 * A subtitle row whose root is the text view itself.
 */
public abstract class ItemSubTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * The resolved TextView is stored in a final field and stays bound for the life of the binding.
   */
  protected ItemSubTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the row to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSubTitleBinding>inflateInternal(inflater, R.layout.item_sub_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached row without parent layout parameters.
    return ViewDataBinding.<ItemSubTitleBinding>inflateInternal(inflater, R.layout.item_sub_title, null, false, component);
  }

  public static ItemSubTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an item_sub_title inflation, that is, the TextView
    // itself.
    return (ItemSubTitleBinding)bind(component, view, R.layout.item_sub_title);
  }
}
