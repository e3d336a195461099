// Stand-in for RongCloud's speech recognizer module (not served by any registry): recognition
// failed or is not available.
package io.rong.recognizer;

public interface RecognizedErrorListener {
    void onError();
}
