/*
 * Binds the default_target_cover_layout, a FrameLayout root with one TextView, to typed fields.
 * The inflate overloads inflate the layout and hand the root to bind, which checks for the single
 * required child and throws if it is absent. The instance can only come from bind.
 */
package net.lanrorel.mojito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lanrorel.mojito.R;

/**
 * 默认用于展示进入共享原图的view
 */
public final class DefaultTargetCoverLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView seeTargetImageTv;

  private DefaultTargetCoverLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView seeTargetImageTv) {
    this.rootView = rootView;
    this.seeTargetImageTv = seeTargetImageTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultTargetCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultTargetCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout root itself; it is added to
    // parent afterwards only on request, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.default_target_cover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultTargetCoverLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Only one view is checked, so on failure id always names seeTargetImageTv.
      id = R.id.seeTargetImageTv;
      TextView seeTargetImageTv = rootView.findViewById(id);
      if (seeTargetImageTv == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout for this cast to succeed.
      return new DefaultTargetCoverLayoutBinding((FrameLayout) rootView, seeTargetImageTv);
    }
    // The missing ID is resolved to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
