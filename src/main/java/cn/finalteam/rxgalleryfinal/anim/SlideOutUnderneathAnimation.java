/*
 * Slides the View from shown (0) to fully hidden (1), then makes it INVISIBLE, so it keeps its
 * layout space.
 */
package cn.finalteam.rxgalleryfinal.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 向 direction 一侧的边缘底下滑出，结束时 View 变为不可见
 */
public class SlideOutUnderneathAnimation extends Animation {

    public SlideOutUnderneathAnimation(View view) {
        super(view);
    }

    @Override
    public void animate() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> slide((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE is set before reset clears the offset and clip, so the View does not
                // appear at full size for a frame at the end.
                view.setVisibility(View.INVISIBLE);
                reset();
                if (listener != null) {
                    listener.onAnimationEnd(SlideOutUnderneathAnimation.this);
                }
            }
        });
        animator.start();
    }
}
