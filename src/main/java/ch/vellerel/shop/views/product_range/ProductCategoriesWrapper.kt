/*
 * Mirrors the JSON root object so that Gson fills categories from the key of the same name.
 */
package ch.vellerel.shop.views.product_range

import ch.vellerel.shop.repositories.ProductCategory

internal class ProductCategoriesWrapper(
        val categories: List<ProductCategory>
)
