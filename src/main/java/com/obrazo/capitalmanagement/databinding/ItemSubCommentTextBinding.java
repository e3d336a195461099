/*
 * Gives typed access to item_sub_comment_text and its single TextView, tvContent, and declares no
 * variables, so callers set the text directly. The static methods inflate the layout or wrap an
 * existing view from it. Variants without a component use DataBindingUtil.getDefaultComponent()
 * and end in inflateInternal or ViewDataBinding.bind.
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
 * A reply line under a comment; the root is the text view itself.
 */
public abstract class ItemSubCommentTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  /**
   * tvContent arrives already resolved. Because the field is final, the same TextView stays bound
   * for the life of the binding.
   */
  protected ItemSubCommentTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  @NonNull
  public static ItemSubCommentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With true and a non-null root, the line is added to root. With false, root is used only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubCommentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSubCommentTextBinding>inflateInternal(inflater, R.layout.item_sub_comment_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubCommentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubCommentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view without parent layout parameters.
    return ViewDataBinding.<ItemSubCommentTextBinding>inflateInternal(inflater, R.layout.item_sub_comment_text, null, false, component);
  }

  public static ItemSubCommentTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubCommentTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_sub_comment_text inflation, which here is the TextView
    // itself.
    return (ItemSubCommentTextBinding)bind(component, view, R.layout.item_sub_comment_text);
  }
}
