/*
 * Shows a product page in a WebView, loading the URL from the navigation arguments with the extra
 * HTTP headers from the configuration. Both the system back button and the toolbar home button
 * step back through the page history before leaving the screen. The options menu offers pickup and
 * delivery cart entries whose titles show the current cart values, and the web view client
 * refreshes them through a callback when the cart changes. The page is loaded only on first
 * creation; after recreation it is restored from the saved WebView state, or reloaded if that
 * state is empty.
 */
package ch.vellerel.shop.views.product_detail

import android.annotation.SuppressLint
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

class ProductDetailFragment : Fragment() {
    private val args: ProductDetailFragmentArgs by navArgs()

    private val configuration: Configuration by inject()
    private val preferencesHelper: PreferencesHelper by inject()
    private val cartInformation: CartInformation by inject()
    private val analyticsHelper: AnalyticsHelper by inject()
    private val messagingHelper: MessagingHelper by inject()

    /**
     * Assigned in onCreateOptionsMenu, so updateOptionsMenu may only run after the menu has been
     * created.
     */
    private lateinit var menu: Menu

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.web_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    private fun handleBackPress() {
        // Page history inside the WebView is used up first; only when it is empty does back leave
        // this screen.
        if ( requireView().findViewById<WebView>(R.id.web_view).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_view).goBack()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.menu_cart, menu)
        this.menu = menu
        updateOptionsMenu()
    }

    /**
     * Each title takes the placeholder string when its cart value is non-null, so a set pickup
     * value appears in the pickup entry; a null value shows the plain label.
     */
    private fun updateOptionsMenu() {
        menu
            .findItem(R.id.pickup_cart)
            .setTitle(
                if (cartInformation.pickup !=
                    null
                ) {
                    resources.getString(
                        R.string.cart_pickup_with_placeholder,
                        cartInformation.pickup,
                    )
                } else {
                    resources.getString(R.string.cart_pickup)
                },
            )
        menu
            .findItem(R.id.delivery_cart)
            .setTitle(
                if (cartInformation.delivery !=
                    null
                ) {
                    resources.getString(
                        R.string.cart_delivery_with_placeholder,
                        cartInformation.delivery,
                    )
                } else {
                    resources.getString(R.string.cart_delivery)
                },
            )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow follows the same path as the system back button.
            android.R.id.home -> {
                handleBackPress()
                true
            }
            R.id.pickup_cart -> {
                // The menu item id is reused as the navigation destination or action id, so the
                // two resource ids must match.
                findNavController().navigate(R.id.pickup_cart)
                true
            }
            R.id.delivery_cart -> {
                findNavController().navigate(R.id.delivery_cart)
                true
            }
            else -> false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Pages that rely on scripts and DOM storage need both settings enabled.
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).settings.domStorageEnabled = true
        // onCartStatusChanged lets the client update the menu titles after cart status changes on
        // a page.
        requireView().findViewById<WebView>(R.id.web_view).webViewClient =
            StandardWebViewClient(
                fragment = this@ProductDetailFragment,
                configuration = configuration,
                preferencesHelper = preferencesHelper,
                cartInformation = cartInformation,
                analyticsHelper = analyticsHelper,
                messagingHelper = messagingHelper,
                loadingIndicator = view.findViewById<RelativeLayout>(R.id.loading_indicator),
                onCartStatusChanged = { updateOptionsMenu() },
            )
        requireView().findViewById<WebView>(R.id.web_view).setDownloadListener(
            MyDownloadListener(this@ProductDetailFragment),
        )
        // On recreation this is skipped, and onViewStateRestored restores or reloads the page
        // instead.
        if (savedInstanceState == null) {
            requireView().findViewById<WebView>(R.id.web_view).loadUrl(
                args.url,
                configuration.additionalHttpHeaders,
            )
        }
    }

    override fun onDestroyView() {
        // The WebView releases its resources here, while requireView still returns the view.
        requireView().findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view is null when state is saved after the view has been destroyed, so no WebView
        // state is written then.
        view?.findViewById<WebView>(R.id.web_view)?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Saved while the view was gone, the state holds no history; the page is loaded then.
        savedInstanceState?.let {
            // restoreState returns null when the bundle holds no WebView state, and the URL is
            // then loaded fresh.
            if (requireView().findViewById<WebView>(R.id.web_view).restoreState(it) == null)
                requireView().findViewById<WebView>(R.id.web_view).loadUrl(args.url, configuration.additionalHttpHeaders)
        }
    }
}
