/*
 * Shows the page from the navigation argument's URL in a WebView with JavaScript and DOM storage
 * turned on, alongside an options menu with pickup and delivery cart entries. Those menu titles
 * are built from CartInformation, once when the menu is inflated and again whenever the web view
 * client invokes its callback. A back press, from the system or the toolbar home button, first
 * walks back through the WebView history and navigates up only when none is left. WebView history
 * is saved into the instance state bundle, and the URL is loaded afresh only when there is no
 * saved state or restoring it yields nothing.
 */
package ch.vellerel.shop.views.product_category

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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
import kotlinx.android.synthetic.main.web_view.*
import org.koin.android.ext.android.inject

class ProductCategoryFragment : Fragment() {

    private val args: ProductCategoryFragmentArgs by navArgs()

    private val configuration by inject<Configuration>()
    private val preferencesHelper by inject<PreferencesHelper>()
    private val cartInformation by inject<CartInformation>()
    private val analyticsHelper by inject<AnalyticsHelper>()
    private val messagingHelper by inject<MessagingHelper>()

    /**
     * Set in onCreateOptionsMenu; updateOptionsMenu reads it, so that method must only run after
     * the menu has been inflated.
     */
    private lateinit var menu: Menu

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this the fragment's menu callbacks are not invoked, so the cart entries would
        // never appear.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.web_view, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_cart, menu)
        this.menu = menu

        updateOptionsMenu()
    }

    private fun updateOptionsMenu() {
        // A non-null pickup value is formatted into the placeholder string; when it is null the
        // plain label is used instead.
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

    @Suppress("WeakerAccess")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackPress()
                true
            }
            R.id.pickup_cart -> {
                // The menu item id doubles as the navigation destination or action id.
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

        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true

        // The trailing lambda is handed to the client, which calls it to refresh the cart titles
        // in the menu.
        web_view.webViewClient = StandardWebViewClient(this, configuration, preferencesHelper, cartInformation, analyticsHelper, messagingHelper, view.findViewById<RelativeLayout>(R.id.loading_indicator)) {
            updateOptionsMenu()
        }
        web_view.setDownloadListener(MyDownloadListener(this))

        // On recreation this is skipped and onViewStateRestored either restores the history or
        // reloads the URL.
        if (savedInstanceState == null) {
            web_view.loadUrl(args.url, configuration.additionalHttpHeaders)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it only intercepts back presses
        // while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    private fun handleBackPress() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        web_view.destroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The safe call skips saving when the view is already gone, which can happen when state is
        // saved after onDestroyView.
        web_view?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Saved while the view was gone, the state holds no history; the page is loaded then.
        if (savedInstanceState != null && web_view.restoreState(savedInstanceState) == null) {
            web_view.loadUrl(args.url, configuration.additionalHttpHeaders)
        }
    }
}
