/*
 * Typed binding for the cell_offer_product layout: a RelativeLayout root with four required
 * children, two text views, a header container and an image. bind looks them up once in a fixed
 * order and either returns a binding holding all four or throws naming the first absent one.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class CellOfferProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView titleTV;

  private CellOfferProductBinding(@NonNull RelativeLayout rootView, @NonNull TextView descTV,
      @NonNull RelativeLayout header, @NonNull ImageView img, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.header = header;
    this.img = img;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOfferProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOfferProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only provides layout parameters; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cell_offer_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOfferProductBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The children are checked in the order descTV, header, img, titleTV, and id is set before
      // each lookup; if header and img are both absent, the message names header only.
      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.header;
      // A view with this ID that is not a RelativeLayout throws ClassCastException at this
      // assignment instead of being reported as missing.
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Reached only when all four children were found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new CellOfferProductBinding((RelativeLayout) rootView, descTV, header, img, titleTV);
    }
    // getResourceName turns the last assigned ID, the missing one, into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
