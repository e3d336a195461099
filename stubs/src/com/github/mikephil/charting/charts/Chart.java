// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a chart
// view that holds its data, axes and settings and draws the data in a plain way: the no-data text
// while there is no data, otherwise the left axis labels and grid, the x axis line, labels and
// limit lines, and the data sets (as subclasses draw them) with their value labels. Touch,
// highlighting, markers, legend, description and animations are held but not acted on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * Held but never drawn, unlike MPAndroidChart, whose line and bar charts draw the right axis
     * by default. Only the left axis sets the y range and labels here.
     */
    private final YAxis mAxisRight = new YAxis();
    /**
     * The legend and the description are held but never drawn in this stub, unlike MPAndroidChart,
     * which draws both.
     */
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mTouchEnabled = true;
    private boolean mPinchZoom;
    private boolean mScaleEnabled = true;
    private boolean mLogEnabled;
    private float mExtraBottomOffset;
    private int mMaxVisibleCount = 100;
    private IMarker mMarker;

    protected final float mDensity;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /** The visible ranges, set before drawData runs. */
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** Removes the data; the no-data text shows again. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        // Only stored, because this stub handles no touch at all. In MPAndroidChart this switches
        // the chart's touch gestures on or off.
        mTouchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        // Only stored. MPAndroidChart's line and bar charts use it to zoom both axes together with
        // a pinch.
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    /** Extra room below the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** Value labels are drawn only while the chart has fewer entries than count. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // Only redraws at once and ignores both durations, unlike MPAndroidChart, which animates
        // the data in along x and y over the given times.
        invalidate();
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        // Only stored. This stub highlights nothing and never draws the marker, unlike
        // MPAndroidChart, which draws it at highlighted values.
        mMarker = marker;
    }

    /** The x range the data covers, as {min, max}. */
    protected float[] dataXRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        return new float[]{min, max};
    }

    /** The y range the data covers, as {min, max}. */
    protected float[] dataYRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        return new float[]{min, max};
    }

    protected float xToPixel(float x) {
        RectF content = mViewPortHandler.getContentRect();
        float range = mXMax - mXMin == 0 ? 1 : mXMax - mXMin;
        return content.left + (x - mXMin) / range * content.width();
    }

    protected float yToPixel(float y) {
        RectF content = mViewPortHandler.getContentRect();
        float range = mYMax - mYMin == 0 ? 1 : mYMax - mYMin;
        return content.bottom - (y - mYMin) / range * content.height();
    }

    /** Draws the data sets inside the content rect. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(mNoDataTextColor);
            mTextPaint.setTextSize(12 * mDensity);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float[] xRange = dataXRange();
        mXMin = Float.isNaN(mXAxis.getAxisMinimum()) ? xRange[0] : mXAxis.getAxisMinimum();
        mXMax = Float.isNaN(mXAxis.getAxisMaximum()) ? xRange[1] : mXAxis.getAxisMaximum();
        float[] yRange = dataYRange();
        float yRangeSize = yRange[1] - yRange[0] == 0 ? Math.max(Math.abs(yRange[0]), 1) : yRange[1] - yRange[0];
        mYMin = Float.isNaN(mAxisLeft.getAxisMinimum())
                ? yRange[0] - yRangeSize * mAxisLeft.getSpaceBottom() / 100f : mAxisLeft.getAxisMinimum();
        mYMax = Float.isNaN(mAxisLeft.getAxisMaximum())
                ? yRange[1] + yRangeSize * mAxisLeft.getSpaceTop() / 100f : mAxisLeft.getAxisMaximum();

        float gap = 6 * mDensity;
        // The left axis labels split the range into equal steps even when labels are not forced.
        // MPAndroidChart rounds the step to a neat interval in that case.
        List<Float> yLabels = evenly(mYMin, mYMax, mAxisLeft.getLabelCount());
        float left = gap;
        if (mAxisLeft.isEnabled()) {
            mTextPaint.setTextSize(mAxisLeft.getTextSize() * mDensity);
            for (float v : yLabels) {
                left = Math.max(left, mTextPaint.measureText(axisLabel(mAxisLeft, v)) + 2 * gap);
            }
        }
        mTextPaint.setTextSize(mXAxis.getTextSize() * mDensity);
        float xLabelHeight = mXAxis.isEnabled() ? mTextPaint.getFontSpacing() + gap : 0;
        mViewPortHandler.getContentRect().set(left, gap + 14 * mDensity, getWidth() - gap,
                getHeight() - xLabelHeight - mExtraBottomOffset * mDensity);
        RectF content = mViewPortHandler.getContentRect();

        if (mAxisLeft.isEnabled()) {
            mTextPaint.setTextSize(mAxisLeft.getTextSize() * mDensity);
            mTextPaint.setColor(mAxisLeft.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            for (float v : yLabels) {
                float y = yToPixel(v);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mAxisLeft.getGridColor());
                    mPaint.setStrokeWidth(mAxisLeft.getGridLineWidth() * mDensity);
                    canvas.drawLine(content.left, y, content.right, y, mPaint);
                }
                canvas.drawText(axisLabel(mAxisLeft, v), content.left - gap, y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
            if (mAxisLeft.isDrawZeroLineEnabled() && mYMin < 0 && mYMax > 0) {
                mPaint.setColor(Color.GRAY);
                mPaint.setStrokeWidth(mDensity);
                canvas.drawLine(content.left, yToPixel(0), content.right, yToPixel(0), mPaint);
            }
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            mPaint.setStrokeWidth(mAxisLeft.getAxisLineWidth() * mDensity);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        }

        // The x labels always go below the content rect, and getPosition() is ignored.
        // MPAndroidChart places them by the position, which is TOP by default.
        if (mXAxis.isEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(mXAxis.getAxisLineWidth() * mDensity);
            mPaint.setPathEffect(null);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
            mTextPaint.setTextSize(mXAxis.getTextSize() * mDensity);
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : xLabelValues()) {
                String label = axisLabel(mXAxis, v);
                float x = xToPixel(v);
                float half = mTextPaint.measureText(label) / 2;
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    x = Math.max(half, Math.min(x, getWidth() - half));
                }
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    mPaint.setStrokeWidth(mXAxis.getGridLineWidth() * mDensity);
                    canvas.drawLine(xToPixel(v), content.top, xToPixel(v), content.bottom, mPaint);
                }
                canvas.drawText(label, x, content.bottom + gap + mTextPaint.getTextSize(), mTextPaint);
            }
        }
        // Only the x axis limit lines are drawn, always 1 dp wide and without labels.
        // MPAndroidChart also draws the y axes' limit lines, with their own width and labels.
        for (LimitLine line : mXAxis.getLimitLines()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(mDensity);
            float[] dash = line.getDash();
            mPaint.setPathEffect(dash == null ? null : new DashPathEffect(
                    new float[]{dash[0] * mDensity, dash[1] * mDensity}, dash[2] * mDensity));
            float x = xToPixel(line.getLimit());
            canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            mPaint.setPathEffect(null);
        }

        drawData(canvas);

        if (mData.getEntryCount() < mMaxVisibleCount) {
            drawValues(canvas);
        }
    }

    private void drawValues(Canvas canvas) {
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mTextPaint.setTextSize(set.getValueTextSize() * mDensity);
            mTextPaint.setColor(set.getValueTextColor());
            IValueFormatter formatter = set.getValueFormatter();
            for (Entry e : set.getValues()) {
                String text = formatter == null ? plain(e.getY())
                        : formatter.getFormattedValue(e.getY(), e, i, mViewPortHandler);
                canvas.drawText(text == null ? "" : text, xToPixel(e.getX()),
                        yToPixel(e.getY()) - 4 * mDensity, mTextPaint);
            }
        }
    }

    private List<Float> xLabelValues() {
        float granularity = mXAxis.getGranularity();
        if (mXAxis.isForceLabelsEnabled() || granularity <= 0) {
            return evenly(mXMin, mXMax, mXAxis.getLabelCount());
        }
        List<Float> values = new ArrayList<>();
        float start = (float) Math.ceil(mXMin / granularity) * granularity;
        int count = (int) Math.floor((mXMax - start) / granularity) + 1;
        float step = granularity * (float) Math.ceil(count / (double) mXAxis.getLabelCount());
        for (float v = start; v <= mXMax + 1e-4f; v += step) {
            values.add(v);
        }
        return values;
    }

    private static List<Float> evenly(float min, float max, int count) {
        List<Float> values = new ArrayList<>();
        if (count <= 1 || max == min) {
            values.add(min);
            return values;
        }
        for (int i = 0; i < count; i++) {
            values.add(min + (max - min) * i / (count - 1));
        }
        return values;
    }

    private static String axisLabel(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) {
            String text = axis.getValueFormatter().getFormattedValue(value, axis);
            return text == null ? "" : text;
        }
        return plain(value);
    }

    /** The value with at most two decimals and no trailing zeros. */
    private static String plain(float value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
