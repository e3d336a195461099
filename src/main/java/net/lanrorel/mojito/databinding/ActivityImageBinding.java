/*
 * Holds typed references to the activity_image layout: a root FrameLayout, two FrameLayout
 * containers and a NoScrollViewPager. Both inflate overloads end in bind, which looks up each
 * child by ID and builds the instance only when all three are found. The private constructor is
 * called only from bind, and every field is final, so a binding never changes after it is created.
 */
package net.lanrorel.mojito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lanrorel.mojito.R;
import net.lanrorel.mojito.tools.NoScrollViewPager;

/**
 * Activity 容器根布局
 */
public final class ActivityImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout indicatorLayout;

  @NonNull
  public final FrameLayout userCustomLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout indicatorLayout, @NonNull FrameLayout userCustomLayout,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorLayout = indicatorLayout;
    this.userCustomLayout = userCustomLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind casts; passing
    // parent still lets the layout params be resolved against it.
    View root = inflater.inflate(R.layout.activity_image, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, which is why the one-argument
      // overload passes null and false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the last ID looked up, so after a break it names the view that was absent; the
    // checks stop at the first missing child.
    missingId: {
      id = R.id.indicatorLayout;
      FrameLayout indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.userCustomLayout;
      FrameLayout userCustomLayout = rootView.findViewById(id);
      if (userCustomLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout, otherwise a
      // ClassCastException is thrown.
      return new ActivityImageBinding((FrameLayout) rootView, indicatorLayout, userCustomLayout,
          viewPager);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message, so the
    // error says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
