// Stand-in for ExpandableLayout (net.cachapa.expandablelayout, not served by any registry): a
// vertical container that shows its content fully when expanded and takes no height when
// collapsed, sliding between the two. It starts collapsed.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private static final int DURATION = 300;

    /** 0 is collapsed, 1 expanded. */
    private float mExpansion;
    private boolean mExpanded;
    private ValueAnimator mAnimator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs is passed only to FrameLayout. The library reads its el_expanded, el_duration and
     * orientation attributes to set the start state, animation length and direction. This stub
     * ignores them, so it always starts collapsed and slides vertically for 300 ms.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * mExpansion));
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void toggle() {
        setExpanded(!mExpanded, true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == mExpanded && mAnimator == null) {
            return;
        }
        mExpanded = expand;
        float target = expand ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (expand) {
            setVisibility(View.VISIBLE);
        }
        if (!animate) {
            setExpansion(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mExpansion, target);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((Float) animation.getAnimatedValue());
                if (animation.getAnimatedFraction() >= 1f) {
                    mAnimator = null;
                }
            }
        });
        mAnimator.start();
    }

    private void setExpansion(float expansion) {
        mExpansion = expansion;
        setVisibility(expansion == 0 && !mExpanded ? View.GONE : View.VISIBLE);
        requestLayout();
    }
}
