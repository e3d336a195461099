// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// pixels added around a highlighted view's bounds (negative values shrink the hollow).
package com.qw.curtain.lib;

public class Padding {

    final int left;
    final int top;
    final int right;
    final int bottom;

    private Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Padding all(int padding) {
        return new Padding(padding, padding, padding, padding);
    }

    /** Left, top and right as given; nothing below. */
    public static Padding only(int left, int top, int right) {
        return new Padding(left, top, right, 0);
    }
}
