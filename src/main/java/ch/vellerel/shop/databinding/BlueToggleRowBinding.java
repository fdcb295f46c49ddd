/*
 * Gives typed access to the blue_toggle_row layout: a LinearLayout root holding an image, its
 * ConstraintLayout container, a text view and a Switch. Both inflate overloads end in bind, which
 * resolves the four children once and keeps them in final fields, so callers read them without any
 * further lookups.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class BlueToggleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout imageViewContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Switch toggle;

  private BlueToggleRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout imageViewContainer, @NonNull TextView textView,
      @NonNull Switch toggle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewContainer = imageViewContainer;
    this.textView = textView;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlueToggleRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlueToggleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters and
    // attaching is done separately below; attachToParent true with a null parent fails at
    // parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.blue_toggle_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlueToggleRowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The label and the String declared after the block share a name but live in separate
    // namespaces, so they do not clash.
    missingId: {
      // Each id is assigned before its lookup, so after a break it still holds the ID that was not
      // found; with image_view and toggle both absent, only image_view is reported.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_container;
      ConstraintLayout imageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContainer == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toggle;
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new BlueToggleRowBinding((LinearLayout) rootView, imageView, imageViewContainer,
          textView, toggle);
    }
    // getResourceName turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
