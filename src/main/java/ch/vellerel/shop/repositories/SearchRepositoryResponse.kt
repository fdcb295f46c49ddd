/*
 * Generic outcome: either a success carrying data or an empty network error.
 */
package ch.vellerel.shop.repositories

sealed class SearchRepositoryResponse<T> {
    data class Success<T>(val data: T) : SearchRepositoryResponse<T>()
    class NetworkError<T> : SearchRepositoryResponse<T>()
}
