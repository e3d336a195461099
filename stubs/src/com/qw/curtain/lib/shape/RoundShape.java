// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// a rounded-rectangle hollow over the target's bounds; the radius is in pixels.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.qw.curtain.lib.HollowInfo;

public class RoundShape implements Shape {

    private final float radius;

    public RoundShape(float radius) {
        this.radius = radius;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint, HollowInfo hollowInfo) {
        canvas.drawRoundRect(new RectF(hollowInfo.targetBound), radius, radius, paint);
    }
}
