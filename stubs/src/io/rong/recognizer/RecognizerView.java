// Stand-in for RongCloud's speech recognizer module (not served by any registry): a panel that
// listens and turns speech into text with the platform's speech recognition service
// (android.speech.SpeechRecognizer), showing its state, with a button to clear the input.
package io.rong.recognizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class RecognizerView extends LinearLayout implements RecognitionListener {
    private final TextView status;
    private IRecognizedResult resultCallBack;
    private RecognizedErrorListener errorListener;
    private SpeechRecognizer recognizer;

    public RecognizerView(Context context) {
        this(context, null);
    }

    public RecognizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        addView(status);
        Button clear = new Button(context);
        clear.setText("清空");
        clear.setOnClickListener(v -> {
            if (resultCallBack != null) resultCallBack.onClearClick();
        });
        addView(clear);
    }

    public void setResultCallBack(IRecognizedResult callBack) {
        resultCallBack = callBack;
    }

    public void setRecognizedErrorListener(RecognizedErrorListener listener) {
        errorListener = listener;
    }

    public void startRecognize() {
        stopRecognize();
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            status.setText("语音识别不可用");
            if (errorListener != null) errorListener.onError();
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
        status.setText("请说话…");
    }

    public void stopRecognize() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRecognize();
        super.onDetachedFromWindow();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        status.setText("请说话…");
    }

    @Override
    public void onBeginningOfSpeech() {
        status.setText("正在聆听…");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        status.setText("正在识别…");
    }

    @Override
    public void onError(int error) {
        status.setText("没有听清，请重试");
        if (errorListener != null) errorListener.onError();
    }

    @Override
    public void onResults(Bundle results) {
        List<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        status.setText("");
        if (texts != null && !texts.isEmpty() && resultCallBack != null) resultCallBack.onResult(texts.get(0));
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
