// Stand-in for iFlytek MSC (com.iflytek.cloud, a cloud speech service, not served by any registry
// and not rebuilt here):
// one piece of recognized text, as the JSON the service sends.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
