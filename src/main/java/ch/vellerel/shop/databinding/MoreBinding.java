/*
 * Gives typed access to the views of the more layout. Either inflate overload builds the layout
 * and passes its root to bind. bind looks up the list, the constraint layout and the version text
 * by ID, and it builds the binding only when all three are found. When one is absent, bind throws
 * a NullPointerException naming the first missing ID, so a caller never receives a binding with a
 * null field.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class MoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView versionText;

  private MoreBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView,
      @NonNull ConstraintLayout relativeLayout, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.listView = listView;
    this.relativeLayout = relativeLayout;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent.
    // A non-null parent still supplies layout parameters, and the addView below attaches the root
    // only when asked.
    View root = inflater.inflate(R.layout.more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that fails stores its ID and breaks out of this labelled block; the return inside
    // runs only when all three lookups succeed.
    missingId: {
      RecyclerView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        id = R.id.list_view;
        break missingId;
      }

      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.relativeLayout);
      if (relativeLayout == null) {
        id = R.id.relativeLayout;
        break missingId;
      }

      TextView versionText = ViewBindings.findChildViewById(rootView, R.id.versionText);
      if (versionText == null) {
        id = R.id.versionText;
        break missingId;
      }

      return new MoreBinding((LinearLayout) rootView, listView, relativeLayout, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
