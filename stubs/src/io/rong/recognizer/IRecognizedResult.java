// Stand-in for RongCloud's speech recognizer module (not served by any registry): what a
// recogniser view reports: recognised text, and a tap on its clear button.
package io.rong.recognizer;

public interface IRecognizedResult {
    void onResult(String result);

    void onClearClick();
}
