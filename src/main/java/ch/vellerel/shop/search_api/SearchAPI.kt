package ch.vellerel.shop.search_api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The product search service; locale is "de" or "fr".
 */
interface SearchAPI {
    @GET("complete")
    suspend fun completeQuery(@Query("query") query: String, @Query("locale") locale: String): Response<SearchCompletion>

    @GET("search")
    suspend fun search(@Query("query") query: String, @Query("locale") locale: String): Response<SearchResult>
}
