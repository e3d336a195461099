// Stand-in for the Aliyun player (com.aliyun.player, not served by any registry; Aliyun VOD is
// not rebuilt here):
// playback settings of a VidSts source.
package com.aliyun.player;

public class VidPlayerConfigGen {

    private int previewTime;

    /** Seconds that may be watched (a preview); 0 means no limit. */
    public void setPreviewTime(int previewTime) {
        this.previewTime = previewTime;
    }

    public int getPreviewTime() {
        return previewTime;
    }
}
