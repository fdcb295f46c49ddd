/*
 * Wraps the map layout, whose root is itself a Google Maps MapView. There are no children to look
 * up, so bind only rejects null and casts the root.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.vellerel.shop.R;

import com.google.android.gms.maps.MapView;

public final class MapBinding implements ViewBinding {
  @NonNull
  private final MapView rootView;

  /**
   * Refers to the same MapView object as rootView, since bind casts one reference for both fields.
   */
  @NonNull
  public final MapView mapViewFragment;

  private MapBinding(@NonNull MapView rootView, @NonNull MapView mapViewFragment) {
    this.rootView = rootView;
    this.mapViewFragment = mapViewFragment;
  }

  @Override
  @NonNull
  public MapView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBinding bind(@NonNull View rootView) {
    // Explicit because no id lookup would otherwise reject a null root. A root that is not a
    // MapView throws a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MapView mapViewFragment = (MapView) rootView;

    return new MapBinding((MapView) rootView, mapViewFragment);
  }
}
