/*
 * Exposes the five views of the dialog_comment layout (an EditText, an ImageButton, a
 * ConstraintLayout and two TextViews) together with a ClickPresenter variable. The views are fixed
 * at construction by a concrete subclass. setPresenter is left abstract for that subclass, and
 * getPresenter returns the value last stored, which is null before any call. inflate and bind
 * produce the binding from a new or existing view tree.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class DialogCommentBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ConstraintLayout rlComment;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSend;

  @Bindable
  protected ClickPresenter mPresenter;

  protected DialogCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etInput, ImageButton ibClose, ConstraintLayout rlComment, TextView tvCount,
      TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.ibClose = ibClose;
    this.rlComment = rlComment;
    this.tvCount = tvCount;
    this.tvSend = tvSend;
  }

  /**
   * Callers set the presenter after inflate or bind, because neither of those supplies one.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses R.layout.dialog_comment. With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<DialogCommentBinding>inflateInternal(inflater, R.layout.dialog_comment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a tree with no parent, which the caller must place itself.
    return ViewDataBinding.<DialogCommentBinding>inflateInternal(inflater, R.layout.dialog_comment, null, false, component);
  }

  public static DialogCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the superclass result, so the view must come from dialog_comment.
    return (DialogCommentBinding)bind(component, view, R.layout.dialog_comment);
  }
}
