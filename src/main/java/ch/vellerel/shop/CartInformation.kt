package ch.vellerel.shop

/**
 * Item counts read from the shop's cookies; null while unknown.
 */
class CartInformation {
    var pickup: Int? = null
    var delivery: Int? = null
    var wishlist: Int? = null
}
