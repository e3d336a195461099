// Stand-in for happy-bubble (com.xujiaji.happybubble, not served by any registry): a container
// drawn as a rounded bubble with a triangle ("look") pointing up or down at a given x.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mLookLength;
    private int mLookWidth;
    private int mBubbleRadius;
    private boolean mLookUp;
    private float mLookPosition = -1;

    public BubbleLayout(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mLookLength = (int) (8 * density);
        mLookWidth = (int) (14 * density);
        mBubbleRadius = (int) (6 * density);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setBubbleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** How far the triangle sticks out of the bubble, in pixels. */
    public void setLookLength(int lookLength) {
        mLookLength = lookLength;
        applyPadding();
    }

    /** The width of the triangle's base, in pixels. */
    public void setLookWidth(int lookWidth) {
        mLookWidth = lookWidth;
        invalidate();
    }

    public void setBubbleRadius(int bubbleRadius) {
        mBubbleRadius = bubbleRadius;
        invalidate();
    }

    /** Points the triangle up (bubble below its target) or down, with its tip at x (-1: centre). */
    void setLook(boolean lookUp, float x) {
        mLookUp = lookUp;
        mLookPosition = x;
        applyPadding();
    }

    /** The triangle's length, taken from the padding of the side it sits on. */
    int getLookLength() {
        return mLookLength;
    }

    private void applyPadding() {
        setPadding(0, mLookUp ? mLookLength : 0, 0, mLookUp ? 0 : mLookLength);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float tip = mLookPosition < 0 ? width / 2 : mLookPosition;
        tip = Math.max(mBubbleRadius + mLookWidth / 2f, Math.min(tip, width - mBubbleRadius - mLookWidth / 2f));
        mPath.reset();
        if (mLookUp) {
            mRect.set(0, mLookLength, width, height);
            mPath.addRoundRect(mRect, mBubbleRadius, mBubbleRadius, Path.Direction.CW);
            mPath.moveTo(tip - mLookWidth / 2f, mLookLength + 1);
            mPath.lineTo(tip, 0);
            mPath.lineTo(tip + mLookWidth / 2f, mLookLength + 1);
        } else {
            mRect.set(0, 0, width, height - mLookLength);
            mPath.addRoundRect(mRect, mBubbleRadius, mBubbleRadius, Path.Direction.CW);
            mPath.moveTo(tip - mLookWidth / 2f, height - mLookLength - 1);
            mPath.lineTo(tip, height);
            mPath.lineTo(tip + mLookWidth / 2f, height - mLookLength - 1);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
