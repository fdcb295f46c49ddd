/*
 * Shows the localized data protection page in a WebView that has JavaScript and DOM storage
 * enabled, a StandardWebViewClient built from the injected helpers and the loading indicator, and
 * a download listener. System back and the toolbar home item both go through handleBackPress,
 * which steps back through the WebView's history before navigating up. WebView history is saved
 * with the fragment state and restored after the view is recreated. The URL is loaded only when
 * nothing is restored.
 */
package ch.vellerel.shop.views.data_protection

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

class DataProtectionFragment : Fragment() {

    private val configuration: Configuration by inject()
    private val preferencesHelper: PreferencesHelper by inject()
    private val cartInformation: CartInformation by inject()
    private val analyticsHelper: AnalyticsHelper by inject()
    private val messagingHelper: MessagingHelper by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Without this the fragment gets no menu callbacks, so onOptionsItemSelected would never
        // see the home item.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The loading indicator is looked up in the same inflated layout as the WebView, so
            // both come from R.layout.web_view.
            webViewClient = StandardWebViewClient(this@DataProtectionFragment,
                configuration,
                preferencesHelper,
                cartInformation,
                analyticsHelper,
                messagingHelper,
                view.findViewById<RelativeLayout>(R.id.loading_indicator)
            )

            setDownloadListener(MyDownloadListener(this@DataProtectionFragment))

            if (savedInstanceState == null) {
                // load the page only on first creation, otherwise the saved state is restored
                loadUrl(configuration.LOCALIZED_DATA_PROTECTION_URL, configuration.additionalHttpHeaders)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the fragment as lifecycle owner keeps the callback active only while the
        // fragment is started and removes it on destroy. While it is active, it takes over back
        // handling from the activity.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the up button as consumed, so no other handler also acts on it.
        return if (item.itemId == android.R.id.home) {
            handleBackPress()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * After the user follows one link from the policy page, the first back returns to the policy
     * and the second leaves the screen.
     */
    private fun handleBackPress() {
        if (requireView().findViewById<WebView>(R.id.web_view).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_view).goBack()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        // The view is still attached before super.onDestroyView, so requireView does not throw
        // here.
        requireView().findViewById<WebView>(R.id.web_view).destroy()

        super.onDestroyView()
    }

    // needed to restore the state in case of configuration change
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view may be gone when state is saved, so the lookup is null-safe. In that case no
        // WebView history is written to the bundle.
        view?.findViewById<WebView>(R.id.web_view)?.saveState(outState)
    }

    // needed to restore the state in case of configuration change
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // This runs after onViewCreated, which skipped loadUrl for a non-null bundle, so the
            // restored history is what the WebView shows; a bundle saved without the view holds
            // none, and the page is loaded then.
            if (requireView().findViewById<WebView>(R.id.web_view).restoreState(it) == null)
                requireView().findViewById<WebView>(R.id.web_view).loadUrl(configuration.LOCALIZED_DATA_PROTECTION_URL, configuration.additionalHttpHeaders)
        }
    }
}
