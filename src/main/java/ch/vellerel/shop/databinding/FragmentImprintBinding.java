/*
 * Keeps fragment_imprint's views in final fields, so callers reach the header image and text
 * without repeated lookups. Both inflate overloads build the layout and delegate to bind, which
 * resolves each child by id and casts the root to RelativeLayout. A root of another type fails
 * with a ClassCastException. An absent child produces a NullPointerException carrying its resource
 * name.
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

/**
 * Binds fragment_imprint: a RelativeLayout root with the headerImg ImageView and the vellerelTV
 * TextView, both required.
 */
public final class FragmentImprintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final TextView vellerelTV;

  private FragmentImprintBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerImg,
      @NonNull TextView vellerelTV) {
    this.rootView = rootView;
    this.headerImg = headerImg;
    this.vellerelTV = vellerelTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. The addView call
    // afterwards needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_imprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImprintBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up so the exception below names the missing one; headerImg
    // is checked before vellerelTV.
    missingId: {
      id = R.id.headerImg;
      ImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.vellerelTV;
      TextView vellerelTV = ViewBindings.findChildViewById(rootView, id);
      if (vellerelTV == null) {
        break missingId;
      }

      return new FragmentImprintBinding((RelativeLayout) rootView, headerImg, vellerelTV);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
