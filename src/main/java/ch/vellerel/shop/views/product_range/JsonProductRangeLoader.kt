/*
 * Reads the bundled categories.json asset and parses it with Gson into a list of categories.
 */
package ch.vellerel.shop.views.product_range

import android.content.Context
import ch.vellerel.shop.repositories.ProductCategory
import com.google.gson.Gson
import java.io.InputStreamReader

class JsonProductRangeLoader(private val context: Context) {
    fun loadProductRange(): List<ProductCategory> {
        val inputStream = context.assets.open("categories.json")
        // use closes the reader, and with it the asset stream, even if Gson throws while parsing.
        return InputStreamReader(inputStream, "UTF-8").use { Gson().fromJson(it, ProductCategoriesWrapper::class.java).categories }
    }
}
