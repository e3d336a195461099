/*
 * Base binding for the common picker layout, which exposes the cancel and enter texts and the
 * WheelView as fields and holds the title and presenter variables. The getters read the protected
 * fields directly. The setters are left to a subclass so that they can also mark the binding dirty
 * and notify listeners. The static factories inflate or bind R.layout.dialog_common_picker, and
 * the shorter overloads supply DataBindingUtil's default component.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class DialogCommonPickerBinding extends ViewDataBinding {

	@NonNull
	public final TextView tvCancel;
	@NonNull
	public final TextView tvEnter;
	@NonNull
	public final WheelView wheelview;
	/**
	 * A subclass reads this field when it rebinds. Assigning it directly marks nothing dirty, so
	 * change it through setTitle.
	 */
	@Bindable
	protected String mTitle;
	/**
	 * This is the source of the click listener that a subclass installs on the cancel and enter
	 * views.
	 */
	@Bindable
	protected ClickPresenter mPresenter;

	/**
	 * The views come in the order cancel, enter, wheel, and a subclass must pass them in that
	 * order.
	 */
	protected DialogCommonPickerBinding(Object _bindingComponent, View _root, int
			_localFieldCount
		, TextView tvCancel, TextView tvEnter, WheelView wheelview) {
		super(_bindingComponent, _root, _localFieldCount);
		this.tvCancel = tvCancel;
		this.tvEnter = tvEnter;
		this.wheelview = wheelview;
	}

	/**
	 * An implementation stores the value, flags it dirty and requests a rebind; a null title is
	 * accepted.
	 */
	public abstract void setTitle(@Nullable String Title);

	@Nullable
	public String getTitle() {
		return mTitle;
	}

	public abstract void setPresenter(@Nullable ClickPresenter Presenter);

	@Nullable
	public ClickPresenter getPresenter() {
		return mPresenter;
	}

	public static DialogCommonPickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static DialogCommonPickerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static DialogCommonPickerBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static DialogCommonPickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.<DialogCommonPickerBinding>inflateInternal(inflater, R.layout.dialog_common_picker, root, attachToRoot, component);
	}

	@Deprecated
	public static DialogCommonPickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		return ViewDataBinding.<DialogCommonPickerBinding>inflateInternal(inflater, R.layout.dialog_common_picker, null, false, component);
	}

	@Deprecated
	public static DialogCommonPickerBinding bind(@NonNull View view,
			@Nullable Object component) {
		return (DialogCommonPickerBinding)bind(component, view, R.layout.dialog_common_picker);
	}
}
