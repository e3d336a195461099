/*
 * Exposes the views of the fragment_tirple_search layout as typed final fields: the
 * CommonEmptyViewBinding of an included layout, three list sections that each pair a RecyclerView
 * with a more TextView, and a NestedScrollView container. It also holds a ClickPresenter that the
 * subclass stores through the abstract setPresenter and that getPresenter reads back. Static
 * inflate and bind overloads without a component fetch DataBindingUtil's default component and
 * forward to the overloads that take one, which pass the fragment_tirple_search layout id to
 * ViewDataBinding.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class FragmentTirpleSearchBinding extends ViewDataBinding {
  /**
   * The subclass setter writes this field and marks it dirty; assigning it directly would not set
   * that dirty bit, so the click listeners would not be rebuilt.
   */
  @Nullable
  @Bindable
  protected ClickPresenter mPresenter;

  /**
   * Binding of the included common_empty_view layout rather than a plain view; the subclass
   * forwards its lifecycle owner, invalidation and pending state to it.
   */
  @NonNull
  public final CommonEmptyViewBinding emptyView;

  @NonNull
  public final FrameLayout flEmptyView;

  @NonNull
  public final LinearLayout llConversationRecord;

  @NonNull
  public final LinearLayout llFriends;

  @NonNull
  public final LinearLayout llGroups;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvConversationRecord;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvMoreConversationRecord;

  @NonNull
  public final TextView tvMoreFriends;

  @NonNull
  public final TextView tvMoreGroups;

  /**
   * Parameters follow the alphabetical order of the fields, and the subclass casts must match this
   * order one for one.
   */
  protected FragmentTirpleSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonEmptyViewBinding emptyView, FrameLayout flEmptyView,
      LinearLayout llConversationRecord, LinearLayout llFriends, LinearLayout llGroups,
      NestedScrollView nsvContent, RecyclerView rvConversationRecord, RecyclerView rvFriends,
      RecyclerView rvGroups, TextView tvMoreConversationRecord, TextView tvMoreFriends,
      TextView tvMoreGroups) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.flEmptyView = flEmptyView;
    this.llConversationRecord = llConversationRecord;
    this.llFriends = llFriends;
    this.llGroups = llGroups;
    this.nsvContent = nsvContent;
    this.rvConversationRecord = rvConversationRecord;
    this.rvFriends = rvFriends;
    this.rvGroups = rvGroups;
    this.tvMoreConversationRecord = tvMoreConversationRecord;
    this.tvMoreFriends = tvMoreFriends;
    this.tvMoreGroups = tvMoreGroups;
  }

  /**
   * Implementations store the presenter and request a rebind so the more views get listeners that
   * forward to it; a null presenter leaves them without listeners.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentTirpleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_tirple_search, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTirpleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTirpleSearchBinding>inflateInternal(inflater, R.layout.fragment_tirple_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTirpleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_tirple_search, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTirpleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller adds getRoot() to a container itself.
    return ViewDataBinding.<FragmentTirpleSearchBinding>inflateInternal(inflater, R.layout.fragment_tirple_search, null, false, component);
  }

  public static FragmentTirpleSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentTirpleSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is mapped against fragment_tirple_search and the result is cast to this type.
    return (FragmentTirpleSearchBinding)bind(component, view, R.layout.fragment_tirple_search);
  }
}
