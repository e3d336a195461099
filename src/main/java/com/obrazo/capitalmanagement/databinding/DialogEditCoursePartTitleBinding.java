/*
 * Declares the typed binding for the dialog_edit_course_part_title layout. It exposes the title
 * EditText and the cancel and enter TextViews as final fields. Its static inflate and bind
 * overloads create an instance either by inflating that layout or by attaching to a view tree that
 * is already inflated. Every overload ends in ViewDataBinding's inflateInternal or bind with this
 * same layout id.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public abstract class DialogEditCoursePartTitleBinding extends ViewDataBinding {
  @NonNull
  public final EditText etTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnter;

  /**
   * Only subclasses call this. The three views arrive already located in the inflated tree and are
   * stored once, so the fields never change afterward.
   */
  protected DialogEditCoursePartTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etTitle, TextView tvCancel, TextView tvEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etTitle = etTitle;
    this.tvCancel = tvCancel;
    this.tvEnter = tvEnter;
  }

  public static DialogEditCoursePartTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component DataBindingUtil holds as its default, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditCoursePartTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters, and it may be null.
    return ViewDataBinding.<DialogEditCoursePartTitleBinding>inflateInternal(inflater, R.layout.dialog_edit_course_part_title, root, attachToRoot, component);
  }

  public static DialogEditCoursePartTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditCoursePartTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout detached, without parent layout
    // parameters.
    return ViewDataBinding.<DialogEditCoursePartTitleBinding>inflateInternal(inflater, R.layout.dialog_edit_course_part_title, null, false, component);
  }

  public static DialogEditCoursePartTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditCoursePartTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from dialog_edit_course_part_title for the cast
    // to hold.
    return (DialogEditCoursePartTitleBinding)bind(component, view, R.layout.dialog_edit_course_part_title);
  }
}
