/*
 * Typed binding for the cell_search_field layout: a RelativeLayout root with five required
 * children, an EditText, an ImageButton, a RelativeLayout container and two ImageViews. Inflation
 * ends in bind, which resolves each child once in a fixed order and either returns a binding with
 * all five or throws naming the first that is absent.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class CellSearchFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearBtn;

  @NonNull
  public final RelativeLayout searchCont;

  @NonNull
  public final EditText searchET;

  @NonNull
  public final ImageView searchIV;

  @NonNull
  public final ImageView sunIV;

  private CellSearchFieldBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton clearBtn, @NonNull RelativeLayout searchCont,
      @NonNull EditText searchET, @NonNull ImageView searchIV, @NonNull ImageView sunIV) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.searchCont = searchCont;
    this.searchET = searchET;
    this.searchIV = searchIV;
    this.sunIV = sunIV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the field is not attached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout parameters; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cell_search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchFieldBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order clearBtn, searchCont, searchET, searchIV, sunIV, with id set
      // before each; if searchET and sunIV are both absent, only searchET is reported.
      id = R.id.clearBtn;
      // A view with this ID that is not an ImageButton throws ClassCastException at this
      // assignment rather than being treated as missing.
      ImageButton clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.searchCont;
      RelativeLayout searchCont = ViewBindings.findChildViewById(rootView, id);
      if (searchCont == null) {
        break missingId;
      }

      id = R.id.searchET;
      EditText searchET = ViewBindings.findChildViewById(rootView, id);
      if (searchET == null) {
        break missingId;
      }

      id = R.id.searchIV;
      ImageView searchIV = ViewBindings.findChildViewById(rootView, id);
      if (searchIV == null) {
        break missingId;
      }

      id = R.id.sunIV;
      // searchIV and sunIV are both ImageViews, so a swapped ID between them would not be caught
      // by type.
      ImageView sunIV = ViewBindings.findChildViewById(rootView, id);
      if (sunIV == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new CellSearchFieldBinding((RelativeLayout) rootView, clearBtn, searchCont, searchET,
          searchIV, sunIV);
    }
    // getResourceName turns the ID of the child that failed into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
