/*
 * Exposes the views of the header_my_vip layout as typed final fields and creates or wraps that
 * layout through the data binding library. The constructor only stores the eight views it is
 * handed, in the order its parameters list them, and a subclass finds them in the view tree and
 * passes them in. The inflate overloads go through inflateInternal with R.layout.header_my_vip.
 * The bind overloads cast the binding found for an existing view. Overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivilin.ultra.custom.SuperGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;

/**
 * Header of the member centre: the user, the membership state, the plan grid, the join button and
 * the agreement link.
 */
public abstract class HeaderMyVipBinding extends ViewDataBinding {
  @NonNull
  public final Button btnJoinMember;

  /**
   * SuperGridView comes from an outside library, and this class uses it only as a view type.
   */
  @NonNull
  public final SuperGridView gvAmount;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * This is a Fresco SimpleDraweeView, which shows an image it is given by URI through Fresco's
   * pipeline rather than a bitmap set directly.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPrerogativeCount;

  @NonNull
  public final TextView tvUsername;

  /**
   * Callers pass the views by position, so swapping two of the four TextView parameters would
   * still compile but would bind the wrong views.
   */
  protected HeaderMyVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnJoinMember,
      SuperGridView gvAmount,
      ImageView ivVipIcon,
      SimpleDraweeView sdvAvatar,
      TextView tvAgreement,
      TextView tvInfo,
      TextView tvPrerogativeCount,
      TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoinMember = btnJoinMember;
    this.gvAmount = gvAmount;
    this.ivVipIcon = ivVipIcon;
    this.sdvAvatar = sdvAvatar;
    this.tvAgreement = tvAgreement;
    this.tvInfo = tvInfo;
    this.tvPrerogativeCount = tvPrerogativeCount;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static HeaderMyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderMyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderMyVipBinding>inflateInternal(inflater, R.layout.header_my_vip, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderMyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderMyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<HeaderMyVipBinding>inflateInternal(inflater, R.layout.header_my_vip, null, false, component);
  }

  public static HeaderMyVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderMyVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a header_my_vip layout, since the layout id picks the
    // binding that is built.
    return (HeaderMyVipBinding)bind(component, view, R.layout.header_my_vip);
  }
}
