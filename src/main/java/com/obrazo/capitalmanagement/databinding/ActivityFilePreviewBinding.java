/*
 * Declares the typed binding for the activity_file_preview layout. It holds final fields for two
 * buttons, a file icon, error and not-supported panels, a PDF view, a progress bar, the nested
 * title bar binding and two text views. It also holds four bindable variables: a presenter, a text
 * string, and boxed loading and load-error flags. Setters are abstract so a concrete subclass can
 * flag changes, and getters return the protected fields directly. The static factories locate the
 * layout by resource id and use DataBindingUtil's default component when none is passed.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class ActivityFilePreviewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOpen;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llNotSupport;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progress;

  /**
   * This is the nested binding of the included title bar, so its own variables are set through it
   * rather than through this class.
   */
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSize;

  @Bindable
  protected ClickPresenter mPresenter;

  @Bindable
  protected String mText;

  /**
   * The boxed flags may be null, and the getters return that null unchanged.
   */
  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected Boolean mLoadError;

  /**
   * The subclass supplies its mapped views positionally in this order, so changing the order would
   * silently misassign fields of the same type.
   */
  protected ActivityFilePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOpen, Button btnRetry, ImageView ivFileIcon, LinearLayout llError,
      LinearLayout llNotSupport, PDFView pdfView, ProgressBar progress, CommonTitleBarBinding titleBar,
      TextView tvFileName, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpen = btnOpen;
    this.btnRetry = btnRetry;
    this.ivFileIcon = ivFileIcon;
    this.llError = llError;
    this.llNotSupport = llNotSupport;
    this.pdfView = pdfView;
    this.progress = progress;
    this.titleBar = titleBar;
    this.tvFileName = tvFileName;
    this.tvSize = tvSize;
  }

  /**
   * This is implemented by the concrete binding; the base class only declares the variable and its
   * getter.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public abstract void setLoadError(@Nullable Boolean loadError);

  @Nullable
  public Boolean getLoadError() {
    return mLoadError;
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<ActivityFilePreviewBinding>inflateInternal(inflater, R.layout.activity_file_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the returned root is detached and has no parent layout params.
    return ViewDataBinding.<ActivityFilePreviewBinding>inflateInternal(inflater, R.layout.activity_file_preview, null, false, component);
  }

  public static ActivityFilePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFilePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding registered for this layout id.
    return (ActivityFilePreviewBinding)bind(component, view, R.layout.activity_file_preview);
  }
}
