/*
 * Base for animations that slide a View past one of its own edges while clipping it to its
 * original area, so it seems to come from behind that edge. Subclasses drive slide from 0 to 1 or
 * from 1 to 0 with a ValueAnimator and call reset at the end. The setters return this so calls can
 * be chained.
 */
package cn.finalteam.rxgalleryfinal.anim;

import android.graphics.Rect;
import android.view.View;

/**
 * View 从自身的一条边"底下"滑入或滑出：只在 View 原来的区域里显示，像从边缘后面出来
 */
public abstract class Animation {

    /** 从左边 */
    public static final int DIRECTION_LEFT = 1;
    /** 从右边 */
    public static final int DIRECTION_RIGHT = 2;
    /** 从上边 */
    public static final int DIRECTION_UP = 3;
    /** 从下边 */
    public static final int DIRECTION_DOWN = 4;

    protected final View view;
    protected int direction = DIRECTION_LEFT;
    /**
     * In milliseconds, as passed to ValueAnimator.setDuration.
     */
    protected long duration = 500;
    protected AnimationListener listener;

    public Animation(View view) {
        this.view = view;
    }

    public Animation setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public Animation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Animation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public abstract void animate();

    /**
     * 把 View 向 direction 一侧移出 hidden（0 完全显示，1 完全藏起），移出 View 原区域的部分不画
     */
    protected void slide(float hidden) {
        // Width and height are read on each call, so they must already be laid out;
        // SlideInUnderneathAnimation waits for this.
        int w = view.getWidth();
        int h = view.getHeight();
        switch (direction) {
            case DIRECTION_LEFT:
                view.setTranslationX(-w * hidden);
                // The clip rectangle is in the View's own coordinates, and it moves the opposite
                // way from the translation. For example, with w 200 and hidden 0.25 the View moves
                // 50 to the left and the clip keeps local x from 50 to 200, which lands at 0 to
                // 150 in the original area.
                view.setClipBounds(new Rect(Math.round(w * hidden), 0, w, h));
                break;
            case DIRECTION_RIGHT:
                view.setTranslationX(w * hidden);
                view.setClipBounds(new Rect(0, 0, Math.round(w * (1 - hidden)), h));
                break;
            case DIRECTION_UP:
                view.setTranslationY(-h * hidden);
                view.setClipBounds(new Rect(0, Math.round(h * hidden), w, h));
                break;
            case DIRECTION_DOWN:
            // Any unknown direction value slides down.
            default:
                view.setTranslationY(h * hidden);
                view.setClipBounds(new Rect(0, 0, w, Math.round(h * (1 - hidden))));
                break;
        }
    }

    /** 复位 */
    protected void reset() {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setClipBounds(null);
    }
}
