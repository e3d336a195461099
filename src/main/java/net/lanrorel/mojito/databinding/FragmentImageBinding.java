/*
 * Binds the fragment_image layout to typed fields: a root FrameLayout, cover and loading
 * FrameLayouts, and a MojitoView. inflate creates the view tree and passes its root to bind, which
 * resolves each child in turn and returns a binding only when every one exists. A layout lacking
 * any of them produces a NullPointerException that names the first missing ID, not a binding with
 * null fields.
 */
package net.lanrorel.mojito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lanrorel.mojito.MojitoView;
import net.lanrorel.mojito.R;

/**
 * 每张图片对应的Fragment布局
 */
public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout imageCoverLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final MojitoView mojitoView;

  private FragmentImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imageCoverLayout, @NonNull FrameLayout loadingLayout,
      @NonNull MojitoView mojitoView) {
    this.rootView = rootView;
    this.imageCoverLayout = imageCoverLayout;
    this.loadingLayout = loadingLayout;
    this.mojitoView = mojitoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view, which bind relies
    // on for its FrameLayout cast.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here; the single-argument overload
      // avoids this by passing null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run imageCoverLayout, loadingLayout, then mojitoView; a break leaves id set to the
    // one that failed, so later views are not searched.
    missingId: {
      id = R.id.imageCoverLayout;
      FrameLayout imageCoverLayout = rootView.findViewById(id);
      if (imageCoverLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.mojitoView;
      MojitoView mojitoView = rootView.findViewById(id);
      if (mojitoView == null) {
        break missingId;
      }

      // All three children were found; the cast assumes the layout root is a FrameLayout.
      return new FragmentImageBinding((FrameLayout) rootView, imageCoverLayout, loadingLayout,
          mojitoView);
    }
    // The numeric ID is turned into its resource name so the message says which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
