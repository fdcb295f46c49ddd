/*
 * Loads every shop from the backend's locations path and returns the list as Success. Any
 * exception, not only a network failure, becomes NetworkError.
 */
package ch.vellerel.shop.repositories

import ch.vellerel.shop.Configuration
import ch.vellerel.shop.locations_api.LocationsAPI

class LocationsRepository(private val locationsAPI: LocationsAPI, private val configuration: Configuration) {

    suspend fun loadAllLocations(): LocationsRepositoryResponse {
        return try {
            LocationsRepositoryResponse.Success(ArrayList(locationsAPI.getShops(configuration.LOCATIONS_API_SUFFIX)))
        } catch (exception: Exception) {
            LocationsRepositoryResponse.NetworkError()
        }
    }
}
