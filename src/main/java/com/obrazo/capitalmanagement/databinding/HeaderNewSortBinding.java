/*
 * Wraps the header_new_sort layout, three radio buttons in a radio group plus a text view, as
 * typed fields. An instance comes from inflate, which builds a new view tree, or from bind, which
 * wraps a tree already inflated from that layout; every overload ends in ViewDataBinding with
 * R.layout.header_new_sort, using DataBindingUtil's default component when none is given.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public abstract class HeaderNewSortBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbHeat;

  @NonNull
  public final RadioButton rbNewest;

  @NonNull
  public final RadioButton rbRecommend;

  @NonNull
  public final RadioGroup rgSort;

  @NonNull
  public final TextView tvCreateCard;

  /**
   * Only stores views the subclass has already found; _localFieldCount tells ViewDataBinding how
   * many observable fields to track.
   */
  protected HeaderNewSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbHeat, RadioButton rbNewest, RadioButton rbRecommend, RadioGroup rgSort,
      TextView tvCreateCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbHeat = rbHeat;
    this.rbNewest = rbNewest;
    this.rbRecommend = rbRecommend;
    this.rgSort = rgSort;
    this.tvCreateCard = tvCreateCard;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static HeaderNewSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderNewSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderNewSortBinding>inflateInternal(inflater, R.layout.header_new_sort, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static HeaderNewSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderNewSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderNewSortBinding>inflateInternal(inflater, R.layout.header_new_sort, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from header_new_sort.
   */
  public static HeaderNewSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderNewSortBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderNewSortBinding)bind(component, view, R.layout.header_new_sort);
  }
}
