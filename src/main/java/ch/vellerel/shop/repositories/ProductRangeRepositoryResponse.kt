/*
 * Wraps either the loaded list of product categories or a bare network-error outcome.
 */
package ch.vellerel.shop.repositories

sealed class ProductRangeRepositoryResponse {
    data class Success(val data: List<ProductCategory>) : ProductRangeRepositoryResponse()
    class NetworkError : ProductRangeRepositoryResponse()
}
