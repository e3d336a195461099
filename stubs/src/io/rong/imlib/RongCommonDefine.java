// Stand-in for RongCloud IMLib (not served by any registry): shared definitions.
package io.rong.imlib;

public class RongCommonDefine {

    /** History relative to a time: FRONT = earlier messages, BEHIND = later ones. */
    public enum GetMessageDirection {
        FRONT, BEHIND
    }
}
