/*
 * Cart screen that loads the pickup cart address from the configuration.
 */
package ch.vellerel.shop.views.cart

class PickupCartFragment : CartFragment() {
    override fun getUrl(): String {
        return configuration.PICKUP_CART_URL
    }
}
