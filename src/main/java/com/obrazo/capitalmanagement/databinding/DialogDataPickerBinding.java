/*
 * Base binding for the dialog_data_picker layout, which exposes six WheelView fields named year,
 * month, day, hour, min and second, plus the timepicker LinearLayout and the cancel and enter
 * texts, along with title and presenter variables. The getters return the protected fields. The
 * setters are abstract so that a subclass can flag the change and notify listeners. The static
 * factories inflate or bind the layout, and the shorter overloads use DataBindingUtil's default
 * component.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class DialogDataPickerBinding extends ViewDataBinding {

	@NonNull
	public final WheelView day;
	@NonNull
	public final WheelView hour;
	@NonNull
	public final WheelView min;
	@NonNull
	public final WheelView month;
	@NonNull
	public final WheelView second;
	@NonNull
	public final LinearLayout timepicker;
	@NonNull
	public final TextView tvCancel;
	@NonNull
	public final TextView tvEnter;
	@NonNull
	public final WheelView year;
	/**
	 * A subclass reads this field when it rebinds, so assign it through setTitle for the change to
	 * be flagged.
	 */
	@Bindable
	protected String mTitle;
	/**
	 * Change it through setPresenter so that a subclass sees the update.
	 */
	@Bindable
	protected ClickPresenter mPresenter;

	/**
	 * The views arrive in alphabetical field order: day, hour, min, month, second, timepicker,
	 * tvCancel, tvEnter, year. A subclass must pass them exactly in that order, or the fields will
	 * point at the wrong views.
	 */
	protected DialogDataPickerBinding(Object _bindingComponent, View _root, int
			_localFieldCount
		, WheelView day, WheelView hour, WheelView min, WheelView month, WheelView second,
				LinearLayout timepicker
			, TextView tvCancel, TextView tvEnter, WheelView year) {
		super(_bindingComponent, _root, _localFieldCount);
		this.day = day;
		this.hour = hour;
		this.min = min;
		this.month = month;
		this.second = second;
		this.timepicker = timepicker;
		this.tvCancel = tvCancel;
		this.tvEnter = tvEnter;
		this.year = year;
	}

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

	public static DialogDataPickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static DialogDataPickerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static DialogDataPickerBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static DialogDataPickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// Inflates with the given component; with attachToRoot false, the root only supplies
		// layout parameters.
		return ViewDataBinding.<DialogDataPickerBinding>inflateInternal(inflater, R.layout.dialog_data_picker, root, attachToRoot, component);
	}

	@Deprecated
	public static DialogDataPickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		return ViewDataBinding.<DialogDataPickerBinding>inflateInternal(inflater, R.layout.dialog_data_picker, null, false, component);
	}

	@Deprecated
	public static DialogDataPickerBinding bind(@NonNull View view,
			@Nullable Object component) {
		// Binds a view already inflated from this layout and casts the result to this type.
		return (DialogDataPickerBinding)bind(component, view, R.layout.dialog_data_picker);
	}
}
