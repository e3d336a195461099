// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// the outline of a hollow cut into the mask, drawn with a clearing paint.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.qw.curtain.lib.HollowInfo;

public interface Shape {
    void drawShape(Canvas canvas, Paint paint, HollowInfo hollowInfo);
}
