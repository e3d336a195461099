// Stand-in for RongCloud IMKit (not served by any registry): the content area of a message row;
// it holds the view of the row's item provider, reusing it while the provider stays the same.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ProviderContainerView extends FrameLayout {

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T extends IContainerItemProvider<?>> View inflate(T provider) {
        if (getChildCount() > 0 && getChildAt(0).getTag(io.rong.imkit.R.id.rc_provider) == provider) {
            return getChildAt(0);
        }
        removeAllViews();
        View view = provider.newView(getContext(), this);
        view.setTag(io.rong.imkit.R.id.rc_provider, provider);
        addView(view);
        return view;
    }
}
