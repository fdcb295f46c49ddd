/*
 * Gathers the sixteen required views of the locations layout into final fields under a
 * RelativeLayout root. They include address and town texts, two buttons, route controls, a scroll
 * view, a drawer and an embedded map. inflate creates the hierarchy and defers to bind, which
 * resolves each id in turn and stops at the first absent view with a NullPointerException naming
 * it. The map is handled differently: its view is wrapped by MapBinding.bind, and the field holds
 * that nested binding, reached as mapView.mapViewFragment or mapView.getRoot().
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class LocationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressTV;

  /**
   * Bound from the snake_case id all_stores. onlyWithPickup, loadingIndicator and
   * routePlanningText likewise map camelCase fields to snake_case ids, so search the layout by id
   * rather than by field name.
   */
  @NonNull
  public final Button allStores;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Typed as a RelativeLayout here, not the SunLoadingIndicator used for loadIndicator in the form
   * and top-offers bindings.
   */
  @NonNull
  public final RelativeLayout loadingIndicator;

  /**
   * Holds a MapBinding rather than a View; its root and mapViewFragment are the same MapView
   * object.
   */
  @NonNull
  public final MapBinding mapView;

  @NonNull
  public final Button onlyWithPickup;

  @NonNull
  public final RelativeLayout routeBtn;

  @NonNull
  public final TextView routePlanningText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout shopHeaderCont;

  @NonNull
  public final LinearLayout shopInfoCont;

  @NonNull
  public final FrameLayout shopSpacerView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView town;

  private LocationsBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressTV,
      @NonNull Button allStores, @NonNull ImageView carIcon, @NonNull RelativeLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull RelativeLayout loadingIndicator,
      @NonNull MapBinding mapView, @NonNull Button onlyWithPickup, @NonNull RelativeLayout routeBtn,
      @NonNull TextView routePlanningText, @NonNull ScrollView scrollView,
      @NonNull RelativeLayout shopHeaderCont, @NonNull LinearLayout shopInfoCont,
      @NonNull FrameLayout shopSpacerView, @NonNull TextView titleTV, @NonNull TextView town) {
    this.rootView = rootView;
    this.addressTV = addressTV;
    this.allStores = allStores;
    this.carIcon = carIcon;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.loadingIndicator = loadingIndicator;
    this.mapView = mapView;
    this.onlyWithPickup = onlyWithPickup;
    this.routeBtn = routeBtn;
    this.routePlanningText = routePlanningText;
    this.scrollView = scrollView;
    this.shopHeaderCont = shopHeaderCont;
    this.shopInfoCont = shopInfoCont;
    this.shopSpacerView = shopSpacerView;
    this.titleTV = titleTV;
    this.town = town;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationsBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the code after the labelled block can name whichever
    // view was missing.
    int id;
    missingId: {
      id = R.id.addressTV;
      TextView addressTV = ViewBindings.findChildViewById(rootView, id);
      if (addressTV == null) {
        break missingId;
      }

      id = R.id.all_stores;
      Button allStores = ViewBindings.findChildViewById(rootView, id);
      if (allStores == null) {
        break missingId;
      }

      id = R.id.carIcon;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }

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

      id = R.id.loading_indicator;
      RelativeLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.mapView;
      // Fetched as a plain View because the field stores a binding built from it rather than the
      // view itself.
      View mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If mapView is present but is not a MapView,
      // MapBinding.bind throws a ClassCastException instead of the missing-id exception. Its own
      // null check cannot fire, because null was already caught just above.
      MapBinding binding_mapView = MapBinding.bind(mapView);

      id = R.id.only_with_pickup;
      Button onlyWithPickup = ViewBindings.findChildViewById(rootView, id);
      if (onlyWithPickup == null) {
        break missingId;
      }

      id = R.id.routeBtn;
      RelativeLayout routeBtn = ViewBindings.findChildViewById(rootView, id);
      if (routeBtn == null) {
        break missingId;
      }

      id = R.id.route_planning_text;
      TextView routePlanningText = ViewBindings.findChildViewById(rootView, id);
      if (routePlanningText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shopHeaderCont;
      RelativeLayout shopHeaderCont = ViewBindings.findChildViewById(rootView, id);
      if (shopHeaderCont == null) {
        break missingId;
      }

      id = R.id.shopInfoCont;
      LinearLayout shopInfoCont = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoCont == null) {
        break missingId;
      }

      id = R.id.shopSpacerView;
      FrameLayout shopSpacerView = ViewBindings.findChildViewById(rootView, id);
      if (shopSpacerView == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.town;
      TextView town = ViewBindings.findChildViewById(rootView, id);
      if (town == null) {
        break missingId;
      }

      // Passes binding_mapView, not the raw view, into the mapView slot. Arguments must follow the
      // constructor's parameter order. Several RelativeLayout and TextView parameters share a
      // type, so swapping two of them would still compile.
      return new LocationsBinding((RelativeLayout) rootView, addressTV, allStores, carIcon,
          contentFrame, drawerLayout, loadingIndicator, binding_mapView, onlyWithPickup, routeBtn,
          routePlanningText, scrollView, shopHeaderCont, shopInfoCont, shopSpacerView, titleTV,
          town);
    }
    // Example: if addressTV through routeBtn are found but route_planning_text is absent, id
    // equals R.id.route_planning_text here, and the remaining six lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
