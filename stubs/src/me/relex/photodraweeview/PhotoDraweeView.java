// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served by any registry): a Fresco
// image view that reports single taps (on the photo, and on the view) and zooms in and out on a
// double tap.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private static final float DOUBLE_TAP_SCALE = 2f;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private final GestureDetector mGestureDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // This scales the whole view around the tap point, from 1 to 2 and back. The
                // library instead zooms the drawn image inside the view.
                float scale = getScaleX() > 1f ? 1f : DOUBLE_TAP_SCALE;
                setPivotX(e.getX());
                setPivotY(e.getY());
                animate().scaleX(scale).scaleY(scale).setDuration(200).start();
                return true;
            }
        });
    }

    public void setPhotoUri(android.net.Uri uri) {
        setImageURI(uri);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * Only taps and double taps are caught here. The library also zooms with a pinch and drags a
     * zoomed photo; in this stub every other gesture is left to SimpleDraweeView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        RectF photo = new RectF();
        if (hasHierarchy()) {
            getHierarchy().getActualImageBounds(photo);
        }
        if (mPhotoTapListener != null && photo.width() > 0 && photo.height() > 0 && photo.contains(x, y)) {
            mPhotoTapListener.onPhotoTap(this, (x - photo.left) / photo.width(), (y - photo.top) / photo.height());
            return;
        }
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(this, x, y);
        }
    }
}
