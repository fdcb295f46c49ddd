/*
 * Notified with the shop the user picked from search results.
 */
package ch.vellerel.shop.views.locations;

public interface ShopSearchManagerCallback {

  void didSelectShopResult(ShopItem shopSearchResult);
}
