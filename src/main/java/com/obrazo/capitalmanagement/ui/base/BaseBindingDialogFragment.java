/*
 * Base dialog fragment that inflates a data-binding layout into a plain Dialog built in
 * onCreateDialog, then lets subclasses fill it through initView and then onDialogCreated.
 * Subclasses pick the layout, style and cancel behaviour, and whether the window spans the full
 * width and sits at the bottom, by overriding hooks that are read during creation and in onResume.
 * Cancel and dismiss both notify the stored OnDismissListener and clear isShowing, which show sets
 * only after a successful show. The context field is set in onAttach and cleared in onDetach, and
 * inflation uses it, so the dialog must be created while the fragment is attached.
 */
package com.obrazo.capitalmanagement.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obrazo.capitalmanagement.R;

public abstract class BaseBindingDialogFragment<T extends ViewDataBinding> extends DialogFragment {
    protected T binding;
    protected OnDismissListener onDismissListener;
    protected DialogInterface.OnCancelListener listener;
    protected OnEnterListener onEnterListener;
    protected Context context;
    private boolean isShowing;
    private Dialog dialog;

    /**
     * True for null or zero length; a string of spaces counts as non-empty.
     */
    public static Boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns true as soon as any argument is null or empty; with no arguments the loop never runs
     * and the result is false.
     */
    public static Boolean isEmpty(String... str) {
        for (String s : str) {
            if (isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a dialog there is no window to size, so the fragment dismisses itself and
        // returns.
        if (getDialog() == null) {
            dismiss();
            return;
        }
        if (fitWindowWidth()) {
            Window dialogWindow = getDialog().getWindow();
            // The dialog spans the full width and its height follows the content. Bottom gravity
            // is applied only inside this branch, so isBottomStyle has no effect when
            // fitWindowWidth returns false.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isBottomStyle()){
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onAttach and no parent, so the root gets no layout
        // params from a container. binding is ready for subclasses from initView onward.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getDialogLayoutId(), null, false);
        final View contentView = binding.getRoot();
        dialog = new Dialog(getActivity(), getStyleId());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable());
        // Closing on an outside touch needs both hooks to return true, so a dialog that is not
        // cancelable stays open on an outside tap even if canceledOnTouchOutside stays true.
        dialog.setCanceledOnTouchOutside(cancelable() && canceledOnTouchOutside());
        // The cancel listener is also forwarded from onCancel, since the fragment replaces the
        // dialog's own cancel listener.
        if (listener != null) {
            dialog.setOnCancelListener(listener);
        }
        // Returning true consumes the back key, so back is blocked exactly when cancelable() is
        // false; every other key passes through.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !cancelable();
            }
            return false;
        });
        dialog.setContentView(contentView);
        // initView runs after setContentView so the views are already in the dialog, and
        // onDialogCreated follows so it can rely on what initView set up.
        initView(contentView, savedInstanceState);
        onDialogCreated(dialog);
        return dialog;
    }


    protected void initView(@Nullable View view, @Nullable Bundle savedInstanceState) {

    }

    protected void onDialogCreated(Dialog dialog) {

    }

    @LayoutRes
    protected abstract int getDialogLayoutId();

    protected @StyleRes
    int getStyleId() {
        return R.style.Dialog_NoTitle;
    }

    protected boolean fitWindowWidth() {
        return true;
    }

    protected boolean cancelable() {
        return true;
    }

    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel from back or an outside touch does not go through the overridden dismiss, so
        // the dismiss listener is notified here as well.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(dialog);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        isShowing = false;
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets the dismiss go through after the state has been saved. Any
        // other failure is only logged, and the listener and the flag are still updated.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        isShowing = false;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored here; subclasses call it with the entered text.
     */
    public void setOnEnterListener(OnEnterListener listener) {
        onEnterListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this instance from the manager before showing it, so calling show again on
            // the same instance does not add it twice. isShowing becomes true only if showing
            // did not fail.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnEnterListener {
        void onEnter(String str);
    }

    /**
     * Read only in onResume, and only when fitWindowWidth returns true.
     */
    public boolean isBottomStyle() {
        return false;
    }
}
