/*
 * Declares the typed handle for the IM search layout: a back button, the custom input view, an
 * indicator and view pager, a plain title-bar layout and a search text, plus a bindable presenter.
 * Every inflate and bind overload ends in ViewDataBinding with the activity_im_search layout, and
 * uses the default binding component when none is passed. setPresenter is left to a subclass.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.custom.InputView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityImSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final InputView inputView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager pager;

  /**
   * Unlike the forward screen, the title bar here is a plain LinearLayout, not an included
   * binding.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvSearch;

  /**
   * Read by getPresenter; set by the subclass in setPresenter.
   */
  @Bindable
  protected ClickPresenter mPresenter;

  /**
   * Only stores the views passed in; finding them in the layout is the subclass's job.
   */
  protected ActivityImSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibBack, InputView inputView, MagicIndicator magicIndicator, ViewPager pager,
      LinearLayout titleBar, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibBack = ibBack;
    this.inputView = inputView;
    this.magicIndicator = magicIndicator;
    this.pager = pager;
    this.titleBar = titleBar;
    this.tvSearch = tvSearch;
  }

  public abstract void setPresenter(@Nullable ClickPresenter Presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads take the component as a plain Object and inflate
    // activity_im_search directly.
    return ViewDataBinding.<ActivityImSearchBinding>inflateInternal(inflater, R.layout.activity_im_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImSearchBinding>inflateInternal(inflater, R.layout.activity_im_search, null, false, component);
  }

  public static ActivityImSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from activity_im_search.
   */
  @Deprecated
  public static ActivityImSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityImSearchBinding)bind(component, view, R.layout.activity_im_search);
  }
}
