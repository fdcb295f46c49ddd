/*
 * Supplies the single navigation action from the delivery cart to the pickup cart; it carries only
 * an action id and no arguments.
 */
package ch.vellerel.shop.views.cart;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ch.vellerel.shop.R;

public class DeliveryCartFragmentDirections {
  private DeliveryCartFragmentDirections() {
  }

  public static NavDirections actionDeliveryCartToPickupCart() {
    return new ActionOnlyNavDirections(R.id.action_delivery_cart_to_pickup_cart);
  }
}
