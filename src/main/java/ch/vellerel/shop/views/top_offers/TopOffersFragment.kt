/*
 * Shows the top-offers web page in a WebView and connects it to the app's back navigation and cart
 * menu. Dependencies come lazily from Koin on first use. Back presses, whether from the system or
 * the toolbar home item, step back through web history before leaving the screen. The web view
 * client receives a callback that retitles the pickup and delivery menu items from shared cart
 * state, and it relies on the lateinit menu already being set. The page loads once on a fresh
 * start; on recreation the saved web state is restored, or the page is reloaded if nothing came
 * back.
 */
package ch.vellerel.shop.views.top_offers

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import ch.vellerel.shop.AnalyticsHelper
import ch.vellerel.shop.CartInformation
import ch.vellerel.shop.Configuration
import ch.vellerel.shop.MainActivity
import ch.vellerel.shop.MessagingHelper
import ch.vellerel.shop.PreferencesHelper
import ch.vellerel.shop.R
import ch.vellerel.shop.utils.MyDownloadListener
import ch.vellerel.shop.utils.StandardWebViewClient

import kotlin.LazyThreadSafetyMode

import kotlinx.android.synthetic.main.web_view.view.*

import org.koin.android.ext.android.getKoin

class TopOffersFragment : Fragment() {

    /**
     * NONE skips synchronization, so each value is resolved without locking on whichever thread
     * first reads it.
     */
    private val configuration: Configuration by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<Configuration>() }
    private val preferencesHelper: PreferencesHelper by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<PreferencesHelper>() }
    private val cartInformation: CartInformation by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<CartInformation>() }
    private val analyticsHelper: AnalyticsHelper by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AnalyticsHelper>() }
    private val messagingHelper: MessagingHelper by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<MessagingHelper>() }

    private lateinit var menu: Menu

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this flag the fragment never receives onCreateOptionsMenu, so the cart items
        // would not appear.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.web_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as owner keeps the callback active only while the
        // fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    /**
     * Relies on the view existing, which holds while back presses and menu clicks can reach the
     * fragment.
     */
    private fun handleBackPress() {
        if (view!!.web_view.canGoBack()) {
            view!!.web_view.goBack()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MainActivity).supportActionBar?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.top_offers_primary))
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_cart, menu)
        // Kept so the web client's callback can retitle the items later, after the menu has been
        // built.
        this.menu = menu
        updateOptionsMenu()
    }

    private fun updateOptionsMenu() {
        // A non-null pickup value fills the placeholder string; null falls back to the plain
        // label. Delivery follows the same rule below.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackPress()
                true
            }
            R.id.pickup_cart -> {
                // The menu item ids double as navigation destination ids.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // JavaScript and DOM storage are enabled because the web page relies on them.
        this.view!!.web_view.settings.javaScriptEnabled = true
        this.view!!.web_view.settings.domStorageEnabled = true

        // The trailing lambda runs updateOptionsMenu whenever the client reports a cart change.
        this.view!!.web_view.webViewClient = StandardWebViewClient(
            this,
            configuration,
            preferencesHelper,
            cartInformation,
            analyticsHelper,
            messagingHelper,
            view.findViewById<RelativeLayout>(R.id.loading_indicator)
        ) { updateOptionsMenu() }
        this.view!!.web_view.setDownloadListener(MyDownloadListener(this))

        // On recreation, onViewStateRestored runs after this method and restores history or
        // reloads the page, so loading here would only be repeated.
        if (savedInstanceState == null) {
            this.view!!.web_view.loadUrl(configuration.TOP_OFFERS_URL, configuration.additionalHttpHeaders)
        }
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the view is still reachable, before the superclass tears
        // the view down.
        view!!.web_view.destroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view is gone while the fragment sits on the back stack
        view?.web_view?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // Saved while the view was gone, the state holds no history; the page is loaded then.
            if (view!!.web_view.restoreState(it) == null)
                view!!.web_view.loadUrl(configuration.TOP_OFFERS_URL, configuration.additionalHttpHeaders)
        }
    }
}
