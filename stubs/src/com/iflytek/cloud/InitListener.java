// Stand-in for iFlytek MSC (com.iflytek.cloud, a cloud speech service, not served by any registry
// and not rebuilt here):
// told the outcome of creating a recognizer (0 is success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
