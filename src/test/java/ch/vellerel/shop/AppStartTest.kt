/*
 * Robolectric tests of the app's start and main screens: the bottom bar and its destinations, the
 * cart chooser, the language topic, the configuration's URLs, deep links, notification settings
 * and file storage. Each test builds MainActivity, through launch() or with a VIEW intent, and
 * drives it by selecting bottom bar items, clicking views or navigating. It calls idle() before it
 * asserts. Results are read back through Koin's GlobalContext and through the topics, user
 * properties and events that FirebaseMessaging and FirebaseAnalytics report here.
 */
package ch.vellerel.shop

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import ch.vellerel.shop.views.search.SearchFragment
import ch.vellerel.shop.views.standard_web_view.StandardWebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.Serializable

class AppStartTest : AppTest() {

    @Test
    fun startShowsSearchWithBottomBarAndOpensEachTab() {
        val activity = launch()
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        assertTrue(activity.currentFragment is SearchFragment)
        assertEquals(listOf("Suche", "Sortiment", "Läden", "Mehr", "Warenkorb"),
            (0 until bottomNav.menu.size()).map { bottomNav.menu.getItem(it).title.toString() })

        // Each pair is a bottom bar item and the destination it must open; ending with search
        // checks the way back to the tab shown at start.
        for ((item, destination) in listOf(R.id.nav_product_range to R.id.product_range, R.id.nav_locations to R.id.locations,
            R.id.nav_more to R.id.more, R.id.nav_search to R.id.search)) {
            bottomNav.selectedItemId = item
            idle()
            assertEquals(destination, activity.navController.currentDestination!!.id)
        }

        // Sets the pickup count in the shared CartInformation before the tap; the chooser's first
        // entry must show it in brackets, so 2 gives Abholung (2).
        GlobalContext.get().get<CartInformation>().pickup = 2
        bottomNav.selectedItemId = R.id.nav_shopping_cart
        idle()
        // The cart item opens a chooser dialog instead of navigating at once; the test reads the
        // latest dialog shown.
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Abholung (2)", chooser.listView.adapter.getItem(0).toString())
        assertEquals("Lieferung", chooser.listView.adapter.getItem(1).toString())
        // Index 1 is Lieferung; choosing it must open the delivery cart and hide the bottom bar.
        shadowOf(chooser.listView).performItemClick(1)
        idle()
        assertEquals(R.id.delivery_cart, activity.navController.currentDestination!!.id)
        assertEquals(View.GONE, bottomNav.visibility)
    }

    @Test
    fun startSubscribesTheLanguageTopicInPlaceOfTheOldOne() {
        // Stores and subscribes language_de as if an earlier start had done so, in the default
        // shared preferences file, then switches the locale to fr.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().packageName + "_preferences", 0)
            .edit().putString("subscribed_language", "language_de").commit()
        FirebaseMessaging.getInstance().subscribeToTopic("language_de")
        RuntimeEnvironment.setQualifiers("fr")

        launch()

        // Only language_fr may remain, so start must drop the stored topic, not just add the new
        // one.
        assertEquals(setOf("language_fr"), FirebaseMessaging.getInstance().subscribedTopics)
        assertEquals("language_fr", GlobalContext.get().get<PreferencesHelper>().subscribedLanguage)
        assertEquals("true", FirebaseAnalytics.getInstance().userProperties["push_enabled"])
    }

    @Test
    fun configurationFollowsTheLanguageAndTheHomepage() {
        launch()
        val configuration = GlobalContext.get().get<Configuration>()
        // The localized homepage is HOMEPAGE followed by the language key and a slash, with de
        // under the default locale.
        assertEquals(Configuration.HOMEPAGE + "de/", configuration.LOCALIZED_HOMEPAGE)
        RuntimeEnvironment.setQualifiers("fr")
        assertEquals("fr", configuration.LANGUAGE_KEY)
        Configuration.HOMEPAGE = "https://test.shop.example/"
        assertEquals("https://test.shop.example/fr/checkout/warenkorb/abholung", configuration.PICKUP_CART_URL)
    }

    @Test
    fun deepLinkOpensTheWebViewAndLogsTheLink() {
        val url = "https://www.shop.example/de/aktionen/winter"
        // Built with a VIEW intent directly, instead of with launch(), so the deep link is the
        // intent the activity starts with.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        idle()

        assertTrue(activity.currentFragment is StandardWebView)
        assertEquals("VELLEREL", activity.supportActionBar!!.title.toString())
        assertEquals(url, shadowOf(activity.currentFragment.requireView().findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        // For this link the event logged must be link_winter, which ends with the link's last path
        // segment.
        assertTrue(FirebaseAnalytics.getInstance().loggedEvents.contains("link_winter"))
    }

    @Test
    fun settingsSwitchTheNotificationsAndShowTheStoredState() {
        val activity = launch()
        activity.navController.navigate(R.id.settings)
        idle()
        // Both switches are expected to start off, so each click turns its notification on.
        activity.currentFragment.requireView().findViewById<Switch>(R.id.toggle_top_offer_notifications).performClick()
        activity.currentFragment.requireView().findViewById<Switch>(R.id.toggle_delivery_notifications).performClick()
        idle()
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains("top_offers"))

        // Leaving and reopening settings creates the view anew, so the checked states below must
        // come from stored preferences, not from the old switches.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.navController.navigate(R.id.settings)
        idle()
        val view = activity.currentFragment.requireView()
        assertTrue(view.findViewById<Switch>(R.id.toggle_top_offer_notifications).isChecked)
        assertTrue(view.findViewById<Switch>(R.id.toggle_delivery_notifications).isChecked)

        view.findViewById<Switch>(R.id.toggle_top_offer_notifications).performClick()
        idle()
        assertFalse(FirebaseMessaging.getInstance().subscribedTopics.contains("top_offers"))
        // Only the started intent's action is checked; the shadow records the intent in place of
        // opening the system settings.
        view.findViewById<View>(R.id.app_settings).performClick()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun storageKeepsAnObjectAndAnswersNullForAMissingFile() {
        val context = RuntimeEnvironment.getApplication()
        val shops = arrayListOf("Laden Nord", "Laden Süd")
        // An ArrayList of strings is Serializable, so saving must succeed and loading must give an
        // equal list.
        assertTrue(FileStorageHandler.saveObject(context, "shops", shops))
        assertEquals(shops, FileStorageHandler.loadObject<Serializable>(context, "shops"))
        assertNull(FileStorageHandler.loadObject<Serializable>(context, "missing"))
        // A plain Any is not Serializable, so saving must report false instead of throwing.
        assertFalse(FileStorageHandler.saveObject(context, "object", Any()))
    }
}
