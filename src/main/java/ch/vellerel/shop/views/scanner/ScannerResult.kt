/*
 * Shows the page named by the url navigation argument in a WebView, with cart menu items and back
 * handling. onCreate registers the back callback, and onCreateView inflates the layout and turns
 * on the options menu. onViewCreated configures the WebView and loads the page on first creation
 * only. After a recreation, onViewStateRestored restores the saved history or loads the page
 * again. Back steps through WebView history before it leaves the screen, and the web client gets
 * updateOptionsMenu so it can refresh the cart titles.
 */
package ch.vellerel.shop.views.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ch.vellerel.shop.AnalyticsHelper
import ch.vellerel.shop.CartInformation
import ch.vellerel.shop.Configuration
import ch.vellerel.shop.MessagingHelper
import ch.vellerel.shop.PreferencesHelper
import ch.vellerel.shop.R
import ch.vellerel.shop.utils.MyDownloadListener
import ch.vellerel.shop.utils.StandardWebViewClient
import org.koin.android.ext.android.inject

class ScannerResult : Fragment() {

    private lateinit var menu: Menu
    private val args: ScannerResultArgs by navArgs()

    private val configuration by inject<Configuration>()
    private val preferencesHelper by inject<PreferencesHelper>()
    private val cartInformation by inject<CartInformation>()
    private val analyticsHelper by inject<AnalyticsHelper>()
    private val messagingHelper by inject<MessagingHelper>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.web_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as lifecycle owner means the callback is only active while
        // the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    /**
     * Shared by the system back button and the toolbar home item. It goes back one page in the
     * WebView history and leaves the screen only once there is no earlier page.
     */
    private fun handleBackPress() {
        if (requireView().findViewById<WebView>(R.id.web_view).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_view).goBack()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_cart, menu)
        // Stored for later title updates. Because menu is lateinit, updateOptionsMenu must not run
        // before this assignment.
        this.menu = menu
        updateOptionsMenu()
    }

    private fun updateOptionsMenu() {
        // With pickup set, the title is cart_pickup_with_placeholder formatted with that value,
        // and with null it is the plain cart_pickup text. The delivery item below follows the same
        // rule.
        menu.findItem(R.id.pickup_cart).title = if (cartInformation.pickup != null) {
            resources.getString(R.string.cart_pickup_with_placeholder, cartInformation.pickup)
        } else {
            resources.getString(R.string.cart_pickup)
        }

        menu.findItem(R.id.delivery_cart).title = if (cartInformation.delivery != null) {
            resources.getString(R.string.cart_delivery_with_placeholder, cartInformation.delivery)
        } else {
            resources.getString(R.string.cart_delivery)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            handleBackPress()
            true
        }
        R.id.pickup_cart -> {
            // The menu item id is passed straight to navigate as the target id.
            findNavController().navigate(R.id.pickup_cart)
            true
        }
        R.id.delivery_cart -> {
            findNavController().navigate(R.id.delivery_cart)
            true
        }
        else -> false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // JavaScript and DOM storage are switched on before the client is set and any page is
        // loaded.
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).settings.domStorageEnabled = true

        // updateOptionsMenu goes in as a function reference so the client can refresh the cart
        // titles, and the loading indicator view is handed over as well.
        view.findViewById<WebView>(R.id.web_view).webViewClient = StandardWebViewClient(this, configuration, preferencesHelper, cartInformation, analyticsHelper, messagingHelper, view.findViewById<RelativeLayout>(R.id.loading_indicator), ::updateOptionsMenu)
        requireView().findViewById<WebView>(R.id.web_view).setDownloadListener(MyDownloadListener(this))

        // Only on first creation. When a saved bundle exists, onViewStateRestored restores or
        // reloads the page, so loading here would repeat the request.
        if (savedInstanceState == null) {
            val url = if (args.url.startsWith("http://")) {
                args.url.replace("http://", "https://")
            } else {
                args.url
            }
            // The configured extra headers are sent with this initial request.
            requireView().findViewById<WebView>(R.id.web_view).loadUrl(url, configuration.additionalHttpHeaders)
        }
    }

    override fun onDestroyView() {
        // The WebView is destroyed together with the fragment's view and must not be used
        // afterwards.
        requireView().findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // the view may already be gone when the state is saved
        val webView: WebView? = view?.findViewById(R.id.web_view)
        webView?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The bundle holds what saveState wrote in onSaveInstanceState; null means nothing to
        // restore. Saved while the view was gone, it holds no history, and the page is loaded.
        if (savedInstanceState != null && requireView().findViewById<WebView>(R.id.web_view).restoreState(savedInstanceState) == null) {
            val url = if (args.url.startsWith("http://")) args.url.replace("http://", "https://") else args.url
            requireView().findViewById<WebView>(R.id.web_view).loadUrl(url, configuration.additionalHttpHeaders)
        }
    }
}
