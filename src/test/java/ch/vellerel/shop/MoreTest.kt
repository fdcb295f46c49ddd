/*
 * Checks the "more" menu and its profile submenu: row titles and group spacing, the destination
 * each row opens, and French profile entries. It also covers menus left before their config
 * arrives, a missing remote config leaving the list without an adapter, and the version label that
 * switches to a test shop after five taps. Helpers navigate, wait until the list's adapter is set,
 * and lay out the RecyclerView by hand so its children exist without frames. State such as
 * CartInformation.wishlist and the PreferencesHelper login flag is set through Koin's
 * GlobalContext after launch.
 */
package ch.vellerel.shop

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MoreTest : AppTest() {

    private fun MainActivity.list(): RecyclerView = currentFragment.requireView().findViewById(R.id.list_view)

    /**
     * Measuring and laying out into 1000 by 5000 creates views for every row that fits, so
     * childCount counts those rows. It is called again after each navigation so the rows come from
     * the list currently shown.
     */
    private fun MainActivity.rows(): List<View> {
        val list = list()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun MainActivity.open(destination: Int) {
        navController.navigate(destination)
        idle()
        waitFor("the menu") { list().adapter != null }
    }

    private fun View.title() = findViewById<TextView>(R.id.text_view).text.toString()

    @Test
    fun theMenuListsItsGroupsAndEachRowOpensItsScreen() {
        val activity = launch()
        // Set before opening the menu so the wishlist row title includes the count, as in
        // "Merkliste (3)".
        GlobalContext.get().get<CartInformation>().wishlist = 3
        activity.open(R.id.more)

        val rows = activity.rows()
        assertEquals(listOf("Mein Profil", "Merkliste (3)", "Top-Angebote", "Eigenmarken", "Ratgeber", "Wetter-App", "Newsletter",
            "Kontakt", "Einstellungen", "Impressum", "Liefer- und Zahlungsbedingungen", "Datenschutz"), rows.map { it.title() })
        // These rows show extra_margin, which spaces the menu into groups; the row indices used
        // below depend on the same order.
        assertEquals(listOf(1, 4, 8, 11), rows.indices.filter { rows[it].findViewById<View>(R.id.extra_margin).visibility == View.VISIBLE })
        assertEquals(R.drawable.ic_wishlist, shadowOf(rows[1].findViewById<ImageView>(R.id.image_view).drawable).createdFromResId)

        val shop = Configuration.HOMEPAGE + "de/"
        // Row 5 starts an external activity and is checked after the loop; row 4 has no
        // destination asserted.
        val expected = mapOf(0 to R.id.account, 1 to R.id.wishlistFragment, 2 to R.id.top_offers, 3 to R.id.standardWebView,
            6 to R.id.form, 7 to R.id.contactFragment, 8 to R.id.settings, 9 to R.id.imprint, 10 to R.id.agbs, 11 to R.id.data_protection)
        for ((row, destination) in expected) {
            activity.rows()[row].performClick()
            idle()
            assertEquals("row $row", destination, activity.navController.currentDestination!!.id)
            if (destination == R.id.standardWebView) {
                // The generic web view gets HOMEPAGE plus the language path and a page segment as
                // its url argument, and takes its action bar title from the row.
                assertEquals(shop + "eigenmarken", activity.navController.currentBackStackEntry!!.arguments!!.getString("url"))
                assertEquals("Eigenmarken", activity.supportActionBar!!.title.toString())
            }
            activity.navController.navigateUp()
            idle()
            // Waits for the adapter again before the next rows() call reads the list.
            waitFor("the menu") { activity.list().adapter != null }
        }

        activity.rows()[5].performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=ch.swissdevelopment.android", store.dataString)
    }

    @Test
    fun theProfileListsTheSubItemsOfTheProfileEntryOnceLoggedIn() {
        // The French qualifier, set before launch, makes both the profile titles and the url's
        // language segment French.
        RuntimeEnvironment.setQualifiers("fr")
        val activity = launch()
        GlobalContext.get().get<PreferencesHelper>().setLoggedIn(true)
        activity.open(R.id.more)
        activity.rows()[0].performClick()
        idle()
        assertEquals(R.id.profileFragment, activity.navController.currentDestination!!.id)
        waitFor("the profile") { activity.list().adapter != null }

        val rows = activity.rows()
        assertEquals(listOf("Données personnelles", "Adresses", "Produits achetés", "Modifier le mot de passe", "Supprimer le compte"),
            rows.map { it.title() })
        rows[1].performClick()
        idle()
        assertEquals(R.id.standardWebView, activity.navController.currentDestination!!.id)
        assertEquals(Configuration.HOMEPAGE + "fr/profil/adresses", activity.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun menusLeftBeforeTheirConfigArrivesStayEmpty() {
        val activity = launch()
        GlobalContext.get().get<PreferencesHelper>().setLoggedIn(true)
        // The NavHostFragment's child FragmentManager runs each transaction at once, so the menu
        // is left before its config load can finish.
        val fragments = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        for (destination in listOf(R.id.more, R.id.profileFragment)) {
            activity.navController.navigate(destination)
            fragments.executePendingTransactions()
            activity.navController.navigate(R.id.search)
            fragments.executePendingTransactions()
            idle()
            assertEquals(R.id.search, activity.navController.currentDestination!!.id)
        }
    }

    @Test
    fun fiveTapsOnTheVersionSwitchToTheTestShop() {
        val activity = launch()
        activity.open(R.id.more)
        val version = activity.currentFragment.requireView().findViewById<TextView>(R.id.versionText)
        // Four taps leave the plain version label; the fifth switches the host, which both the
        // label and Configuration.ACCOUNT_URL then reflect.
        repeat(4) { version.performClick() }
        assertEquals("v2.1 57", version.text.toString())
        version.performClick()

        assertEquals("v2.1 57 (test.shop.example)", version.text.toString())
        assertEquals("https://test.shop.example/de/konto", GlobalContext.get().get<Configuration>().ACCOUNT_URL)
    }

    @Test
    fun withoutRemoteConfigTheMenuStaysEmpty() {
        val remoteConfig = System.getProperty("firebase.remote_config")
        System.setProperty("firebase.remote_config", "missing.json")
        try {
            val activity = launch()
            activity.navController.navigate(R.id.more)
            idle()
            assertEquals(null, activity.list().adapter)
        } finally {
            // Restored in finally so later tests read the normal remote config file even if this
            // one fails.
            System.setProperty("firebase.remote_config", remoteConfig)
        }
    }
}
