package ch.vellerel.shop.repositories

import ch.vellerel.shop.views.locations.ShopItem

/**
 * Outcome of loading the shops; data is a serializable list, so it can be cached as it is.
 */
sealed class LocationsRepositoryResponse {
    data class Success(val data: List<ShopItem>) : LocationsRepositoryResponse()
    class NetworkError : LocationsRepositoryResponse()
}
