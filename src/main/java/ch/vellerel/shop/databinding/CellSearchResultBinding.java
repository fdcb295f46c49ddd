/*
 * Typed binding for the cell_search_result layout: a RelativeLayout root with two required
 * TextViews, a subtitle and a title. bind resolves both once and throws, naming the first one
 * absent, if either is missing.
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

public final class CellSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView subtitleTV;

  @NonNull
  public final TextView titleTV;

  private CellSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView subtitleTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.subtitleTV = subtitleTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is not attached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies layout parameters; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cell_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchResultBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // subtitleTV is checked before titleTV, and id is set before each lookup; if both are
      // absent, the message names subtitleTV.
      id = R.id.subtitleTV;
      TextView subtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      // Both children are TextViews, so a type check cannot tell them apart; only the ID
      // distinguishes them.
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Reached only when both children exist; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new CellSearchResultBinding((RelativeLayout) rootView, subtitleTV, titleTV);
    }
    // The last assigned ID, the missing one, becomes its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
