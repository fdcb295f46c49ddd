/*
 * Binds the product_row layout, exposing three ImageViews and two TextViews found under a
 * ConstraintLayout root. Callers either inflate a fresh row, optionally into a parent, or pass an
 * already inflated root to bind. Both paths end in bind, which resolves all five IDs before
 * constructing the immutable binding.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class ProductRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView priceImageView;

  @NonNull
  public final TextView productNumber;

  @NonNull
  public final TextView title;

  /**
   * Stores the already checked views unchanged; it is private and bind is its only caller, so
   * every field is non-null.
   */
  private ProductRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView indicator, @NonNull ImageView priceImageView,
      @NonNull TextView productNumber, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicator = indicator;
    this.priceImageView = priceImageView;
    this.productNumber = productNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater fit the row's layout parameters to that
    // parent yet return the row's own root, which bind requires.
    View root = inflater.inflate(R.layout.product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Five lookups run in field order; the first that returns null records its ID and skips the
      // rest, so a missing image_view is reported even if title is also absent.
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      ImageView indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        id = R.id.indicator;
        break missingId;
      }

      ImageView priceImageView = ViewBindings.findChildViewById(rootView, R.id.price_image_view);
      if (priceImageView == null) {
        id = R.id.price_image_view;
        break missingId;
      }

      TextView productNumber = ViewBindings.findChildViewById(rootView, R.id.product_number);
      if (productNumber == null) {
        id = R.id.product_number;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // Casts the root; a root that is not a ConstraintLayout throws ClassCastException only after
      // all lookups pass.
      return new ProductRowBinding((ConstraintLayout) rootView, imageView, indicator,
          priceImageView, productNumber, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
