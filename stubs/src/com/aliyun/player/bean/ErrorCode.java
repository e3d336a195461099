// Stand-in for the Aliyun player (com.aliyun.player, not served by any registry; Aliyun VOD is
// not rebuilt here):
// player error codes, as passed to a media player's onError(what, ...).
package com.aliyun.player.bean;

public enum ErrorCode {
    /** The STS token of the source expired; a fresh token lets playback start again. */
    ERROR_SERVER_POP_TOKEN_EXPIRED(0x20001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
