/*
 * Receives a search manager's outcome: shop results, location results, or a failure.
 */
package ch.vellerel.shop.views.locations;

import java.util.List;

public interface SearchManagerDataCallback {

  void searchConfigDidFoundShops(List<ShopItem> searchResults);
  void searchConfigDidFoundLocations(List<LocationSearchResult> searchResults);
  void searchConfigDidFail();
}
