/*
 * Bottom-anchored comment input dialog that passes the typed text to onEnterListener. Unless
 * caching is turned off, it keeps an unsent draft in a ViewModel scoped to the host activity, so
 * reopening the dialog restores the draft. hint and doNotCacheContent must be set before the
 * dialog is created, because initView reads them only once. The soft keyboard is opened after
 * creation through onDialogCreated.
 */
package com.obrazo.capitalmanagement.ui.common.dialog;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.databinding.DialogCommentBinding;
import com.obrazo.capitalmanagement.ui.base.BaseBindingDialogFragment;
import com.brivilin.ultra.common.OnTextChangedListener;
import com.brivilin.ultra.utils.SoftKeyboardUtilsKt;

public class CommentDialog extends BaseBindingDialogFragment<DialogCommentBinding> {
    private int oldY;
    private CommentContentViewModel commentContentViewModel;
    private String hint;
    private boolean doNotCacheContent = false;

    @Override
    protected void initView(@Nullable View view, @Nullable Bundle savedInstanceState) {
        binding.setPresenter(new Presenter());
        if (!isEmpty(hint)) {
            binding.etInput.setHint(hint);
        }
        // Send is enabled only for non-empty text, and the counter shows the length out of 600;
        // for example, 12 characters shows "12/600".
        binding.etInput.addTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.tvSend.setEnabled(s.length() > 0);
                binding.tvCount.setText(s.length() + "/600");
            }
        });
        // The counter listener is added before setText, so restoring a draft also updates the send
        // button and the counter. The saving listener is added after it, so the restore does not
        // write back.
        if (!doNotCacheContent) {
            // The ViewModel is scoped to the activity, so the draft outlives this dialog instance
            // and is shared by every caching CommentDialog in that activity.
            commentContentViewModel = new ViewModelProvider(getActivity()).get(CommentContentViewModel.class);
            binding.etInput.setText(commentContentViewModel.getContent());
            binding.etInput.setSelection(commentContentViewModel.getContent().length());
            binding.etInput.addTextChangedListener(new OnTextChangedListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    commentContentViewModel.setContent(s.toString());
                }
            });
        }
    }

    /**
     * 不缓存已输入的内容
     */
    public void setDoNotCacheContent(boolean doNotCacheContent) {
        this.doNotCacheContent = doNotCacheContent;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * 不缓存已输入的内容
     */
    public void setDoNotCacheContent() {
        this.doNotCacheContent = true;
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        // Runs after initView, so the input already holds any restored draft when the keyboard
        // opens.
        SoftKeyboardUtilsKt.delayOpenSoftKeyboard(binding.etInput);
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected int getStyleId() {
        return R.style.Dialog_NoTitle_Input;
    }


    @Override
    public boolean isBottomStyle() {
        return true;
    }

    public static class CommentContentViewModel extends AndroidViewModel {
        private String content;

        public CommentContentViewModel(@NonNull Application application) {
            super(application);
        }

        public String getContent() {
            // Never returns null, so for a fresh model the setSelection call above gets a length
            // of 0.
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    class Presenter implements ClickPresenter {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_close:
                    dismiss();
                    break;
                case R.id.tv_send:
                    // Guards against empty text even though the button is disabled then. A draft
                    // is cleared only after a send; closing with ib_close keeps it.
                    if (isEmpty(binding.etInput.getText().toString())) {
                        return;
                    }
                    if (onEnterListener != null) {
                        onEnterListener.onEnter(binding.etInput.getText().toString());
                    }
                    if (commentContentViewModel != null) {
                        commentContentViewModel.setContent("");
                    }
                    dismiss();
                    break;
            }
        }
    }
}
