/*
 * Sends search-API requests and turns them into typed outcomes, either deduplicated suggestions or
 * product results, tagged with a locale derived from the current language. Both methods return
 * NetworkError on a non-successful HTTP response or any exception. They rethrow
 * CancellationException so coroutine cancellation still propagates.
 */
package ch.vellerel.shop.repositories

import ch.vellerel.shop.Configuration
import ch.vellerel.shop.LanguageProvider
import ch.vellerel.shop.Languages
import ch.vellerel.shop.search_api.SearchAPI
import ch.vellerel.shop.search_api.SearchResultSuggestionDoc
import kotlinx.coroutines.CancellationException

class SearchRepository(private val searchAPI: SearchAPI, private val languageProvider: LanguageProvider) {

    /**
     * The when has no else branch, so it must cover every Languages value: adding a language
     * breaks compilation until its code is mapped here.
     */
    private fun getLocale(): String {
        return when (languageProvider.language) {
            Languages.FRENCH -> "fr"
            Languages.GERMAN -> "de"
        }
    }

    suspend fun completeSearchQuery(query: String): SearchRepositoryResponse<List<SearchResultSuggestionDoc>> {
        try {
            val response = searchAPI.completeQuery(query, getLocale())
            if (!response.isSuccessful) {
                return SearchRepositoryResponse.NetworkError()
            }

            // A successful response with a null body makes !! throw, and the generic catch then
            // returns NetworkError.
            val searchResult = response.body()!!

            // groupBy keeps first-seen key order, so docs with ids A, B, A become [first A, B]; a
            // doc without a g:id attribute makes first throw, giving NetworkError.
            val docs = searchResult.findings.flatMap { it.suggestion.doc }

            // Keep only the first suggestion per "g:id" attribute value
            val suggestions = docs.groupBy { it.attributes.first { a -> a.name == "g:id" }.value }.map { it.value.first() }

            return SearchRepositoryResponse.Success(suggestions)
        }
        catch (exception: CancellationException) {
            // A cancelled request is no failure: the caller has moved on to a newer one.
            throw exception
        }
        catch (exception: Exception) {
            return SearchRepositoryResponse.NetworkError()
        }
    }

    suspend fun executeSearch(query: String): SearchRepositoryResponse<List<Product>> {
        try {
            val response = searchAPI.search(query, getLocale())
            if (!response.isSuccessful) {
                return SearchRepositoryResponse.NetworkError()
            }

            val searchResult = response.body()!!

            val products = searchResult.items.map {
                // Links are prefixed with the homepage, while the price is appended to an image
                // URL base. productType keeps the last " > " segment, so "Home > Garden > Pots"
                // becomes "Pots", and it is null when product_type is null.
                Product(
                    it.id,
                    it.title,
                    Configuration.PRICE_IMAGE_URL + it.price,
                    Configuration.HOMEPAGE + it.image_link,
                    productLink = Configuration.HOMEPAGE + it.link,
                    productType = it.product_type?.split(" > ")?.lastOrNull()
                )
            }
            return SearchRepositoryResponse.Success(products)
        }
        catch (exception: CancellationException) {
            throw exception
        }
        catch (exception: Exception) {
            return SearchRepositoryResponse.NetworkError()
        }
    }
}
