/*
 * Gives typed access to the twelve views of the replies-screen header and keeps the two bindable
 * values its expressions read: a CommentBean and an uploader id string. The setters are abstract
 * and left to the concrete subclass, while the getters here only return the stored fields.
 * Instances come from the static inflate overloads, which all end in inflateInternal for
 * R.layout.header_sub_comment, or from bind on a view that is already inflated. Overloads without
 * a component use DataBindingUtil's default one.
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

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.network.model.CommentBean;

/**
 * Header of the replies screen: the comment being replied to, bound from comment. uploaderUserId
 * is the id of the publisher of the commented content.
 */
public abstract class HeaderSubCommentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCertificated;

  @NonNull
  public final ImageView ivExpert;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final Space tipsMargin;

  /**
   * This is a library view from the ExpandableTextView package, not a platform TextView, so text
   * handling follows that library.
   */
  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ImageButton tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvUploaderTip;

  @NonNull
  public final TextView tvUserIntroduction;

  /**
   * Null until setComment runs. getComment returns whatever was last stored, including null.
   */
  @Bindable
  protected CommentBean mComment;

  /**
   * Holds the value last passed to setUploaderUserId, and is null before the first call.
   */
  @Bindable
  protected String mUploaderUserId;

  /**
   * Views arrive in alphabetical order of their field names, each already cast by the subclass
   * from the mapped layout.
   */
  protected HeaderSubCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCertificated,
      ImageView ivExpert,
      ImageView ivVip,
      SimpleDraweeView sdvAvatar,
      Space tipsMargin,
      ExpandableTextView tvContent,
      TextView tvDate,
      ImageButton tvMore,
      TextView tvName,
      TextView tvReply,
      TextView tvUploaderTip,
      TextView tvUserIntroduction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCertificated = ivCertificated;
    this.ivExpert = ivExpert;
    this.ivVip = ivVip;
    this.sdvAvatar = sdvAvatar;
    this.tipsMargin = tipsMargin;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvReply = tvReply;
    this.tvUploaderTip = tvUploaderTip;
    this.tvUserIntroduction = tvUserIntroduction;
  }

  /**
   * Declared here so that callers holding this type can set the comment without the concrete
   * class. getComment reads back mComment.
   */
  public abstract void setComment(@Nullable CommentBean comment);

  @Nullable
  public CommentBean getComment() {
    return mComment;
  }

  /**
   * Abstract like setComment. The matching getter returns mUploaderUserId unchanged.
   */
  public abstract void setUploaderUserId(@Nullable String uploaderUserId);

  @Nullable
  public String getUploaderUserId() {
    return mUploaderUserId;
  }

  @NonNull
  public static HeaderSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates header_sub_comment and returns its binding. With attachToRoot true, the inflated
    // views are also added to root.
    return ViewDataBinding.<HeaderSubCommentBinding>inflateInternal(inflater, R.layout.header_sub_comment, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSubCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root where it
    // belongs.
    return ViewDataBinding.<HeaderSubCommentBinding>inflateInternal(inflater, R.layout.header_sub_comment, null, false, component);
  }

  public static HeaderSubCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSubCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from header_sub_comment, or the cast will not match the
    // binding that is returned.
    return (HeaderSubCommentBinding)bind(component, view, R.layout.header_sub_comment);
  }
}
