package ch.vellerel.shop.product_range_api

import ch.vellerel.shop.views.product_range.ProductCategoriesWrapper
import retrofit2.Response
import retrofit2.http.GET

/**
 * The shop's categories document, relative to Configuration.HOMEPAGE.
 */
internal interface ProductRangeAPI {
    @GET("categories.json")
    suspend fun getProductCategories(): Response<ProductCategoriesWrapper>
}
