/*
 * Builds the "more" menu screen from a remote config entry. After the layout is inflated,
 * onViewCreated sets up the version label, whose tap counter can switch the shared
 * Configuration.HOMEPAGE to the test host. It then fetches remote config and parses the "more"
 * JSON into rows of MoreMenuElement. Each element becomes a ListElement with an icon, a localized
 * title and a click action, and the flat list is handed to MoreAdapter. stringToIcon and
 * stringToAction turn config strings into drawable and navigation ids.
 */
package ch.vellerel.shop.views.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.vellerel.shop.AnalyticsHelper
import ch.vellerel.shop.CartInformation
import ch.vellerel.shop.Configuration
import ch.vellerel.shop.PreferencesHelper
import ch.vellerel.shop.R
import ch.vellerel.shop.views.standard_web_view.StandardWebViewArgs
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import org.koin.android.ext.android.inject

class MoreFragment : Fragment()  {
    /**
     * LANGUAGE_KEY "de" selects the German title and url; any other value selects the French ones.
     * LOCALIZED_HOMEPAGE is prefixed to every web url.
     */
    internal val configuration : Configuration by inject()
    private val cartInformation : CartInformation  by inject()
    private val analyticsHelper: AnalyticsHelper by inject()

    internal val preferencesHelper: PreferencesHelper by inject()

    /**
     * hasExtraMargin is true only for the last element of each config row.
     */
    class ListElement(val icon: Int, val title: String, val action: () -> Unit, val hasExtraMargin: Boolean = false)

