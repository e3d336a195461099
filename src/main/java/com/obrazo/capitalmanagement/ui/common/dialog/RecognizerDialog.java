/*
 * Speech recognition dialog that starts listening each time it is shown and dismisses itself once
 * a result or an error arrives. A result is passed to recognizerListener, if one is set, before
 * the dialog dismisses. The callbacks are installed on the RecognizerView in startRecognize just
 * before recognition starts.
 */
package com.obrazo.capitalmanagement.ui.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.obrazo.capitalmanagement.R;

import io.rong.recognizer.IRecognizedResult;
import io.rong.recognizer.RecognizerView;

public class RecognizerDialog extends AppCompatDialog {
    private RecognizerListener recognizerListener;
    private RecognizerView recognizerView;

    public RecognizerDialog(Context context) {
        this(context, R.style.Dialog_NoTitle);
    }


    public RecognizerDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }


    private void initView() {
        // Inflated without a parent; setContentView places the view in the dialog window.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recognizer, null);
        recognizerView = dialogView.findViewById(R.id.recognizerView);
        setContentView(dialogView);
    }

    @Override
    public void show() {
        super.show();
        // Called only after super.show, so each show installs the callbacks again and starts
        // recognition again.
        startRecognize();
    }

    private void startRecognize() {
        recognizerView.setResultCallBack(new IRecognizedResult() {
            @Override
            public void onResult(String result) {
                if (recognizerListener != null) {
                    recognizerListener.onRecognizer(result);
                }
                dismiss();
            }

            @Override
            public void onClearClick() {

            }
        });
        recognizerView.setRecognizedErrorListener(()->{
            dismiss();
        });
        recognizerView.startRecognize();
    }

    public void setRecognizerListener(RecognizerListener listener) {
        recognizerListener = listener;
    }

    public interface RecognizerListener {
        void onRecognizer(String s);
    }
}
