// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a chart
// of lines through the entries, with optional circles at them and an optional fill below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getValues();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = xToPixel(entries.get(i).getX());
                float y = yToPixel(entries.get(i).getY());
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            Drawable fill = set.getFillDrawable();
            // The fill is drawn only from a drawable. MPAndroidChart falls back to the data set's
            // fill colour when no drawable is set.
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(line);
                area.lineTo(xToPixel(entries.get(entries.size() - 1).getX()), content.bottom);
                area.lineTo(xToPixel(entries.get(0).getX()), content.bottom);
                area.close();
                canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fill.draw(canvas);
                canvas.restore();
            }
            if (set.getLineWidth() > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setPathEffect(null);
                mPaint.setColor(set.getColor());
                mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
                canvas.drawPath(line, mPaint);
            }
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (Entry e : entries) {
                    float x = xToPixel(e.getX());
                    float y = yToPixel(e.getY());
                    mPaint.setColor(set.getCircleColor());
                    // The radii are fixed at 4 dp for the circle and 2 dp for its hole.
                    // MPAndroidChart takes both from the data set.
                    canvas.drawCircle(x, y, 4 * mDensity, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, 2 * mDensity, mPaint);
                    }
                }
            }
        }
    }
}
