// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served by any registry): a tap on
// the photo, with x and y as fractions (0..1) of the photo's width and height.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
