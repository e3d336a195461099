// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry):
// a marker made from a layout (0 for none), drawn offset from the highlighted point. This
// stand-in does not highlight values, so markers are held but not drawn.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;

public class MarkerView extends RelativeLayout implements IMarker {

    private float mOffsetX;
    private float mOffsetY;
    private Chart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        if (layoutResource != 0) {
            LayoutInflater.from(context).inflate(layoutResource, this);
        }
    }

    /** Pixels the marker is moved from the point it marks. */
    public void setOffset(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    public Chart getChartView() {
        return mChart;
    }

    public void setChartView(Chart chart) {
        mChart = chart;
    }
}
