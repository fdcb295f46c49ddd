/*
 * Robolectric tests of the app's web screens. Each test launches its own MainActivity, opens nav
 * destinations through the NavController, and then inspects the screen's WebView through its
 * Robolectric shadow or calls its WebViewClient, DownloadListener and back dispatcher directly.
 * Cookies are set in CookieManager and read back through the Koin-held CartInformation and
 * PreferencesHelper, which shows how a finished shop page feeds the cart counts and the login
 * state. Because AppTest stops Koin after every test, those objects are fetched from GlobalContext
 * inside each test and not kept across tests.
 */
package ch.vellerel.shop

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import ch.vellerel.shop.views.cart.PickupCartFragmentDirections
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class WebScreensTest : AppTest() {
    /**
     * Looked up again on every access from the current primary navigation fragment, so after a
     * navigation or a recreation it gives the WebView of the screen now on top. requireView throws
     * if that fragment has no view yet.
     */
    private val MainActivity.webView: WebView
        get() = currentFragment.requireView().findViewById(R.id.web_view)

    /**
     * The pairs become string arguments in the destination's Bundle; with no pairs the bundle is
     * empty. idle() runs the pending navigation on the main looper, so the new fragment and its
     * view exist before webView is read.
     */
    private fun MainActivity.open(destination: Int, vararg args: Pair<String, String>) {
        navController.navigate(destination, bundleOf(*args))
        idle()
    }

    /** Each web screen with its arguments and the page it loads. */
    private val screens = (Configuration.HOMEPAGE + "de/").let { shop ->
        val page = shop + "p/1001"
        listOf(
            Triple(R.id.account, emptyArray(), shop + "konto"),
            Triple(R.id.pickup_cart, emptyArray(), shop + "checkout/warenkorb/abholung"),
            Triple(R.id.delivery_cart, emptyArray(), shop + "checkout/warenkorb/lieferung"),
            Triple(R.id.wishlistFragment, emptyArray(), shop + "checkout/merkzettel"),
            Triple(R.id.data_protection, emptyArray(), shop + "datenschutz"),
            Triple(R.id.top_offers, emptyArray(), shop + "laden/aktuell/top-angebote"),
            Triple(R.id.product_detail, arrayOf("title" to "Hammer", "url" to page), page),
            Triple(R.id.product_category, arrayOf("category_name" to "Garten", "url" to page), page),
            Triple(R.id.standardWebView, arrayOf("url" to page, "pageTitle" to "Hammer"), page),
            Triple(R.id.imprint, arrayOf("url" to page, "pageTitle" to "Impressum"), page),
            Triple(R.id.agbs, arrayOf("url" to page, "pageTitle" to "AGB"), page),
            Triple(R.id.scannerResult, arrayOf("url" to "http://www.shop.example/de/p/1001"), "https://www.shop.example/de/p/1001"),
        )
    }

    @Test
    fun eachWebScreenLoadsItsPageWithTheAppHeaders() {
        val activity = launch()
        // All screens are opened one after another on one activity, so each check reads the
        // WebView of the screen just navigated to. Every one must carry the X-Shop-App header with
        // value 2.1 on its last load.
        for ((destination, args, url) in screens) {
            activity.open(destination, *args)
            assertEquals(url, shadowOf(activity.webView).lastLoadedUrl)
            assertEquals("2.1", shadowOf(activity.webView).lastAdditionalHttpHeaders["X-Shop-App"])
        }
    }

    @Test
    fun cartCookiesOfAFinishedPageRetitleTheCartMenuAndTheChooser() {
        val activity = launch()
        activity.open(R.id.product_detail, "title" to "Hammer", "url" to Configuration.HOMEPAGE + "de/p/1001")
        // Runs the client's page callbacks for the product page before any cart cookie exists.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks()
        val loadingIndicator = activity.currentFragment.requireView().findViewById<android.view.View>(R.id.loading_indicator)
        // The cookies are set on the homepage URL: 2 in the pickup cart, 5 for delivery, and a
        // login.
        CookieManager.getInstance().setCookie(Configuration.HOMEPAGE, "cart_pickup_count=2")
        CookieManager.getInstance().setCookie(Configuration.HOMEPAGE, "cart_delivery_count=5")
        CookieManager.getInstance().setCookie(Configuration.HOMEPAGE, "logged_in=1")

        // The second load, made while the cookies exist, must leave the loading indicator hidden,
        // turn the counts into the menu titles "Abholung (2)" and "Lieferung (5)", and make
        // PreferencesHelper report a login.
        activity.webView.loadUrl(Configuration.HOMEPAGE + "de/checkout/warenkorb/abholung")
        idle()

        assertEquals(android.view.View.GONE, loadingIndicator.visibility)
        val menu = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu
        assertEquals("Abholung (2)", menu.findItem(R.id.pickup_cart).title.toString())
        assertEquals("Lieferung (5)", menu.findItem(R.id.delivery_cart).title.toString())
        assertTrue(GlobalContext.get().get<PreferencesHelper>().isLoggedIn())

        // Selecting the cart tab is expected to open a chooser dialog whose second entry repeats
        // the delivery title with the count from the cookie.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_shopping_cart
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Lieferung (5)", chooser.listView.adapter.getItem(1).toString())
    }

    @Test
    fun cookiesAreReadOnlyFromShopPagesAndMissingOnesClearTheCounts() {
        val activity = launch()
        activity.open(R.id.account)
        val client = shadowOf(activity.webView).webViewClient
        val cartInformation = GlobalContext.get().get<CartInformation>()
        // A finished page on another host must not be read, even though that host's cookies name 7
        // pickup items and a login, so pickup stays null.
        CookieManager.getInstance().setCookie("https://other.example/", "cart_pickup_count=7; logged_in=1")
        client.onPageFinished(activity.webView, "https://other.example/")
        assertNull(cartInformation.pickup)

        // Pickup is preset to 3, and the shop gets only a delivery cookie that is not a number.
        // When a shop page finishes, the absent pickup cookie must clear the 3 to null, "viele"
        // must leave delivery null, and the absent logged_in cookie must count as logged out.
        cartInformation.pickup = 3
        CookieManager.getInstance().setCookie(Configuration.HOMEPAGE, "cart_delivery_count=viele")
        client.onPageFinished(activity.webView, Configuration.HOMEPAGE + "de/konto")
        assertNull(cartInformation.pickup)
        assertNull(cartInformation.delivery)
        assertFalse(GlobalContext.get().get<PreferencesHelper>().isLoggedIn())
    }

    @Test
    fun shopLinksStayInTheWebViewAndOthersOpenThroughIntents() {
        val activity = launch()
        activity.open(R.id.account)
        val client = shadowOf(activity.webView).webViewClient
        // Hands the client a main-frame GET with a user gesture, as a tap would give. The result
        // tells whether the client handled the URL itself.
        fun tap(url: String) = client.shouldOverrideUrlLoading(activity.webView, Request(url))

        // A shop link returns true and is loaded into the same WebView, and no activity is
        // started.
        assertTrue(tap(Configuration.HOMEPAGE + "de/konto/bestellungen"))
        assertEquals(Configuration.HOMEPAGE + "de/konto/bestellungen", shadowOf(activity.webView).lastLoadedUrl)
        assertNull(shadowOf(activity).nextStartedActivity)

        // nextStartedActivity takes the intent out of Robolectric's queue, so each check must
        // follow its own tap. tel: must give a dial intent, mailto: a send-to intent, and a
        // foreign https link a view intent carrying the URL unchanged.
        tap("tel:+41990000000")
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        tap("mailto:info@shop.example")
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)
        tap("https://www.other.example/")
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://www.other.example/", view.dataString)
    }

    @Test
    fun webPagesLeftForTheCartSaveTheirStateWhenTheAppStops() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val activity = controller.get()
        val page = Configuration.HOMEPAGE + "de/p/1001"
        activity.open(R.id.standardWebView, "url" to page, "pageTitle" to "Hammer")
        // The product screen is opened above another web screen before the pickup cart is picked
        // from the options menu.
        activity.open(R.id.product_detail, "title" to "Hammer", "url" to page)
        assertTrue(shadowOf(activity).clickMenuItem(R.id.pickup_cart))
        idle()
        // Pausing, stopping and saving the state afterwards must leave the NavController on the
        // pickup cart.
        controller.pause().stop().saveInstanceState(Bundle())
        assertEquals(R.id.pickup_cart, activity.navController.currentDestination!!.id)
    }

    @Test
    fun webPagesBelowAnotherLoadTheirPageWhenTheAppIsRecreated() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // All twelve screens are stacked on one back stack before the recreation.
        screens.forEach { (destination, args, _) -> controller.get().open(destination, *args) }
        // recreate() replaces the activity, so the loop below calls controller.get() again on
        // every round instead of keeping the old instance.
        controller.recreate()
        idle()
        // The stack is walked from the top down. Each restored screen must be at its destination
        // and must have loaded its URL, including the screens that were covered by others when the
        // activity was recreated; popBackStack and idle then bring up the next one.
        for ((destination, _, url) in screens.reversed()) {
            val activity = controller.get()
            assertEquals(destination, activity.navController.currentDestination!!.id)
            assertEquals(url, shadowOf(activity.webView).lastLoadedUrl)
            activity.navController.popBackStack()
            idle()
        }
    }

    @Test
    fun theWayFromThePickupCartToTheStoresSelectsPickupUnlessSetOtherwise() {
        // The Safe Args directions are built with no argument, so pickupSelection must default to
        // true, and two directions built the same way must compare equal.
        val directions = PickupCartFragmentDirections.actionPickupCartToLocations()
        assertTrue(directions.pickupSelection)
        assertEquals(PickupCartFragmentDirections.actionPickupCartToLocations(), directions)
    }

    @Test
    fun downloadsGoToTheDownloadManagerUnderTheirFileName() {
        val activity = launch()
        activity.open(R.id.account)
        // Called as the WebView calls it for a download: URL, user agent, Content-Disposition,
        // MIME type and a length of 1000. The file name must come from the disposition header, so
        // the destination ends in rechnung-7.pdf and not in the URL's last path segment, rechnung.
        shadowOf(activity.webView).downloadListener.onDownloadStart(
            Configuration.HOMEPAGE + "de/konto/rechnung?id=7", "Mozilla", "attachment; filename=\"rechnung-7.pdf\"", "application/pdf", 1000
        )
        val downloadManager = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloadManager.requestCount)
        val request = shadowOf(downloadManager.getRequest(0))
        assertEquals("rechnung-7.pdf", request.destination.lastPathSegment)
        assertEquals("application/pdf", request.mimeType)
    }

    @Test
    fun backWalksTheWebHistoryBeforeLeavingTheScreen() {
        val activity = launch()
        activity.open(R.id.account)
        // While the WebView has history, back must go one page back in it and stay on the account
        // screen.
        shadowOf(activity.webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertEquals(R.id.account, activity.navController.currentDestination!!.id)

        // With no history left, back must leave the screen and return to the screen underneath,
        // which is expected to be search.
        shadowOf(activity.webView).setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.search, activity.navController.currentDestination!!.id)
    }

    /**
     * A WebResourceRequest for shouldOverrideUrlLoading: a main-frame GET with a user gesture, not
     * a redirect and with no headers.
     */
    private class Request(private val url: String) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
