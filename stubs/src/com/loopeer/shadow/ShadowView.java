// Stand-in for ShadowView (com.loopeer.shadow, not served by any registry): a container drawn as
// a white rounded card with a soft shadow around it; its content sits inside the shadow margin.
package com.loopeer.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowMargin;
    private final float mRadius;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Margin, corner radius and shadow are fixed here and attrs is not read for them, unlike
        // the library, which takes them from XML attributes.
        mShadowMargin = 6 * density;
        mRadius = 8 * density;
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(4 * density, 0, density, Color.argb(40, 0, 0, 0));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        int margin = (int) mShadowMargin;
        setPadding(getPaddingLeft() + margin, getPaddingTop() + margin,
                getPaddingRight() + margin, getPaddingBottom() + margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mShadowMargin, mShadowMargin, getWidth() - mShadowMargin, getHeight() - mShadowMargin);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        super.onDraw(canvas);
    }
}
