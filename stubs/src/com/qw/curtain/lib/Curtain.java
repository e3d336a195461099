// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// a guide shown over the screen: a dimming mask with hollows around the highlighted views and a
// top view (a layout) above it whose views may get click listeners. The guide stays until a
// listener dismisses it (or, outside a flow, the back key).
package com.qw.curtain.lib;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Curtain {

    final Fragment fragment;
    final List<HollowInfo> hollows = new ArrayList<>();
    final Map<Integer, OnViewInTopClickListener> topViewClickListeners = new LinkedHashMap<>();
    int topLayoutId;
    int animationStyle;
    boolean cancelBackPressed = true;

    public Curtain(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Highlights view with shape. */
    public Curtain withShape(View view, com.qw.curtain.lib.shape.Shape shape) {
        hollowFor(view).shape = shape;
        return this;
    }

    /** Grows (or, with negative values, shrinks) the hollow around view. */
    public Curtain withPadding(View view, Padding padding) {
        hollowFor(view).padding = padding;
        return this;
    }

    /** The layout shown above the mask. */
    public Curtain setTopView(int layoutId) {
        topLayoutId = layoutId;
        return this;
    }

    /** The window animations of the guide. */
    public Curtain setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public Curtain addOnTopViewClickListener(int viewId, OnViewInTopClickListener listener) {
        topViewClickListeners.put(viewId, listener);
        return this;
    }

    public void show() {
        GuideDialog dialog = new GuideDialog(this);
        dialog.show();
    }

    private HollowInfo hollowFor(View view) {
        for (HollowInfo info : hollows) {
            if (info.targetView == view) {
                return info;
            }
        }
        HollowInfo info = new HollowInfo(view);
        hollows.add(info);
        return info;
    }
}
