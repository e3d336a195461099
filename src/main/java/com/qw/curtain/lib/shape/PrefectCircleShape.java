/*
 * Fills an oval whose diameter is the target bound's width, centred vertically inside that bound,
 * so a square bound yields a circle touching all four edges.
 */
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.qw.curtain.lib.HollowInfo;

public class PrefectCircleShape implements Shape{
    @Override
    public void drawShape(Canvas canvas, Paint paint, HollowInfo hollowInfo) {
        long diameter=hollowInfo.targetBound.right-hollowInfo.targetBound.left;
        // This is half the spare height: a bound 100 wide and 160 tall gives top 30, so the oval
        // spans top+30 to bottom-30, which is 100 high.
        long top=(hollowInfo.targetBound.bottom-hollowInfo.targetBound.top-diameter)/2;
        canvas.drawOval(new RectF(hollowInfo.targetBound.left,hollowInfo.targetBound.top+top,hollowInfo.targetBound.right,hollowInfo.targetBound.bottom-top),paint);
    }
}
