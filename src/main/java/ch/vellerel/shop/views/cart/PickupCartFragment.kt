package ch.vellerel.shop.views.cart

class PickupCartFragment : CartFragment() {
    override fun getUrl(): String {
        // Cart page used for pickup orders.
        return configuration.getPICKUP_CART_URL()
    }
}
