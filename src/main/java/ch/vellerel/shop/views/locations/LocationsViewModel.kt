/*
 * Loads all locations from the repository in a coroutine tied to this ViewModel and passes the
 * response to the callback. If the scope is cancelled, the callback is not called.
 */
package ch.vellerel.shop.views.locations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.vellerel.shop.repositories.LocationsRepository
import ch.vellerel.shop.repositories.LocationsRepositoryResponse
import kotlinx.coroutines.launch

class LocationsViewModel(private val repository: LocationsRepository) : ViewModel() {

    fun loadAllFromRepository(callback: (LocationsRepositoryResponse) -> Unit) {
        viewModelScope.launch {
            callback(repository.loadAllLocations());
        }
    }

}
