/*
 * Binds the more_row layout. inflate builds it, and bind resolves five children by ID: a plain
 * View, two ImageViews, a ConstraintLayout and a TextView. bind then stores them in public final
 * fields. A missing child stops binding with a NullPointerException carrying the resource name of
 * the first ID not found.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class MoreRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any widget with the extra_margin ID satisfies the lookup.
   */
  @NonNull
  public final View extraMargin;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout imageViewContainer;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView textView;

  private MoreRowBinding(@NonNull LinearLayout rootView, @NonNull View extraMargin,
      @NonNull ImageView imageView, @NonNull ConstraintLayout imageViewContainer,
      @NonNull ImageView indicator, @NonNull TextView textView) {
    this.rootView = rootView;
    this.extraMargin = extraMargin;
    this.imageView = imageView;
    this.imageViewContainer = imageViewContainer;
    this.indicator = indicator;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_row, parent, false);
    if (attachToParent) {
      // addView runs after inflation, so with attachToParent true the row joins parent as its last
      // child before bind is called.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, so when several IDs are absent the message names the
    // earliest; for example, with both extra_margin and text_view missing it names extra_margin.
    missingId: {
      View extraMargin = ViewBindings.findChildViewById(rootView, R.id.extra_margin);
      if (extraMargin == null) {
        id = R.id.extra_margin;
        break missingId;
      }

      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      ConstraintLayout imageViewContainer = ViewBindings.findChildViewById(rootView, R.id.image_view_container);
      if (imageViewContainer == null) {
        id = R.id.image_view_container;
        break missingId;
      }

      ImageView indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        id = R.id.indicator;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view);
      if (textView == null) {
        id = R.id.text_view;
        break missingId;
      }

      // rootView is cast to LinearLayout only here, so a root of another type passes every lookup
      // and then fails with ClassCastException.
      return new MoreRowBinding((LinearLayout) rootView, extraMargin, imageView, imageViewContainer,
          indicator, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
