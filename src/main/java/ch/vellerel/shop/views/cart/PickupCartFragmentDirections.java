/*
 * Builds the navigation actions that leave the pickup cart: one with no arguments to the delivery
 * cart and one to the locations screen that carries an optional pickup_selection flag. The flag is
 * stored in the map only once setPickupSelection is called; getArguments and getPickupSelection
 * both fall back to true when it was not.
 */
package ch.vellerel.shop.views.cart;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ch.vellerel.shop.R;

import java.util.HashMap;

public class PickupCartFragmentDirections {
  private PickupCartFragmentDirections() {
  }

  public static NavDirections actionPickupCartToDeliveryCart() {
    return new ActionOnlyNavDirections(R.id.action_pickup_cart_to_delivery_cart);
  }

  public static ActionPickupCartToLocations actionPickupCartToLocations() {
    return new ActionPickupCartToLocations();
  }

  public static class ActionPickupCartToLocations implements NavDirections {
    /**
     * Raw map; the boolean is stored boxed and unboxed again by the casts below.
     */
    private final HashMap arguments = new HashMap();

    private ActionPickupCartToLocations() {
    }

    public ActionPickupCartToLocations setPickupSelection(boolean pickupSelection) {
      this.arguments.put("pickup_selection", pickupSelection);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Because of the else branch, the Bundle always holds pickup_selection, so the destination
      // never finds it missing.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("pickup_selection")) {
        boolean pickupSelection = (boolean) arguments.get("pickup_selection");
        __outArguments.putBoolean("pickup_selection", pickupSelection);
      } else {
        __outArguments.putBoolean("pickup_selection", true);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_pickup_cart_to_locations;
    }

    /**
     * True, as in the bundle, when setPickupSelection was never called.
     */
    @SuppressWarnings("unchecked")
    public boolean getPickupSelection() {
      return !arguments.containsKey("pickup_selection") || (boolean) arguments.get("pickup_selection");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPickupCartToLocations that = (ActionPickupCartToLocations) object;
      // Presence of the key counts too: an action after setPickupSelection(true) is not equal to
      // one left at the default, though both report true and share a hash code.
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
      // Example: true gives 31 * 32 + id = 992 + id, and false gives 31 * 31 + id = 961 + id.
      int result = 1;
      result = 31 * result + (getPickupSelection() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPickupCartToLocations(actionId=" + getActionId() + "){"
          + "pickupSelection=" + getPickupSelection()
          + "}";
    }
  }
}
