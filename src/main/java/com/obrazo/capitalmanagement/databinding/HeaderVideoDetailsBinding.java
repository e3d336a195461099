/*
 * Declares the typed binding for the header_video_details layout, exposing the header's twenty-one
 * child views as final fields. Two layout variables come with it: a ClickPresenter for clicks, and
 * an isSelf Boolean that the concrete subclass uses to hide tvFollow and tvPrivateChat. The
 * abstract setters are implemented by the subclass to flag the change and schedule a rebind, and
 * the getters return the last stored value. All the static inflate and bind overloads target this
 * one layout id.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class HeaderVideoDetailsBinding extends ViewDataBinding {
  /**
   * The four action frames, flCollect, flDislike, flShare and flThumbUp, are clickable views. Each
   * one is wired to the presenter during a rebind.
   */
  @NonNull
  public final FrameLayout flCollect;

  @NonNull
  public final FrameLayout flDislike;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final FrameLayout flThumbUp;

  /**
   * Container for the action frames. It is found by id only and has no binding expression.
   */
  @NonNull
  public final LinearLayout llActionLayout;

  /**
   * List of parts. This binding never configures it; callers must attach its adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvParts;

  /**
   * Fresco drawee view for the avatar, which is also wired to the presenter for clicks.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  /**
   * tvBrief and tvCourseDetails come from the expandable text view library. Their text is never
   * bound here.
   */
  @NonNull
  public final ExpandableTextView tvBrief;

  @NonNull
  public final TextView tvCollectionCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final ExpandableTextView tvCourseDetails;

  @NonNull
  public final TextView tvCoursePrice;

  @NonNull
  public final TextView tvDislikeCount;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPrivateChat;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvShareCount;

  @NonNull
  public final TextView tvThumbsUpCount;

  /**
   * When null, the next rebind removes the click listeners from the ten wired views.
   */
  @Bindable
  protected ClickPresenter mPresenter;

  /**
   * Null is bound the same way as false, which leaves tvFollow and tvPrivateChat visible.
   */
  @Bindable
  protected Boolean mIsSelf;

  /**
   * Only subclasses call this. Each view is stored once, already located in the inflated tree.
   */
  protected HeaderVideoDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCollect, FrameLayout flDislike, FrameLayout flShare, FrameLayout flThumbUp,
      LinearLayout llActionLayout, RecyclerView rvParts, SimpleDraweeView sdvAvatar,
      ExpandableTextView tvBrief, TextView tvCollectionCount, TextView tvCommentCount,
      ExpandableTextView tvCourseDetails, TextView tvCoursePrice, TextView tvDislikeCount,
      TextView tvFansCount, TextView tvFollow, TextView tvName, TextView tvPlayCount,
      TextView tvPrivateChat, TextView tvPublishDate, TextView tvShareCount,
      TextView tvThumbsUpCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCollect = flCollect;
    this.flDislike = flDislike;
    this.flShare = flShare;
    this.flThumbUp = flThumbUp;
    this.llActionLayout = llActionLayout;
    this.rvParts = rvParts;
    this.sdvAvatar = sdvAvatar;
    this.tvBrief = tvBrief;
    this.tvCollectionCount = tvCollectionCount;
    this.tvCommentCount = tvCommentCount;
    this.tvCourseDetails = tvCourseDetails;
    this.tvCoursePrice = tvCoursePrice;
    this.tvDislikeCount = tvDislikeCount;
    this.tvFansCount = tvFansCount;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvPlayCount = tvPlayCount;
    this.tvPrivateChat = tvPrivateChat;
    this.tvPublishDate = tvPublishDate;
    this.tvShareCount = tvShareCount;
    this.tvThumbsUpCount = tvThumbsUpCount;
  }

  /**
   * Implementations store the presenter and flag it. The listeners change on the next rebind, not
   * within this call.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * A value of true hides tvFollow and tvPrivateChat after the next rebind.
   */
  public abstract void setIsSelf(@Nullable Boolean isSelf);

  @Nullable
  public Boolean getIsSelf() {
    return mIsSelf;
  }

  public static HeaderVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the header to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<HeaderVideoDetailsBinding>inflateInternal(inflater, R.layout.header_video_details, root, attachToRoot, component);
  }

  public static HeaderVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<HeaderVideoDetailsBinding>inflateInternal(inflater, R.layout.header_video_details, null, false, component);
  }

  public static HeaderVideoDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderVideoDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from header_video_details, or the cast fails.
    return (HeaderVideoDetailsBinding)bind(component, view, R.layout.header_video_details);
  }
}
