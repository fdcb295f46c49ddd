/*
 * Binds fragment_top_offers, a RelativeLayout root whose eight required children include a
 * DrawerLayout, a ListView, an error container, a reload TextView, a no-offers TextView and a
 * SunLoadingIndicator. Callers inflate or bind once and then read the final fields instead of
 * calling findViewById. bind does the lookups in alphabetical order of field name and stops at the
 * first missing one. Even if several views are gone, only one is ever reported.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;
import ch.vellerel.shop.utils.SunLoadingIndicator;

public final class FragmentTopOffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  /**
   * Found by id as a descendant of the root, not as the root itself; getRoot still returns the
   * outer RelativeLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout errorCont;

  @NonNull
  public final Toolbar infoToolbar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SunLoadingIndicator loadIndicator;

  @NonNull
  public final TextView noOffersTV;

  /**
   * Declared as a TextView, so whatever view carries the reloadBtn id must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView reloadBtn;

  private FragmentTopOffersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout errorCont, @NonNull Toolbar infoToolbar, @NonNull ListView listView,
      @NonNull SunLoadingIndicator loadIndicator, @NonNull TextView noOffersTV,
      @NonNull TextView reloadBtn) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.errorCont = errorCont;
    this.infoToolbar = infoToolbar;
    this.listView = listView;
    this.loadIndicator = loadIndicator;
    this.noOffersTV = noOffersTV;
    this.reloadBtn = reloadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root matching layout params. Whether
    // it is actually added is decided by the attachToParent check that follows.
    View root = inflater.inflate(R.layout.fragment_top_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopOffersBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the failing view. For
    // example, with contentFrame through infoToolbar present but listView absent, id equals
    // R.id.listView and the last three lookups are skipped.
    int id;
    missingId: {
      id = R.id.contentFrame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.errorCont;
      LinearLayout errorCont = ViewBindings.findChildViewById(rootView, id);
      if (errorCont == null) {
        break missingId;
      }

      id = R.id.infoToolbar;
      Toolbar infoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (infoToolbar == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadIndicator;
      SunLoadingIndicator loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.noOffersTV;
      TextView noOffersTV = ViewBindings.findChildViewById(rootView, id);
      if (noOffersTV == null) {
        break missingId;
      }

      id = R.id.reloadBtn;
      TextView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      return new FragmentTopOffersBinding((RelativeLayout) rootView, contentFrame, drawerLayout,
          errorCont, infoToolbar, listView, loadIndicator, noOffersTV, reloadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
