// Stand-in for happy-bubble (com.xujiaji.happybubble, not served by any registry): a dialog shown
// as a bubble next to the clicked view, pointing at it; a touch outside the bubble closes it.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    private BubbleLayout mBubbleLayout;
    private View mContentView;
    private View mClickedView;
    private Auto mAuto = Auto.UP_AND_DOWN;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        mBubbleLayout = new BubbleLayout(context);
    }

    /** No window background and no dimming, so only the bubble shows. */
    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        mAuto = auto;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        mBubbleLayout = bubbleLayout;
        if (mContentView != null) {
            attachContent();
        }
        return this;
    }

    public BubbleDialog setBubbleContentView(View contentView) {
        mContentView = contentView;
        attachContent();
        return this;
    }

    /** The view the bubble points at. */
    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    private void attachContent() {
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        mBubbleLayout.removeAllViews();
        mBubbleLayout.addView(mContentView);
        setContentView(mBubbleLayout);
    }

    @Override
    public void show() {
        position();
        super.show();
    }

    /** Puts the window above the clicked view when the bubble fits there, otherwise below it. */
    private void position() {
        Window window = getWindow();
        if (window == null || mClickedView == null) {
            return;
        }
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        mBubbleLayout.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int width = mBubbleLayout.getMeasuredWidth();
        int height = mBubbleLayout.getMeasuredHeight() + mBubbleLayout.getLookLength();
        int[] location = new int[2];
        mClickedView.getLocationOnScreen(location);
        int targetCenterX = location[0] + mClickedView.getWidth() / 2;
        int x = Math.max(0, Math.min(targetCenterX - width / 2, metrics.widthPixels - width));
        // Only above or below is chosen, with no offset, unlike the library's dialog, which can
        // also place itself left or right of the view and shift by set offsets.
        boolean above = mAuto == Auto.UP_AND_DOWN && location[1] >= height;
        int y = above ? location[1] - height : location[1] + mClickedView.getHeight();
        mBubbleLayout.setLook(!above, targetCenterX - x);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
