/*
 * Shows the wishlist web page inside a fragment through a WebView with JavaScript and DOM storage
 * on. Page loading is handled by StandardWebViewClient, which also gets the loading indicator, and
 * downloads go to MyDownloadListener. Both the system back button and the toolbar home button step
 * back through the WebView history first and leave the fragment only when that history is empty.
 * The history is saved into the instance state bundle and restored after recreation, so a fresh
 * load of the wishlist URL happens only without saved pages.
 */
package ch.vellerel.shop.views.wishlist

import android.os.Bundle
import android.view.LayoutInflater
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

class WishlistFragment : Fragment() {
    /**
     * Koin resolves these lazily on first access, which here is onViewCreated, where all five go
     * to the web view client.
     */
    private val configuration by inject<Configuration>()
    private val preferencesHelper by inject<PreferencesHelper>()
    private val cartInformation by inject<CartInformation>()
    private val analyticsHelper by inject<AnalyticsHelper>()
    private val messagingHelper by inject<MessagingHelper>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onOptionsItemSelected would not receive the home button.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).settings.domStorageEnabled = true

        // The client is set before any loadUrl, so even the first page load goes through it.
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = StandardWebViewClient(this, configuration, preferencesHelper, cartInformation, analyticsHelper, messagingHelper, view.findViewById<RelativeLayout>(R.id.loading_indicator))
        requireView().findViewById<WebView>(R.id.web_view).setDownloadListener(MyDownloadListener(this))

        // A fresh load happens only on first creation. After recreation, onViewStateRestored
        // restores the saved history (or loads the page without one) instead, and loading here
        // would replace it.
        if (savedInstanceState == null) {
            // The extra headers from the configuration are sent with this request.
            requireView().findViewById<WebView>(R.id.web_view).loadUrl(configuration.LOCALIZED_WISHLIST_URL, configuration.additionalHttpHeaders)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner, so the callback only takes back presses while the
        // fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the home button as handled.
        return if (item.itemId == android.R.id.home) {
            handleBackPress()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun handleBackPress() {
        // For example, after following two links inside the page, two back presses walk back
        // through them and a third navigates up.
        if (requireView().findViewById<WebView>(R.id.web_view).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_view).goBack()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        // This runs before super, while requireView still returns this view; the next onCreateView
        // inflates a new WebView.
        requireView().findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view is gone when the fragment sits on the back stack
        view?.findViewById<WebView>(R.id.web_view)?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // This runs after onViewCreated, so the restored pages already go through the client
            // and settings set there. State saved without the view holds no pages; then it loads.
            if (requireView().findViewById<WebView>(R.id.web_view).restoreState(savedInstanceState) == null)
                requireView().findViewById<WebView>(R.id.web_view).loadUrl(configuration.LOCALIZED_WISHLIST_URL, configuration.additionalHttpHeaders)
        }
    }
}
