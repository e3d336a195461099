// Stand-in for pager2banner (com.to.aboomy.pager2banner, not served by any registry): a
// ViewPager2 that shows the adapter's pages and, while turning, moves to the next page every
// autoTurningTime milliseconds, wrapping from the last page back to the first. The adapter's item
// layouts must fill the banner (match_parent), as ViewPager2 requires.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends FrameLayout {

    private final ViewPager2 mViewPager;
    private boolean mAutoPlay = true;
    private long mAutoTurningTime = 3000;
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            RecyclerView.Adapter<?> adapter = mViewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // Wrapping from the last page back to the first jumps without smooth scrolling,
                // unlike the library's banner, which by default loops on smoothly through extra
                // pages added at each end.
                mViewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, mAutoTurningTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) {
            stopTurning();
        }
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        mAutoTurningTime = autoTurningTime;
        return this;
    }

    /** ViewPager2.ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL. */
    public Banner setOrientation(int orientation) {
        mViewPager.setOrientation(orientation);
        return this;
    }

    public RecyclerView.Adapter getAdapter() {
        return mViewPager.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mViewPager.setAdapter(adapter);
        if (mAutoPlay) {
            startTurning();
        }
    }

    /** The page on show. */
    public int getCurrentPager() {
        return mViewPager.getCurrentItem();
    }

    public void setOuterPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        mViewPager.registerOnPageChangeCallback(listener);
    }

    public void startTurning() {
        stopTurning();
        if (mAutoPlay) {
            mTurning = true;
            postDelayed(mTurnTask, mAutoTurningTime);
        }
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Turning stops here and in this stub never resumes when the banner is attached again, nor
        // pauses while touched, unlike the library's banner, which restarts on attach and holds
        // still under a finger.
        stopTurning();
        super.onDetachedFromWindow();
    }
}
