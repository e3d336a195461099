// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// a circular hollow centred on the target, wide enough for its longer side.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.qw.curtain.lib.HollowInfo;

public class CircleShape implements Shape {

    @Override
    public void drawShape(Canvas canvas, Paint paint, HollowInfo hollowInfo) {
        float radius = Math.max(hollowInfo.targetBound.width(), hollowInfo.targetBound.height()) / 2f;
        canvas.drawCircle(hollowInfo.targetBound.exactCenterX(), hollowInfo.targetBound.exactCenterY(), radius, paint);
    }
}
