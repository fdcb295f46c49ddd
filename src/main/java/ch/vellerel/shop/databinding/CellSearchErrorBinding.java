/*
 * Typed binding for the cell_search_error layout: a RelativeLayout root with one required child,
 * the titleTV TextView, resolved once by bind.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class CellSearchErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleTV;

  private CellSearchErrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies layout parameters; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cell_search_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchErrorBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before the lookup so the exception below can name it if titleTV is absent.
      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Reached only if titleTV was found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new CellSearchErrorBinding((RelativeLayout) rootView, titleTV);
    }
    // The ID is turned into its resource name so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
