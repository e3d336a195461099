// Stand-in for RongCloud IMLib (not served by any registry): the device resources a call or a
// recording may hold.
package io.rong.imlib.model;

public class HardwareResource {

    public enum ResourceType {
        VIDEO, AUDIO
    }
}
