// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served by any registry): a tap
// anywhere on the view, with x and y in pixels.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
