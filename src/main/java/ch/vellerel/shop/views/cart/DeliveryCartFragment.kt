/*
 * Cart screen that loads the delivery cart address from the configuration.
 */
package ch.vellerel.shop.views.cart

class DeliveryCartFragment : CartFragment() {
    override fun getUrl(): String {
        return configuration.DELIVERY_CART_URL
    }
}
