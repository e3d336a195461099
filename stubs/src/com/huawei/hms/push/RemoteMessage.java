// Stand-in for Huawei HMS Push (not served by any registry): a pass-through push message; its
// data is the sender's string payload.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
