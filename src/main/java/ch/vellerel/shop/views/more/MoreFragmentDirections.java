/*
 * Builds the navigation actions that lead away from the More screen. Each action is a
 * NavDirections with an action id and a Bundle of arguments. Actions without arguments use
 * ActionOnlyNavDirections. The newsletter form, locations and web view actions have their own
 * classes, which keep arguments in a HashMap keyed by argument name and copy them into a new
 * Bundle in getArguments. Those classes compare and hash by argument values and action id, and
 * their constructors are private, so instances come only from the static factory methods.
 */
package ch.vellerel.shop.views.more;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ch.vellerel.shop.R;

import java.util.HashMap;

public class MoreFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private MoreFragmentDirections() {
  }

  /**
   * Each action without arguments returns a new ActionOnlyNavDirections holding just its resource
   * id.
   */
  public static NavDirections actionMoreToAgbs() {
    return new ActionOnlyNavDirections(R.id.action_more_to_agbs);
  }

  public static NavDirections actionMoreToImprint() {
    return new ActionOnlyNavDirections(R.id.action_more_to_imprint);
  }

  /**
   * The label must be non-null; the constructor throws IllegalArgumentException otherwise.
   */
  public static ActionMoreToFormNewsletter actionMoreToFormNewsletter(String label) {
    return new ActionMoreToFormNewsletter(label);
  }

  /**
   * Starts with no pickup_selection entry, in which case getArguments supplies false.
   */
  public static ActionMoreToLocations actionMoreToLocations() {
    return new ActionMoreToLocations();
  }

  public static NavDirections actionMoreToDataProtection() {
    return new ActionOnlyNavDirections(R.id.action_more_to_data_protection);
  }

  public static NavDirections actionMoreToSettings() {
    return new ActionOnlyNavDirections(R.id.action_more_to_settings);
  }

  public static NavDirections actionMoreToWishlistFragment() {
    return new ActionOnlyNavDirections(R.id.action_more_to_wishlistFragment);
  }

  public static NavDirections actionMoreToProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_more_to_profileFragment);
  }

  /**
   * Both url and pageTitle must be non-null or the constructor throws.
   */
  public static ActionMoreToStandardWebView actionMoreToStandardWebView(String url,
                                                                       String pageTitle) {
    return new ActionMoreToStandardWebView(url, pageTitle);
  }

  public static NavDirections actionMoreToContactFragment() {
    return new ActionOnlyNavDirections(R.id.action_more_to_contactFragment);
  }

  public static class ActionMoreToFormNewsletter implements NavDirections {
    /**
     * Raw map from argument name to value; only the "label" key is used.
     */
    private final HashMap arguments = new HashMap();

    private ActionMoreToFormNewsletter(String label) {
      // Checked at runtime, so a null label throws here instead of reaching the Bundle.
      if (label == null) {
        throw new IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("label", label);
    }

    @NonNull
    public ActionMoreToFormNewsletter setLabel(@NonNull String label) {
      if (label == null) {
        throw new IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored label and returns this for chaining.
      this.arguments.put("label", label);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Builds a new Bundle on each call, so changes to the returned Bundle do not affect this
      // object.
      if (arguments.containsKey("label")) {
        String label = (String) arguments.get("label");
        __result.putString("label", label);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_more_to_form_newsletter;
    }

    @NonNull
    public String getLabel() {
      return (String) arguments.get("label");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionMoreToFormNewsletter that = (ActionMoreToFormNewsletter) object;
      // Equal only with the same key presence, null-safe equal labels and the same action id.
      if (arguments.containsKey("label") != that.arguments.containsKey("label")) {
        return false;
      }
      if (getLabel() != null ? !getLabel().equals(that.getLabel()) : that.getLabel() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes the label hash and the action id with multiplier 31; a null label counts as 0.
      result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMoreToFormNewsletter(actionId=" + getActionId() + "){"
          + "label=" + getLabel()
          + "}";
    }
  }

  public static class ActionMoreToLocations implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMoreToLocations() {
    }

    @NonNull
    public ActionMoreToLocations setPickupSelection(boolean pickupSelection) {
      // The boolean is stored boxed in the map under "pickup_selection".
      this.arguments.put("pickup_selection", pickupSelection);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // When pickup_selection was never set, the Bundle still gets false, so the destination
      // always receives a value.
      if (arguments.containsKey("pickup_selection")) {
        boolean pickupSelection = (boolean) arguments.get("pickup_selection");
        __result.putBoolean("pickup_selection", pickupSelection);
      } else {
        __result.putBoolean("pickup_selection", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_more_to_locations;
    }

    public boolean getPickupSelection() {
      return (boolean) arguments.get("pickup_selection");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionMoreToLocations that = (ActionMoreToLocations) object;
      // Compares key presence first, then the flag value, then the action id.
      if (arguments.containsKey("pickup_selection") != that.arguments.containsKey("pickup_selection")) {
        return false;
      }
      if (getPickupSelection() != that.getPickupSelection()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A true flag adds 1 before the action id is mixed in. For example, true with action id A
      // gives 31 * (31 + 1) + A = 992 + A.
      result = 31 * result + (getPickupSelection() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMoreToLocations(actionId=" + getActionId() + "){"
          + "pickupSelection=" + getPickupSelection()
          + "}";
    }
  }

  public static class ActionMoreToStandardWebView implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMoreToStandardWebView(String url, String pageTitle) {
      // url is checked and stored before pageTitle is checked. A null pageTitle therefore throws
      // after url is in the map, and the object is never returned.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      if (pageTitle == null) {
        throw new IllegalArgumentException("Argument \"pageTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pageTitle", pageTitle);
    }

    @NonNull
    public ActionMoreToStandardWebView setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @NonNull
    public ActionMoreToStandardWebView setPageTitle(@NonNull String pageTitle) {
      if (pageTitle == null) {
        throw new IllegalArgumentException("Argument \"pageTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pageTitle", pageTitle);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map are copied. The constructor always sets both keys and the
      // setters reject null, so both strings reach the Bundle.
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
      }
      if (arguments.containsKey("pageTitle")) {
        String pageTitle = (String) arguments.get("pageTitle");
        __result.putString("pageTitle", pageTitle);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_more_to_standardWebView;
    }

    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @NonNull
    public String getPageTitle() {
      return (String) arguments.get("pageTitle");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionMoreToStandardWebView that = (ActionMoreToStandardWebView) object;
      // Compares url, then pageTitle, each by key presence and null-safe equals, then the action
      // id.
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (arguments.containsKey("pageTitle") != that.arguments.containsKey("pageTitle")) {
        return false;
      }
      if (getPageTitle() != null ? !getPageTitle().equals(that.getPageTitle()) : that.getPageTitle() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes url, pageTitle and action id in that order with multiplier 31; a null string counts
      // as 0.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getPageTitle() != null ? getPageTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text form lists the action id followed by both arguments.
      return "ActionMoreToStandardWebView(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + ", pageTitle=" + getPageTitle()
          + "}";
    }
  }
}
