package ch.vellerel.shop.views.top_offers

/**
 * One offer cell; imgURL is relative to the offers backend.
 */
class OffersProductItem(
    val title: String,
    val desc: String,
    val imgURL: String
)
