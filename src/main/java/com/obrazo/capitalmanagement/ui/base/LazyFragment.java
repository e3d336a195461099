package com.obrazo.capitalmanagement.ui.base;

import androidx.fragment.app.Fragment;

/**
 * 懒加载的fragment基类：页面真正对用户可见时才调用{@link #lazyLoad()}
 * <p>
 * Visible means: resumed, not hidden, and (in a ViewPager that still sets hints) the user visible
 * hint is true. Subclasses set {@link #isPrepared} once their views exist and guard
 * {@link #lazyLoad()} with the three flags.
 */
public abstract class LazyFragment extends Fragment {

    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible = false;

    /**
     * 视图是否已初始化
     */
    protected boolean isPrepared = false;

    /**
     * 是否还可以进行第一次加载
     */
    protected boolean canFirstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChanged(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden && isResumed() && getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        onInvisible();
    }

    private void onVisibilityChanged(boolean visible) {
        isVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 变为可见时调用，默认尝试懒加载
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 变为不可见时调用
     */
    protected void onInvisible() {
    }

    /**
     * 懒加载：在可见时调用，由子类根据{@link #isPrepared}、{@link #isVisible}、{@link #canFirstLoad}决定是否加载
     */
    protected abstract void lazyLoad();
}
