/*
 * Reports a shop fetch as either the shops found or a failure.
 */
package ch.vellerel.shop.views.locations;

import java.util.List;

public interface ShopSearchCallback {

  void shopSearchFetcherFoundShops(List<ShopItem> shops);
  void shopSearchFetcherFailed();
}
