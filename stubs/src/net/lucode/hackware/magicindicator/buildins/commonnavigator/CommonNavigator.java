// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry):
// the navigator that lays out the titles and the indicator its adapter gives, tells them how far
// the bound pager has moved, and keeps the current title in view. Titles switch pages through the
// click listeners their creators set. Layouts: pager_navigator_layout (scrolling) and
// pager_navigator_layout_no_scroll (adjust mode), in src/main/res/layout.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrazo.capitalmanagement.R;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private int mCurrentIndex;
    private int mScrollPosition;
    private float mScrollOffset;
    private boolean mAttached;
    private int mScrollState;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    /** In adjust mode the titles share the navigator's width instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    private void init() {
        removeAllViews();
        mPositionDataList.clear();
        mIndicator = null;
        View root = LayoutInflater.from(getContext()).inflate(mAdjustMode
                ? R.layout.pager_navigator_layout_no_scroll : R.layout.pager_navigator_layout, this);
        mScrollView = root.findViewById(R.id.scroll_view);
        mTitleContainer = root.findViewById(R.id.title_container);
        mIndicatorContainer = root.findViewById(R.id.indicator_container);
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            if (!(titleView instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = mAdapter.getTitleWeight(getContext(), i);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView((View) titleView, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0 && mCurrentIndex >= count) {
            mCurrentIndex = count - 1;
        }
        mScrollPosition = mCurrentIndex;
        mScrollOffset = 0;
        applySelection(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            mIndicator.onPageScrolled(mScrollPosition, mScrollOffset, 0);
        }
        scrollToFollow(mScrollPosition, mScrollOffset);
    }

    /** Bounds of every title (and of its text) in the title container's coordinates. */
    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // A TextView title's content box is its measured text, capped at the title's width and
            // centred in it, with one line's height. The library instead takes content bounds from
            // titles that report them and uses the whole title for any other, so an indicator
            // sized to content can differ here.
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                float textWidth = textView.getPaint().measureText(String.valueOf(textView.getText()));
                int contentWidth = (int) Math.min(textWidth, data.width());
                data.mContentLeft = data.horizontalCenter() - contentWidth / 2;
                data.mContentRight = data.mContentLeft + contentWidth;
                int textHeight = textView.getLineHeight();
                data.mContentTop = (data.mTop + data.mBottom - textHeight) / 2;
                data.mContentBottom = data.mContentTop + textHeight;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titleAt(i);
            if (title == null) {
                continue;
            }
            // Every title is told that the swipe runs left to right, even on a swipe back. The
            // library passes the actual direction, so titles that animate by direction look the
            // same both ways in this stub.
            if (i == position) {
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1 && positionOffset > 0) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, 1f, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToFollow(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            mCurrentIndex = position;
            return;
        }
        mCurrentIndex = position;
        applySelection(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mScrollState == 0) {
            // Not during a swipe (for example the initial page): the indicator and the scroll
            // jump to the page at once.
            mScrollPosition = position;
            mScrollOffset = 0;
            if (mIndicator != null) {
                mIndicator.onPageScrolled(position, 0, 0);
            }
            scrollToFollow(position, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /** Marks title index as the current one and every other title as not current. */
    private void applySelection(int index) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titleAt(i);
            if (title == null) {
                continue;
            }
            if (i == index) {
                title.onEnter(i, count, 1f, true);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, true);
                title.onDeselected(i, count);
            }
        }
    }

    /** Keeps the title under the pager centred when the titles scroll. */
    private void scrollToFollow(int position, float positionOffset) {
        if (mScrollView == null || mPositionDataList.isEmpty() || mScrollView.getWidth() == 0) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float center = current.horizontalCenter()
                + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }

    private IPagerTitleView titleAt(int i) {
        View v = mTitleContainer.getChildAt(i);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }
}
