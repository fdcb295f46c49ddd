/*
 * Reads the store finder's navigation arguments from a Bundle into a map. pickup_selection falls
 * back to false when the bundle lacks it. Instances come only from fromBundle, which always stores
 * the key, so getPickupSelection always finds a value.
 */
package ch.vellerel.shop.views.locations;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the store finder; in pickup selection mode a shop is chosen for pickup.
 */
public class LocationsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private LocationsFragmentArgs() {
  }

  @NonNull
  public static LocationsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LocationsFragmentArgs __result = new LocationsFragmentArgs();
    // Setting the class loader first lets the Bundle unparcel any app classes it holds.
    bundle.setClassLoader(LocationsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("pickup_selection")) {
      boolean pickupSelection = bundle.getBoolean("pickup_selection");
      __result.arguments.put("pickup_selection", pickupSelection);
    } else {
      __result.arguments.put("pickup_selection", false);
    }
    return __result;
  }

  public boolean getPickupSelection() {
    // Unboxes the Boolean that fromBundle stored; it is false when the bundle had no entry.
    return (boolean) arguments.get("pickup_selection");
  }
}
