// Stand-in for SimpleRatingBar (com.willy.ratingbar, not served by any registry): a row of
// numStars filled stars.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BaseRatingBar extends View {

    private static final int STAR_COLOR = Color.parseColor("#FFB300");

    private int mNumStars = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(STAR_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getNumStars() {
        return mNumStars;
    }

    public void setNumStars(int numStars) {
        mNumStars = Math.max(0, numStars);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (14 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int star = Math.max(height - getPaddingTop() - getPaddingBottom(), 0);
        int width = resolveSize(star * mNumStars + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size <= 0) {
            return;
        }
        // Every star is drawn filled because this stub keeps no rating, unlike the library's bar,
        // which fills stars up to its rating and draws the rest empty.
        for (int i = 0; i < mNumStars; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left + size / 2, getPaddingTop() + size / 2, size / 2);
            canvas.drawPath(mStar, mPaint);
        }
    }

    /** A five-pointed star centred on (cx, cy) with outer radius r. */
    private void buildStar(float cx, float cy, float r) {
        mStar.reset();
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
