/*
 * Called once when a slide animation has finished and the View has been reset.
 */
package cn.finalteam.rxgalleryfinal.anim;

/**
 * 动画结束的回调
 */
public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
