// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// the full-screen dialog that shows one Curtain.
package com.qw.curtain.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.Map;

class GuideDialog extends Dialog implements IGuide {

    private static final int MASK_COLOR = Color.parseColor("#99000000");

    private final View topView;

    GuideDialog(Curtain curtain) {
        super(curtain.fragment.requireActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        setCancelable(curtain.cancelBackPressed);
        MaskView root = new MaskView(getContext(), curtain);
        if (curtain.topLayoutId != 0) {
            topView = LayoutInflater.from(getContext()).inflate(curtain.topLayoutId, root, false);
            root.addView(topView);
            for (final Map.Entry<Integer, OnViewInTopClickListener> entry : curtain.topViewClickListeners.entrySet()) {
                View view = topView.findViewById(entry.getKey());
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entry.getValue().onClick(v, GuideDialog.this);
                        }
                    });
                }
            }
        } else {
            topView = null;
        }
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (curtain.animationStyle != 0) {
                window.setWindowAnimations(curtain.animationStyle);
            }
        }
    }

    /** A view of the top view, or null. */
    @SuppressWarnings("unchecked")
    <T extends View> T findViewInTopView(int id) {
        return topView == null ? null : (T) topView.findViewById(id);
    }

    @Override
    public void dismissGuide() {
        dismiss();
    }

    /** Draws the mask with a hollow for every highlighted view, below the top view. */
    private static class MaskView extends FrameLayout {

        private final Curtain curtain;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, Curtain curtain) {
            super(context);
            this.curtain = curtain;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            // Touches on the mask are kept from the screen below.
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(MASK_COLOR);
            int[] own = new int[2];
            getLocationOnScreen(own);
            int[] location = new int[2];
            for (HollowInfo info : curtain.hollows) {
                View target = info.targetView;
                if (target == null || !target.isShown()) {
                    continue;
                }
                target.getLocationOnScreen(location);
                Rect bound = info.targetBound;
                bound.set(location[0] - own[0], location[1] - own[1],
                        location[0] - own[0] + target.getWidth(), location[1] - own[1] + target.getHeight());
                if (info.padding != null) {
                    bound.left -= info.padding.left;
                    bound.top -= info.padding.top;
                    bound.right += info.padding.right;
                    bound.bottom += info.padding.bottom;
                }
                info.shape.drawShape(canvas, clearPaint, info);
            }
            canvas.restoreToCount(layer);
        }
    }
}
