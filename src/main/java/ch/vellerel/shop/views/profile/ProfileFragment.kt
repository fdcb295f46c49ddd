/*
 * Builds the profile menu list from the remote config value "more", reusing the more layout and
 * MoreAdapter. Once fetchAndActivate completes successfully and the view still exists, the JSON is
 * parsed into rows of MoreMenuElement. Only the sub items of the entry with id 10 are kept. Each
 * becomes a ListElement with an icon, a title and URL chosen by language, and a click action that
 * opens the standard web view. The adapter runs that action when a row is tapped.
 */
package ch.vellerel.shop.views.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ch.vellerel.shop.Configuration
import ch.vellerel.shop.R
import ch.vellerel.shop.views.more.MoreAdapter
import ch.vellerel.shop.views.more.MoreFragment
import ch.vellerel.shop.views.more.MoreMenuElement
import ch.vellerel.shop.views.standard_web_view.StandardWebViewArgs

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson

import org.koin.android.ext.android.inject

class ProfileFragment : Fragment() {

    private val configuration: Configuration by inject()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout manager is set right away, while the adapter arrives only in the asynchronous
        // config callback.
        val listView = requireView().findViewById<RecyclerView>(R.id.list_view)
        listView.layoutManager = LinearLayoutManager(context)

        val remoteConfig = Firebase.remoteConfig
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            // On a failed fetch no adapter is set and the list stays empty; after the screen was
            // left there is no list to fill.
            if (!it.isSuccessful || this@ProfileFragment.view == null) { return@addOnCompleteListener }

            val configString = remoteConfig["more"].asString()
            // The JSON's top level is an array of rows, and each row is an array of menu elements.
            val menu = Gson().fromJson(configString, Array<Array<MoreMenuElement>>::class.java)

            // Rows and their elements are flattened into one list. Entries whose id isn't 10
            // contribute nothing. For example, a row [id 3, id 10 with 3 sub items] yields 3 list
            // elements, and two entries with id 10 would have their sub items concatenated.
            var elements = menu.flatMap { row ->
                return@flatMap row.flatMap { element ->
                    // Only the sub items of menu entry 10 make up the profile menu
                    if (element.id == 10) {
                        // The sub items form one group, so only the last of them is marked last.
                        return@flatMap element.sub_items.mapIndexed { index, subElement ->
                            val title = if (configuration.LANGUAGE_KEY == "de") subElement.title_de else subElement.title_fr
                            // "de" selects the German title and URL; any other language key gets
                            // the French variants.
                            val url = if (configuration.LANGUAGE_KEY == "de") subElement.url else subElement.url_fr

                            println(subElement.icon)
                            MoreFragment.ListElement(
                                stringToIcon(subElement.icon),
                                title,
                                {
                                    // The target is the homepage string concatenated directly with
                                    // the sub item's url, with no separator added, and the title
                                    // is reused as the web view title.
                                    this@ProfileFragment.findNavController().navigate(
                                        R.id.standardWebView,
                                        StandardWebViewArgs.Builder(
                                            configuration.LOCALIZED_HOMEPAGE + url,
                                            title
                                        ).build().toBundle()
                                    )
                                },
                                index == element.sub_items.lastIndex,
                            )
                        }
                    }
                    // Reached for every element whose id isn't 10.
                    return@flatMap emptyList<MoreFragment.ListElement>()
                }
            }

            // The view is looked up again because the callback runs later than onViewCreated. The
            // click handler runs the tapped element's action.
            requireView().findViewById<RecyclerView>(R.id.list_view).adapter = MoreAdapter(elements) {
                it.action()
            }
        }
    }

    /**
     * Maps the icon names used in the config to drawables. Any name not listed falls back to
     * sel_btn_blue.
     */
    private fun stringToIcon(name: String): Int {
        return when (name) {
            "delete" -> R.drawable.ic_delete_account
            "address" -> R.drawable.ic_address
            "products" -> R.drawable.ic_products
            "agb" -> R.drawable.ic_order
            "cart" -> R.drawable.ic_cart
            "personal" -> R.drawable.ic_personal
            "warranty" -> R.drawable.ic_warranty
            "password" -> R.drawable.ic_reset_password
            "customerservice" -> R.drawable.ic_customer_service
            "service" -> R.drawable.ic_service
            else -> R.drawable.sel_btn_blue
        }
    }
}
