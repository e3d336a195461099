/*
 * Makes the View visible and slides it from fully hidden (1) to fully shown (0). When the View has
 * no size yet, it first hides it with an empty clip and defers the slide.
 */
package cn.finalteam.rxgalleryfinal.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

/**
 * 从 direction 一侧的边缘底下滑入，开始时 View 变为可见
 */
public class SlideInUnderneathAnimation extends Animation {

    public SlideInUnderneathAnimation(View view) {
        super(view);
    }

    @Override
    public void animate() {
        view.setVisibility(View.VISIBLE);
        // A View that was GONE has width or height 0, and slide would compute an empty clip and no
        // offset from those values.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // 刚从 GONE 变为可见，还没有尺寸：先不画，布局后再滑入
            view.setClipBounds(new Rect());
            // post runs the slide later on the main thread, once the View has been measured, and
            // the empty clip keeps it from showing fully in the meantime.
            view.post(this::run);
        } else {
            run();
        }
    }

    private void run() {
        // Starts hidden before the animator runs, so the first frame does not show the View at
        // full size.
        slide(1f);
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> slide((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                reset();
                if (listener != null) {
                    listener.onAnimationEnd(SlideInUnderneathAnimation.this);
                }
            }
        });
        animator.start();
    }
}
