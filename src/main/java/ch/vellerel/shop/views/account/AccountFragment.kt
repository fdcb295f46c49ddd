/*
 * Shows the shop's account page in a WebView that runs JavaScript and DOM storage, using a shared
 * web view client and a download listener. System back and the toolbar home button both go through
 * one handler that walks the web history before leaving the screen. Web history is saved into the
 * fragment's state bundle and restored after the view is recreated. The WebView is looked up by id
 * on each use rather than kept in a field, and it is destroyed together with the view.
 */
package ch.vellerel.shop.views.account

import android.annotation.SuppressLint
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

class AccountFragment : Fragment() {
    /**
     * Koin resolves these lazily on first access; all five are only handed on to the web view
     * client.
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
        // Without this the fragment's onOptionsItemSelected is not called, so the home button
        // would bypass handleBackPress.
        setHasOptionsMenu(true)
        return inflater.inflate(
            R.layout.web_view,
            container,
            false
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).settings.domStorageEnabled = true
        // The client also gets the loading indicator from the same inflated layout.
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = StandardWebViewClient(
            this, configuration, preferencesHelper, cartInformation, analyticsHelper, messagingHelper, view.findViewById<RelativeLayout>(R.id.loading_indicator)
        )
        requireView().findViewById<WebView>(R.id.web_view)
            .setDownloadListener(MyDownloadListener(this))
        // The page is loaded only on first creation; when state was saved, onViewStateRestored
        // restores the web history instead (or loads the page when the state holds none), and
        // loading here would replace it.
        if (savedInstanceState == null)
            requireView().findViewById<WebView>(R.id.web_view)
                .loadUrl(configuration.ACCOUNT_URL, configuration.additionalHttpHeaders)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed. While active it consumes every back press, so leaving the screen happens only
        // through navigateUp.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the home item as handled, so no other handler runs for it.
        return if (item.itemId == android.R.id.home) {
            handleBackPress()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // Navigates back inside the web view first, then leaves the screen
    private fun handleBackPress() {
        // On the first page canGoBack is false, so back leaves the fragment.
        if (requireView().findViewById<WebView>(R.id.web_view).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_view).goBack()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        // Runs before super, while requireView still returns the view.
        requireView().findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view can be null when state is saved after it was destroyed; then no history is
        // written.
        view?.findViewById<WebView?>(R.id.web_view)?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // restoreState returns null when the bundle holds no web history, so the page is
            // loaded fresh with the same headers.
            if (requireView().findViewById<WebView>(R.id.web_view).restoreState(it) == null)
                requireView().findViewById<WebView>(R.id.web_view).loadUrl(configuration.ACCOUNT_URL, configuration.additionalHttpHeaders)
        }
    }
}
