/*
 * Binds the product_range layout: a RecyclerView list and a RelativeLayout loading indicator under
 * a ConstraintLayout root. inflate produces the view tree, and bind resolves the two children in
 * order. bind returns the binding or throws a NullPointerException with the name of the first
 * missing ID.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class ProductRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout loadingIndicator;

  private ProductRangeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView,
      @NonNull RelativeLayout loadingIndicator) {
    this.rootView = rootView;
    this.listView = listView;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductRangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RecyclerView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        id = R.id.list_view;
        break missingId;
      }

      // findChildViewById is generic, so the cast to RelativeLayout happens at this assignment; a
      // view with this ID but another type raises ClassCastException here rather than the
      // missing-ID exception.
      RelativeLayout loadingIndicator = ViewBindings.findChildViewById(rootView, R.id.loading_indicator);
      if (loadingIndicator == null) {
        id = R.id.loading_indicator;
        break missingId;
      }

      return new ProductRangeBinding((ConstraintLayout) rootView, listView, loadingIndicator);
    }
    // Reached only through a break, so id is always set here; getResourceName turns the numeric ID
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
