/*
 * Tests the search tab, which is the start screen. It checks the home page in a WebView with an
 * app header and a start-info banner in the current language. It also covers typed suggestions,
 * submitted results with a category spinner, the empty-result message and back clearing the query.
 * A failed search must offer a retry, and SearchRepository is called directly in French. Helpers
 * read the current fragment's view and lay out a RecyclerView by hand to read row titles. Searches
 * go to the server controlled by StandIn; remote config comes from the file named by
 * firebase.remote_config.
 */
package ch.vellerel.shop

import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import ch.vellerel.shop.repositories.SearchRepository
import ch.vellerel.shop.repositories.SearchRepositoryResponse
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class SearchTest : AppTest() {
    /**
     * Re-reads currentFragment on every access, so it follows navigation and recreation instead of
     * holding a stale view.
     */
    private val MainActivity.screen: View
        get() = currentFragment.requireView()

    private fun MainActivity.rows(list: Int): List<String> {
        val recycler = screen.findViewById<RecyclerView>(list)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 5000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    private fun MainActivity.resultsTitle() = screen.findViewById<TextView>(R.id.results_title).text.toString()

    @Test
    fun homePageLoadsAndStartInfoShowsForTheLanguage() {
        val activity = launch()
        val webView = activity.screen.findViewById<WebView>(R.id.web_view)
        assertEquals(Configuration.HOMEPAGE + "de/", shadowOf(webView).lastLoadedUrl)
        // The home page request carries the X-Shop-App header with the same 2.1 that the more
        // menu's version label shows.
        assertEquals("2.1", shadowOf(webView).lastAdditionalHttpHeaders["X-Shop-App"])
        assertEquals(View.VISIBLE, activity.screen.findViewById<View>(R.id.warning_container).visibility)
        assertEquals("Am 2. Januar sind alle Läden wegen Inventur geschlossen.",
            activity.screen.findViewById<TextView>(R.id.warning_label).text.toString())
    }

    @Test
    fun theHomePageIsBackAfterTheAppIsRecreated() {
        // Builds the activity directly instead of using launch(), so recreate() can be called on
        // its controller; the new instance must load the home page again.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        controller.recreate()
        idle()
        assertEquals(Configuration.HOMEPAGE + "de/",
            shadowOf(controller.get().screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun startInfoWithoutTheLanguageStaysHidden() {
        val remoteConfig = System.getProperty("firebase.remote_config")
        val frenchOnly = File.createTempFile("remote_config", ".json")
        // A config with only a French start_info, while the app runs in German, keeps the banner
        // hidden instead of falling back to another language.
        frenchOnly.writeText("""{"start_info": {"fr": "Fermé le 2 janvier."}}""")
        System.setProperty("firebase.remote_config", frenchOnly.path)
        try {
            val activity = launch()
            assertEquals(View.GONE, activity.screen.findViewById<View>(R.id.warning_container).visibility)
        } finally {
            System.setProperty("firebase.remote_config", remoteConfig)
        }
    }

    @Test
    fun typingShowsOneSuggestionPerProductAndATapOpensIt() {
        val activity = launch()
        activity.screen.findViewById<SearchView>(R.id.search_view).setQuery("ham", false)
        waitFor("suggestions") { activity.screen.findViewById<View>(R.id.completion_view).visibility == View.VISIBLE }

        // One of the five suggestions lacks "ham" in its title, so suggestions are not matched on
        // titles alone.
        assertEquals(listOf("Hammer 500 g", "Vorschlaghammer 3 kg", "Gummihammer 400 g", "Zimmermannshammer 600 g", "Flachmeissel 250 mm"),
            activity.rows(R.id.completion_view))
        activity.screen.findViewById<RecyclerView>(R.id.completion_view).getChildAt(1).performClick()
        idle()
        assertEquals(R.id.product_detail, activity.navController.currentDestination!!.id)
        assertEquals("Vorschlaghammer 3 kg", activity.supportActionBar!!.title.toString())
        assertEquals(Configuration.HOMEPAGE + "p/1002",
            shadowOf(activity.screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun submittingListsTheProductsAndTheCategoryFilterNarrowsThem() {
        val activity = launch()
        val searchView = activity.screen.findViewById<SearchView>(R.id.search_view)
        searchView.setQuery("ham", true)
        waitFor("results") { activity.resultsTitle() == "5 Produkte" }
        idle(400)

        val spinner = activity.screen.findViewById<Spinner>(R.id.category_spinner)
        assertEquals(View.VISIBLE, activity.screen.findViewById<View>(R.id.category_spinner_wrapper).visibility)
        // "Alle Kategorien" comes first, followed by the product types in the results. Selecting
        // one keeps only products of that type, and 0 shows all again.
        assertEquals(listOf("Alle Kategorien", "Hämmer", "Hammer & Meissel"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        spinner.setSelection(2)
        idle()
        assertEquals("2 Produkte", activity.resultsTitle())
        assertEquals(listOf("Zimmermannshammer 600 g", "Flachmeissel 250 mm"), activity.rows(R.id.results_view))
        spinner.setSelection(0)
        idle()
        assertEquals("5 Produkte", activity.resultsTitle())

        // A result tap loads the product page in the current screen's WebView; the suggestion test
        // instead checks that product_detail is the destination.
        activity.screen.findViewById<RecyclerView>(R.id.results_view).getChildAt(0).performClick()
        idle()
        assertEquals(Configuration.HOMEPAGE + "p/1001",
            shadowOf(activity.screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun leavingAsTheResultsAppearDoesNotBringBackTheFilter() {
        val activity = launch()
        activity.screen.findViewById<SearchView>(R.id.search_view).setQuery("ham", true)
        waitFor("results") { activity.resultsTitle() == "5 Produkte" }
        // Switching tabs right after results arrive and idling 400 ms must leave the app on more,
        // so the delayed filter display does not pull navigation back.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_more
        idle(400)
        assertEquals(R.id.more, activity.navController.currentDestination!!.id)
    }

    @Test
    fun aSearchedQueryTypedAgainAfterAnEditIsSuggestedAndSearchedAgain() {
        val activity = launch()
        val searchView = activity.screen.findViewById<SearchView>(R.id.search_view)
        searchView.setQuery("ham", true)
        waitFor("results") { activity.resultsTitle() == "5 Produkte" }
        searchView.setQuery("Gurke", false)
        waitFor("no suggestions") { activity.resultsTitle() == "Keine Suchergebnisse" }

        // Typing the earlier query again must show suggestions and search again, so a repeated
        // query is not ignored as unchanged.
        searchView.setQuery("ham", false)
        waitFor("suggestions") { activity.screen.findViewById<View>(R.id.completion_view).visibility == View.VISIBLE }
        searchView.setQuery("ham", true)
        waitFor("results") { activity.resultsTitle() == "5 Produkte" }
    }

    @Test
    fun aQueryWithoutProductsSaysSoAndBackClearsTheQuery() {
        val activity = launch()
        val searchView = activity.screen.findViewById<SearchView>(R.id.search_view)
        searchView.setQuery("Gurke", true)
        waitFor("no results") { activity.resultsTitle() == "Keine Suchergebnisse" }

        // Back on the empty result clears the query and makes the home web view container visible
        // again.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("", searchView.query.toString())
        assertEquals(View.VISIBLE, activity.screen.findViewById<View>(R.id.web_view_container).visibility)
    }

    @Test
    fun aFailedSearchOffersARetry() {
        val activity = launch()
        StandIn.down()
        activity.screen.findViewById<SearchView>(R.id.search_view).setQuery("schere", true)
        waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }

        StandIn.up()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Two products is what "schere" finds, so the positive button reruns the query that
        // failed.
        waitFor("results") { activity.resultsTitle() == "2 Produkte" }
    }

    @Test
    fun repositoryKeepsTheLastCategorySegmentAndSearchesInTheLanguage() {
        RuntimeEnvironment.setQualifiers("fr")
        launch()
        // Called directly in French, productType keeps only the last category segment. The next
        // assertion requires every product link to start with HOMEPAGE plus "p/".
        val response = runBlocking { GlobalContext.get().get<SearchRepository>().executeSearch("marteau") }
        val products = (response as SearchRepositoryResponse.Success).data
        assertEquals(listOf("Marteaux", "Marteaux", "Marteaux", "Marteaux & burins", "Marteaux & burins"), products.map { it.productType })
        assertTrue(products.all { it.productLink.startsWith(Configuration.HOMEPAGE + "p/") })
    }
}
