package ch.vellerel.shop.scan_api

import ch.vellerel.shop.views.scanner.ScanAPIResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ScanAPI {
    /**
     * The products with this EAN; an unknown code gives an empty list.
     */
    @GET("scan/{ean}")
    suspend fun lookUp(@Path("ean") ean: String): List<ScanAPIResponse>
}
