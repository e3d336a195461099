// Stand-in for the liys doubleclick library (not served by any registry): holds the delay within
// which a second click is dropped.
package com.liys.doubleclicklibrary;

public class DoubleClickHelper {

    private static final DoubleClickHelper INSTANCE = new DoubleClickHelper();
    private long delayTime = 500;

    public static DoubleClickHelper getInstance() {
        return INSTANCE;
    }

    public DoubleClickHelper delayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public long getDelayTime() {
        return delayTime;
    }
}
