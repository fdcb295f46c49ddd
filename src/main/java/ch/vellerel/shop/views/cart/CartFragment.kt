/*
 * Shows a shop cart web page in a WebView, and subclasses choose the page through getUrl. The
 * options menu offers pickup and delivery carts, and each title includes the matching
 * cartInformation value when it is set. StandardWebViewClient receives updateOptionsMenu as a
 * callback so it can refresh those titles. The toolbar home button and the system back button both
 * move back through the page history before leaving the screen. The page is loaded only on first
 * creation. After recreation, the saved WebView state is restored, or the page is loaded again if
 * nothing can be restored.
 */
package ch.vellerel.shop.views.cart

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
import ch.vellerel.shop.AnalyticsHelper
import ch.vellerel.shop.CartInformation
import ch.vellerel.shop.Configuration
import ch.vellerel.shop.MessagingHelper
import ch.vellerel.shop.PreferencesHelper
import ch.vellerel.shop.R
import ch.vellerel.shop.utils.MyDownloadListener
import ch.vellerel.shop.utils.StandardWebViewClient
import org.koin.android.ext.android.inject

abstract class CartFragment : Fragment() {

    protected val configuration: Configuration by inject()
    private val preferencesHelper: PreferencesHelper by inject()
    private val cartInformation: CartInformation by inject()
    private val analyticsHelper: AnalyticsHelper by inject()
    private val messagingHelper: MessagingHelper by inject()

    /**
     * Gives the address loaded on first creation, and again when saved page state cannot be
     * restored.
     */
    abstract fun getUrl(): String

    /**
     * Assigned in onCreateOptionsMenu, and read by updateOptionsMenu, so that method relies on the
     * menu already being inflated.
     */
    private lateinit var menu: Menu

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call, onCreateOptionsMenu is never invoked and the pickup and delivery
        // items do not appear.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.web_view, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_cart, menu)
        this.menu = menu
        updateOptionsMenu()
    }

    private fun updateOptionsMenu() {
        // A non-null pickup value fills the placeholder in the title, while null falls back to the
        // plain label; the delivery title below follows the same rule.
        this.menu.findItem(R.id.pickup_cart).title = if(cartInformation.pickup != null) {
            this.resources.getString(R.string.cart_pickup_with_placeholder,
                cartInformation.pickup
            )
        } else {
            this.resources.getString(R.string.cart_pickup)
        }
        this.menu.findItem(R.id.delivery_cart).title = if(cartInformation.delivery != null) {
            this.resources.getString(R.string.cart_delivery_with_placeholder,
                cartInformation.delivery
            )
        } else {
            this.resources.getString(R.string.cart_delivery)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackPress()
                true
            }

            R.id.pickup_cart -> {
                // The menu item id is also used as the navigation destination id.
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
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Enable JavaScript
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true

        requireView().findViewById<WebView>(R.id.web_view).settings.domStorageEnabled = true

        // The last argument hands the client a way to refresh the menu titles from the current
        // cartInformation.
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = StandardWebViewClient(
            this,
            configuration,
            preferencesHelper,
            cartInformation,
            analyticsHelper,
            messagingHelper,
            view.findViewById<RelativeLayout>(R.id.loading_indicator),
            { updateOptionsMenu() },
        )

        requireView().findViewById<WebView>(R.id.web_view).setDownloadListener(
            MyDownloadListener(
                this
            )
        )

        // On recreation, onViewStateRestored runs after this method and applies the saved page
        // state instead.
        if (savedInstanceState == null) {
            requireView().findViewById<WebView>(R.id.web_view)
                .loadUrl(getUrl(), configuration.additionalHttpHeaders)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because this fragment is passed as the lifecycle owner, the callback is active only
        // while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    /**
     * Both back paths use this method, so the screen is left only when the WebView has no earlier
     * page.
     */
    private fun handleBackPress() {
        if (requireView().findViewById<WebView>(R.id.web_view).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_view).goBack()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        // Runs before super, while requireView still returns the fragment's view.
        requireView().findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view is null once it has been destroyed, for example while on the back stack; then
        // no page state is written, and onViewStateRestored loads the page again.
        view?.findViewById<WebView>(R.id.web_view)?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // restoreState returns null when the bundle holds no page history to apply, and the
            // page is then loaded as on first creation.
            if (requireView().findViewById<WebView>(R.id.web_view).restoreState(it) == null)
                requireView().findViewById<WebView>(R.id.web_view).loadUrl(getUrl(), configuration.additionalHttpHeaders)
        }
    }
}
