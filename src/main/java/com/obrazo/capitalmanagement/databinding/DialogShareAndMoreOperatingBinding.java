/*
 * Declares the typed binding for the dialog_share_and_more_operating layout. It exposes five
 * CardViews, a block TextView and a cancel TextView. It also holds two layout variables: a Boolean
 * that decides whether the block row shows, and a ClickPresenter that receives clicks. Callers set
 * the variables through the abstract setters, which the concrete subclass implements so that they
 * schedule a rebind. The getters return the last stored value. All the static inflate and bind
 * overloads resolve to this one layout id.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class DialogShareAndMoreOperatingBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvQq;

  @NonNull
  public final CardView cvQzone;

  @NonNull
  public final CardView cvSina;

  @NonNull
  public final CardView cvWechat;

  @NonNull
  public final CardView cvWechatMoment;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvCancel;

  /**
   * Nullable Boolean. A null value is bound the same way as false, which hides the block views.
   */
  @Bindable
  protected Boolean mShowBlock;

  /**
   * When null, the next rebind leaves every clickable view in this layout without a click
   * listener.
   */
  @Bindable
  protected ClickPresenter mPresenter;

  protected DialogShareAndMoreOperatingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvQq, CardView cvQzone, CardView cvSina, CardView cvWechat,
      CardView cvWechatMoment, TextView tvBlock, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvQq = cvQq;
    this.cvQzone = cvQzone;
    this.cvSina = cvSina;
    this.cvWechat = cvWechat;
    this.cvWechatMoment = cvWechatMoment;
    this.tvBlock = tvBlock;
    this.tvCancel = tvCancel;
  }

  /**
   * Implementations store the value and mark it dirty. The views change on the next rebind, not
   * inside this call.
   */
  public abstract void setShowBlock(@Nullable Boolean showBlock);

  @Nullable
  public Boolean getShowBlock() {
    return mShowBlock;
  }

  /**
   * Same contract as setShowBlock: store the value, flag it, and defer the view update to the
   * rebind.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  public static DialogShareAndMoreOperatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareAndMoreOperatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<DialogShareAndMoreOperatingBinding>inflateInternal(inflater, R.layout.dialog_share_and_more_operating, root, attachToRoot, component);
  }

  public static DialogShareAndMoreOperatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareAndMoreOperatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no parent layout parameters.
    return ViewDataBinding.<DialogShareAndMoreOperatingBinding>inflateInternal(inflater, R.layout.dialog_share_and_more_operating, null, false, component);
  }

  public static DialogShareAndMoreOperatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareAndMoreOperatingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view tree was inflated from dialog_share_and_more_operating.
    return (DialogShareAndMoreOperatingBinding)bind(component, view, R.layout.dialog_share_and_more_operating);
  }
}
