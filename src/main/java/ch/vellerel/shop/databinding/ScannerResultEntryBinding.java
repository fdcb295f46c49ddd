/*
 * Binds the scanner_result_entry layout: an ImageView, a TextView and a plain View found by ID
 * under a ConstraintLayout root. The root itself is also exposed a second time as
 * scannerResultWrapper. inflate builds the tree, and bind resolves the children, throwing a
 * NullPointerException naming the first missing ID.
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

public final class ScannerResultEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView scannerResultItemText;

  /**
   * Refers to the same object as rootView and getRoot, so changes made through either field affect
   * one view.
   */
  @NonNull
  public final ConstraintLayout scannerResultWrapper;

  @NonNull
  public final View view2;

  private ScannerResultEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull TextView scannerResultItemText,
      @NonNull ConstraintLayout scannerResultWrapper, @NonNull View view2) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.scannerResultItemText = scannerResultItemText;
    this.scannerResultWrapper = scannerResultWrapper;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerResultEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerResultEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanner_result_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerResultEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run imageView4, scannerResultItemText, then view2; the wrapper step between them
      // cannot produce the missing-ID exception.
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, R.id.imageView4);
      if (imageView4 == null) {
        id = R.id.imageView4;
        break missingId;
      }

      TextView scannerResultItemText = ViewBindings.findChildViewById(rootView, R.id.scannerResultItemText);
      if (scannerResultItemText == null) {
        id = R.id.scannerResultItemText;
        break missingId;
      }

      // The wrapper is the root layout itself
      ConstraintLayout scannerResultWrapper = (ConstraintLayout) rootView;

      // The wrapper cast above runs before this lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even when view2 is also missing.
      View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
      if (view2 == null) {
        id = R.id.view2;
        break missingId;
      }

      return new ScannerResultEntryBinding((ConstraintLayout) rootView, imageView4,
          scannerResultItemText, scannerResultWrapper, view2);
    }
    // id is assigned only on a failed lookup; the root cast never sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
