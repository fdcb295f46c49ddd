package ch.vellerel.shop.locations_api

import ch.vellerel.shop.views.locations.ShopItem
import retrofit2.http.GET
import retrofit2.http.Url

interface LocationsAPI {
    /**
     * path is relative to the shop backend's address, e.g. Configuration.LOCATIONS_API_SUFFIX.
     */
    @GET
    suspend fun getShops(@Url path: String): List<ShopItem>
}
