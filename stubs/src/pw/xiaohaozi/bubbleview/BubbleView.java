// Stand-in for BubbleView (pw.xiaohaozi.bubbleview, not served by any registry): a container
// drawn as a rounded bubble with a small triangle on its top edge pointing at something. The
// triangle's place is set in dp: a positive value counts from the left edge, a negative one from
// the right edge.
package pw.xiaohaozi.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleView extends FrameLayout {

    private static final int BUBBLE_COLOR = Color.parseColor("#E6333333");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mDensity;
    private final float mArrowHeight;
    private final float mArrowWidth;
    private final float mRadius;
    private int mIndicatorLocation = 20;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mArrowHeight = 6 * mDensity;
        mArrowWidth = 12 * mDensity;
        mRadius = 4 * mDensity;
        mPaint.setColor(BUBBLE_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) mArrowHeight, getPaddingRight(), getPaddingBottom());
    }

    /** Where the triangle's centre sits, in dp from the left (positive) or right (negative) edge. */
    public void setIndicatorLocation(int location) {
        mIndicatorLocation = location;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float center = mIndicatorLocation >= 0
                ? mIndicatorLocation * mDensity
                : width + mIndicatorLocation * mDensity;
        center = Math.max(mRadius + mArrowWidth / 2, Math.min(center, width - mRadius - mArrowWidth / 2));
        mRect.set(0, mArrowHeight, width, getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        mPath.moveTo(center - mArrowWidth / 2, mArrowHeight + 1);
        mPath.lineTo(center, 0);
        mPath.lineTo(center + mArrowWidth / 2, mArrowHeight + 1);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
