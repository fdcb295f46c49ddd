/*
 * Wraps a shop and its coordinates as a map cluster item; the position is fixed when the item is
 * built.
 */
package ch.vellerel.shop.views.locations;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class ShopClusterItem implements ClusterItem {

  private final LatLng mPosition;
  private final ShopItem mShopItem;

  public ShopClusterItem(double lat, double lng, ShopItem shopItem) {
    mPosition = new LatLng(lat, lng);
    mShopItem = shopItem;
  }

  @Override
  public LatLng getPosition() {
    return mPosition;
  }

  @Override
  public String getTitle() {
    // No title or snippet is supplied; only the position and the shop carry data.
    return null;
  }

  @Override
  public String getSnippet() {
    return null;
  }

  public ShopItem getShopItem() {
    return mShopItem;
  }
}
