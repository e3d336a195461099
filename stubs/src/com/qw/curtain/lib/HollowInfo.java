// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// one highlighted view: its shape, its padding and, while the mask is drawn, its bounds in the
// mask's coordinates (padding included).
package com.qw.curtain.lib;

import android.graphics.Rect;
import android.view.View;

import com.qw.curtain.lib.shape.RoundShape;
import com.qw.curtain.lib.shape.Shape;

public class HollowInfo {

    public final View targetView;
    public final Rect targetBound = new Rect();
    Shape shape = new RoundShape(0);
    Padding padding;

    HollowInfo(View targetView) {
        this.targetView = targetView;
    }
}
