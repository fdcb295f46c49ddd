/*
 * Only fetchTopLevelProductCategories uses the network. The two lookups below see only what an
 * earlier successful fetch stored, and before any such fetch they return nothing.
 */
package ch.vellerel.shop.repositories

import ch.vellerel.shop.product_range_api.ProductRangeAPI
import ch.vellerel.shop.room.product_range.ProductRangeDao

/**
 * Loads the categories from the shop into the database; the children and single categories are
 * then answered from the database.
 */
class ProductRangeRepository internal constructor(
    private val productRangeDao: ProductRangeDao,
    private val productRangeAPI: ProductRangeAPI
) {
    suspend fun fetchTopLevelProductCategories(): ProductRangeRepositoryResponse {
        try {
            val response = productRangeAPI.getProductCategories()
            if (!response.isSuccessful) {
                return ProductRangeRepositoryResponse.NetworkError()
            }
            // A successful response without a body throws here and ends as NetworkError. Stored
            // rows replace any row with the same id, and rows absent from the new document stay in
            // the table.
            productRangeDao.insertAll(response.body()!!.categories)
            // The result is read back from the database, so top-level rows kept from earlier
            // fetches are included.
            return ProductRangeRepositoryResponse.Success(productRangeDao.getTopLevelCategories())
        } catch (exception: Exception) {
            return ProductRangeRepositoryResponse.NetworkError()
        }
    }

    suspend fun fetchProductCategoriesWithParentId(parentId: String): List<ProductCategory> =
        productRangeDao.getCategoriesWithParentId(parentId)

    suspend fun fetchCategoryWithId(id: String): ProductCategory? = productRangeDao.getCategoryWithId(id)
}
