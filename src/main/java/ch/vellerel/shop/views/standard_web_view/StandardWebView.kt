/*
 * Shows a web page in a WebView inside a navigation fragment, loading the URL from the navigation
 * arguments with the configured extra HTTP headers. The injected helpers and the loading indicator
 * are handed to StandardWebViewClient, and downloads go to MyDownloadListener. Back presses, from
 * the system or the toolbar home button, step back through WebView history first and only then
 * navigate up. WebView history is saved to the instance state and restored, so a fresh load
 * happens only on first creation or when restoring yields nothing.
 */
package ch.vellerel.shop.views.standard_web_view

import android.os.Bundle
import android.view.LayoutInflater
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
import android.webkit.WebView
import org.koin.android.ext.android.inject

class StandardWebView : Fragment() {
    private val args: StandardWebViewArgs by navArgs()
    private val configuration: Configuration by inject()
    private val preferencesHelper: PreferencesHelper by inject()
    private val cartInformation: CartInformation by inject()
    private val analyticsHelper: AnalyticsHelper by inject()
    private val messagingHelper: MessagingHelper by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onOptionsItemSelected is not called for the home item.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize the webview
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = StandardWebViewClient(
            this,
            configuration,
            preferencesHelper,
            cartInformation,
            analyticsHelper,
            messagingHelper,
            view.findViewById<RelativeLayout>(R.id.loading_indicator)
        )
        requireView().findViewById<WebView>(R.id.web_view).setDownloadListener(MyDownloadListener(this))

        // With saved state, onViewStateRestored runs after this method and decides whether to
        // load; loading here too would replace the restored history.
        if (savedInstanceState == null) {
            requireView().findViewById<WebView>(R.id.web_view)
                .loadUrl(args.url, configuration.additionalHttpHeaders)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Override the onBackPress to navigate on the webview or fragment backstack
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button behaves exactly like the system back button.
        return if (item.itemId == android.R.id.home) {
            handleBackPress()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun handleBackPress() {
        // On the first page of the history canGoBack is false, so the fragment itself is left.
        if (requireView().findViewById<WebView>(R.id.web_view).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_view).goBack()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        // Called before super while requireView still returns this fragment's view.
        requireView().findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view is null when state is saved after the view was destroyed, so no WebView state
        // is written then.
        view?.findViewById<WebView>(R.id.web_view)?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This is null on a first creation, so nothing is restored then. Saved while the view was
        // gone, the state holds no history, and the page is loaded.
        savedInstanceState?.let {
            if (requireView().findViewById<WebView>(R.id.web_view).restoreState(it) == null)
                requireView().findViewById<WebView>(R.id.web_view).loadUrl(args.url, configuration.additionalHttpHeaders)
        }
    }
}
