// Stand-in for the page indicator of zhpan's indicator library (com.zhpan.indicator, not served by
// any registry): a row of pageSize sliders, the checked one drawn in the checked color and width,
// the others in the normal color and width, sliderGap apart. The page moves with onPageSelected;
// onPageScrolled only keeps the offset for the next draw. Slide mode and style are kept as set.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xFFCCCCCC;
    private int checkedColor = 0xFF333333;
    private int normalWidth = 12;
    private int checkedWidth = 12;
    private int sliderHeight = 12;
    private int sliderGap = 12;
    private int slideMode;
    private int indicatorStyle;
    private int pageSize;
    private int currentPosition;
    private float slideProgress;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    public IndicatorView setSliderHeight(int sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSliderGap(int sliderGap) {
        this.sliderGap = sliderGap;
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        if (currentPosition >= pageSize) {
            currentPosition = 0;
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    /** The page on show. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Measures again and redraws for the current page size. */
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        slideProgress = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = pageSize == 0 ? 0 : position % pageSize;
        slideProgress = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageSize == 0 ? 0 : checkedWidth + (pageSize - 1) * (normalWidth + sliderGap);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(sliderHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        for (int i = 0; i < pageSize; i++) {
            boolean checked = i == currentPosition;
            int width = checked ? checkedWidth : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            canvas.drawRoundRect(new RectF(left, 0, left + width, sliderHeight), sliderHeight / 2f, sliderHeight / 2f, paint);
            left += width + sliderGap;
        }
    }
}
