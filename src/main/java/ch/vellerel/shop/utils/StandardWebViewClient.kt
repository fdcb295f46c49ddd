/*
 * Connects the shop's pages to the app's state. Starting and finishing a page shows and hides the
 * loading indicator. A finished shop page fills the shared CartInformation and the login flag
 * before the callback runs. Every link tap is handled here: shop links reload inside the web view,
 * and other links go to another app.
 */
package ch.vellerel.shop.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import ch.vellerel.shop.AnalyticsHelper
import ch.vellerel.shop.CartInformation
import ch.vellerel.shop.Configuration
import ch.vellerel.shop.MessagingHelper
import ch.vellerel.shop.PreferencesHelper
import com.google.android.gms.tasks.OnCompleteListener

/**
 * Web client of every shop page in the app. Shop links stay in the web view, other links open
 * through an Intent. After each shop page the cart counts and the login state are read from the
 * shop's cookies (see the README), then onCartStatusChanged is called.
 */
class StandardWebViewClient(
    private val fragment: Fragment,
    private val configuration: Configuration,
    private val preferencesHelper: PreferencesHelper,
    private val cartInformation: CartInformation,
    private val analyticsHelper: AnalyticsHelper,
    private val messagingHelper: MessagingHelper,
    private val loadingIndicator: RelativeLayout,
    private val onCartStatusChanged: (() -> Unit)? = null
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        loadingIndicator.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        loadingIndicator.visibility = View.GONE
        // Pages on another host leave the cart counts and the login state unchanged, but the
        // indicator is still hidden.
        if (!isShopPage(Uri.parse(url))) return

        val cookies = readCookies(url)
        // A missing or non-numeric cookie gives null, which means unknown. For example,
        // cart_pickup_count=3 gives 3 and cart_pickup_count=abc gives null.
        cartInformation.pickup = cookies[COOKIE_PICKUP]?.toIntOrNull()
        cartInformation.delivery = cookies[COOKIE_DELIVERY]?.toIntOrNull()
        cartInformation.wishlist = cookies[COOKIE_WISHLIST]?.toIntOrNull()
        // Any value other than exactly "1", including a missing cookie, counts as logged out.
        preferencesHelper.setLoggedIn(cookies[COOKIE_LOGGED_IN] == "1")

        // The shop sends delivery status messages to the device whose token the order carries.
        if (preferencesHelper.isDeliveryNotificationsEnabled()) {
            // The token arrives asynchronously, so its cookie may be set after onCartStatusChanged
            // below has already run.
            messagingHelper.getOrderToken(OnCompleteListener { task ->
                if (task.isSuccessful) {
                    CookieManager.getInstance().setCookie(url, "$COOKIE_ORDER_TOKEN=${task.result}")
                }
            })
        }

        onCartStatusChanged?.invoke()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (isShopPage(uri)) {
            // Reloading the link here, instead of returning false, is what sends the app's
            // additional headers with each shop link.
            view.loadUrl(uri.toString(), configuration.additionalHttpHeaders)
        } else {
            // For example, tel: opens the dialer, mailto: opens a mail app, and an https link to
            // another host opens in a browser.
            val action = when (uri.scheme) {
                "tel" -> Intent.ACTION_DIAL
                "mailto" -> Intent.ACTION_SENDTO
                else -> Intent.ACTION_VIEW
            }
            fragment.startActivity(Intent(action, uri))
        }
        return true
    }

    private fun isShopPage(uri: Uri) =
        (uri.scheme == "https" || uri.scheme == "http") && uri.host == Uri.parse(Configuration.HOMEPAGE).host

    /**
     * Splits a header such as "a=1; b=x=y" into a=1 and b=x=y. Parts without "=" are dropped, and
     * a repeated name keeps its last value.
     */
    private fun readCookies(url: String): Map<String, String> =
        (CookieManager.getInstance().getCookie(url) ?: "")
            .split(";")
            .map { it.trim().split("=", limit = 2) }
            .filter { it.size == 2 }
            .associate { it[0] to it[1] }

    companion object {
        const val COOKIE_PICKUP = "cart_pickup_count"
        const val COOKIE_DELIVERY = "cart_delivery_count"
        const val COOKIE_WISHLIST = "wishlist_count"
        const val COOKIE_LOGGED_IN = "logged_in"
        const val COOKIE_ORDER_TOKEN = "app_order_token"
    }
}
