package ch.vellerel.shop.repositories

/**
 * A search result; productType is the last segment of the shop's category path, if any.
 */
data class Product(
    val id: String,
    val title: String,
    val priceImageLink: String,
    val imageLink: String,
    val productLink: String,
    val productType: String?
)
