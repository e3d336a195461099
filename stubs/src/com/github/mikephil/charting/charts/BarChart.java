// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a chart
// of bars rising from zero, each centred on its x and barWidth x-units wide.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {

    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Widens the x range by half a bar on each side, so the outer bars show in full. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected float[] dataXRange() {
        float[] range = super.dataXRange();
        if (mFitBars) {
            range[0] -= mData.getBarWidth() / 2;
            range[1] += mData.getBarWidth() / 2;
        }
        return range;
    }

    @Override
    protected float[] dataYRange() {
        float[] range = super.dataYRange();
        range[0] = Math.min(range[0], 0);
        range[1] = Math.max(range[1], 0);
        return range;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        float base = yToPixel(Math.max(mYMin, Math.min(0, mYMax)));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        for (BarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                float top = yToPixel(e.getY());
                canvas.drawRect(xToPixel(e.getX() - half), Math.min(top, base),
                        xToPixel(e.getX() + half), Math.max(top, base), mPaint);
            }
        }
    }
}
