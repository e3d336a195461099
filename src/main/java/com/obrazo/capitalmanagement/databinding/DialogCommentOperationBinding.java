/*
 * Base binding for the comment operation layout, which exposes the delete and report text views as
 * fields and declares no bindable variables. The non-deprecated factories pass DataBindingUtil's
 * default component on to the deprecated overloads, which inflate or bind
 * R.layout.dialog_comment_operation and return this type.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public abstract class DialogCommentOperationBinding extends ViewDataBinding {

	@NonNull
	public final TextView tvDelete;
	@NonNull
	public final TextView tvReport;

	/**
	 * A subclass must pass the views in this order, delete before report; swapping them would wire
	 * each field to the other view.
	 */
	protected DialogCommentOperationBinding(Object _bindingComponent, View _root, int
			_localFieldCount
		, TextView tvDelete, TextView tvReport) {
		super(_bindingComponent, _root, _localFieldCount);
		this.tvDelete = tvDelete;
		this.tvReport = tvReport;
	}

	public static DialogCommentOperationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static DialogCommentOperationBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static DialogCommentOperationBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static DialogCommentOperationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// With attachToRoot false, the root only supplies layout parameters and the caller adds
		// the inflated view itself.
		return ViewDataBinding.<DialogCommentOperationBinding>inflateInternal(inflater, R.layout.dialog_comment_operation, root, attachToRoot, component);
	}

	@Deprecated
	public static DialogCommentOperationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		return ViewDataBinding.<DialogCommentOperationBinding>inflateInternal(inflater, R.layout.dialog_comment_operation, null, false, component);
	}

	@Deprecated
	public static DialogCommentOperationBinding bind(@NonNull View view,
			@Nullable Object component) {
		// Binds a view already inflated from this layout and casts the result to this type.
		return (DialogCommentOperationBinding)bind(component, view, R.layout.dialog_comment_operation);
	}
}
