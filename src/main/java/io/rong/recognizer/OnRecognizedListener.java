package io.rong.recognizer;

/**
 语音识别返回接口
 */
public interface  OnRecognizedListener {
    /**
     * 语音识别返回接口.
     */
    void onResult(String text, boolean isLast);
}