    // Remaining taps on the version label until the test homepage is switched on
    private var remainingDebugTaps = 5

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout manager is set at once, but the adapter only arrives later, from the
        // asynchronous fetch callback.
        requireView().findViewById<RecyclerView>(R.id.list_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<TextView>(R.id.versionText).text = "v2.1 57"
       // The suffix follows the current HOMEPAGE, so a view recreated after the switch still shows
       // the test host.
       if(Configuration.HOMEPAGE == "https://test.shop.example/")
           requireView().findViewById<TextView>(R.id.versionText).text = "v2.1 57 (test.shop.example)"

        requireView().findViewById<TextView>(R.id.versionText).setOnClickListener {
            // Pre-decrement makes the fifth tap reach zero. Later taps go negative and never match
            // again, so the switch fires once per fragment instance.
            if(--remainingDebugTaps == 0){
                Configuration.HOMEPAGE = "https://test.shop.example/"
                Toast.makeText(requireContext(), "Debug mode activated!", Toast.LENGTH_LONG).show()
                requireView().findViewById<TextView>(R.id.versionText).text = "v2.1 57 (test.shop.example)"
            }
        }
        // The list is built only after a successful remote config fetch; on failure no adapter is
        // set and the list stays empty, as it does when the screen was left before the answer.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener {
            // The fetch can finish after the view is destroyed, and requireView below would then
            // throw.
            if (this@MoreFragment.view == null) return@addOnCompleteListener
            if (it.isSuccessful) {
                // The value must be a JSON array of arrays, and each inner array becomes one
                // visual group.
                val json: String = Firebase.remoteConfig["more"].asString()
                Gson().fromJson(json, Array<Array<MoreMenuElement>>::class.java).let {

                    val elements : MutableList<ListElement> = mutableListOf()
                    it.forEach { row ->
                        var count = 0

                        // count is the element's 1-based position in its row, used for the margin
                        // flag.
                        row.forEach {
                            count++
                            var title = if (configuration.LANGUAGE_KEY == "de") it.title_de else it.title_fr


                            val action: () -> Unit
                            // Ids 10, 36, 37 and 50 get fixed actions. Id 10 opens the profile web
                            // view when logged in and the account destination otherwise. Every
                            // other id opens its url through stringToAction.
                            action = if(it.id == 10){
                            {
                                if(preferencesHelper.isLoggedIn())
                                {
                                    val url = if (configuration.LANGUAGE_KEY == "de") it.url else it.url_fr

                                    findNavController().navigate(R.id.action_more_to_profileFragment, StandardWebViewArgs.Builder(configuration.LOCALIZED_HOMEPAGE+ url, title).build().toBundle())
                                } else {
                                    findNavController().navigate(R.id.account)
                                }
                            } } else if(it.id == 36){
                                {
                                    findNavController().navigate(R.id.action_more_to_contactFragment)
                                }
                            } else if(it.id == 37){
                                {
                                    findNavController().navigate(R.id.action_more_to_form_newsletter)
                                }
                            } else if(it.id == 50){
                                {
                                    // getLaunchIntentForPackage returns null when the app is not
                                    // installed, and the store page intent is used instead.
                                    val intent = context!!.packageManager.getLaunchIntentForPackage("ch.swissdevelopment.android")
                                        ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ch.swissdevelopment.android"))
                                    startActivity(intent)
                                }
                            } else {
                                val url = if (configuration.LANGUAGE_KEY == "de") it.url else it.url_fr
                                // title is a captured var, so the lambda reads it on each tap. An
                                // id-28 entry therefore passes the count-suffixed title set below.
                                val open: () -> Unit = {
                                    findNavController().navigate(stringToAction(url), StandardWebViewArgs.Builder(configuration.LOCALIZED_HOMEPAGE+ url, title).build().toBundle())
                                }
                                // The lambda is the value of this if-branch and is assigned to
                                // action.
                                open
                            }

                            if(it.id == 28) {
                                // This event is logged each time the list is built, not when the
                                // entry is tapped.
                                analyticsHelper.logEvent("merkliste", null)

                                cartInformation.wishlist?.let {
                                    // For a wishlist value of 3, a title of "Merkliste" becomes
                                    // "Merkliste (3)".
                                    title = "$title ($it)"
                                }
                            }
                            println(it.icon)
                            // In a row of 3 elements, only the third gets count == row.size, which
                            // is true.
                            elements.add(ListElement(stringToIcon(it.icon), title, action,
                                count == row.size))
                        }
                    }
                    // The adapter's click callback runs the tapped element's stored action.
                    requireView().findViewById<RecyclerView>(R.id.list_view).adapter = MoreAdapter(elements) { it.action() }
                }

            }
        }
    }

    /**
     * Any unknown icon name falls back to sel_btn_blue rather than failing.
     */
    private fun stringToIcon(string: String): Int =
        when(string) {
            "my_profile" -> R.drawable.ic_account
            "wishlist" -> R.drawable.ic_wishlist
            "own_brands" -> R.drawable.ic_own_brands
            "top_offers" -> R.drawable.ic_top_offers
            "my_vellerel" -> R.drawable.ic_home
            "privacy" -> R.drawable.ic_agbs
            "berater" -> R.drawable.ic_advisor
            "impressum" -> R.drawable.ic_imprint
            "landiwetter" -> R.drawable.ic_weather_app
            "delivery" -> R.drawable.ic_delivery_information
            "contact" -> R.drawable.ic_contact
            "newsletter" -> R.drawable.ic_newsletter
            "about_vellerel" -> R.drawable.ic_home
            "settings" -> R.drawable.ic_settings
            "service" -> R.drawable.ic_service
            else -> R.drawable.sel_btn_blue
        }

    /**
     * The match is on the exact url chosen by language. A French url that differs from these keys,
     * or any unlisted url, opens the generic standardWebView with the same arguments bundle.
     */
    internal fun stringToAction(string: String): Int =
        when(string) {
            "/checkout/merkzettel" -> R.id.action_more_to_wishlistFragment
            "settings" -> R.id.settings
            "/laden/aktuell/top-angebote" -> R.id.top_offers
            "impressum" -> R.id.action_more_to_imprint
            "delivery" -> R.id.action_more_to_agbs
            "privacy" -> R.id.action_more_to_data_protection
            else -> R.id.standardWebView
        }

}
