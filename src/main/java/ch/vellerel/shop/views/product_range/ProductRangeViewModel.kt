/*
 * Keeps the product-range screen's state in LiveData and fills it from the repository in
 * coroutines bound to the ViewModel's lifetime. The caller picks one of two entry points:
 * top-level categories, or the children of a given category together with that category. The view
 * observes productRange and renders by status subtype.
 */
package ch.vellerel.shop.views.product_range

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ch.vellerel.shop.repositories.ProductCategory
import ch.vellerel.shop.repositories.ProductRangeRepository
import ch.vellerel.shop.repositories.ProductRangeRepositoryResponse

import kotlinx.coroutines.launch

class ProductRangeViewModel(private val repository: ProductRangeRepository): ViewModel() {

    /**
     * Available with a null parentCategory means top-level categories; the child-category path
     * passes the fetched parent.
     */
    sealed class ProductRangeStatus {
        class Loading: ProductRangeStatus()
        class FailedToLoad: ProductRangeStatus()
        class Available(val categories: List<ProductCategory>, val parentCategory: ProductCategory?): ProductRangeStatus()
    }

    /**
     * Only this class writes the status; observers get the read-only productRange.
     */
    private val _productRange = MutableLiveData<ProductRangeStatus>()
    val productRange: LiveData<ProductRangeStatus>
        get() = _productRange

    fun noParentCategoryIdProvided() {
        // Set synchronously, before the coroutine starts, so observers show loading while the
        // fetch is pending.
        _productRange.value = ProductRangeStatus.Loading()

        viewModelScope.launch {
            val response = repository.fetchTopLevelProductCategories()

            // The when is exhaustive over the repository response, so a new response subtype must
            // be mapped here.
            _productRange.value = when (response) {
                is ProductRangeRepositoryResponse.NetworkError -> ProductRangeStatus.FailedToLoad()
                is ProductRangeRepositoryResponse.Success -> ProductRangeStatus.Available(response.data, null)
            }
        }
    }

    fun parentCategoryIdProvided(categoryId: String) {
        viewModelScope.launch {
            // Both fetches run one after the other in this coroutine, and the status is set once
            // with both results.
            val categories = repository.fetchProductCategoriesWithParentId(categoryId)
            val parentCategory = repository.fetchCategoryWithId(categoryId)
            _productRange.value = ProductRangeStatus.Available(categories, parentCategory)
        }
    }
}
