/*
 * Typed binding for the cell_shop_info layout: a RelativeLayout root with three required children,
 * a RelativeLayout container and two TextViews. bind resolves them once in a fixed order and
 * throws, naming the first absent one, if any is missing.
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

public final class CellShopInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout descCont;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final TextView titleTV;

  private CellShopInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout descCont, @NonNull TextView descTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.descCont = descCont;
    this.descTV = descTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only provides layout parameters; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cell_shop_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellShopInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order is descCont, descTV, titleTV, with id set before each lookup; if descTV and
      // titleTV are both absent, only descTV is reported.
      id = R.id.descCont;
      // A view with this ID that is not a RelativeLayout throws ClassCastException at this
      // assignment instead of being reported as missing.
      RelativeLayout descCont = ViewBindings.findChildViewById(rootView, id);
      if (descCont == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new CellShopInfoBinding((RelativeLayout) rootView, descCont, descTV, titleTV);
    }
    // getResourceName turns the ID of the child that failed into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
