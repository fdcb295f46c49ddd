/*
 * Tests the product range tab: a two-column grid of top-level categories with localized names, and
 * opening a category page. A parent category shows a "show all" cell followed by its children. A
 * load failure raises a dialog whose negative button goes to search and whose positive button
 * retries. The repository is also called directly. Helpers navigate, wait for the grid's adapter
 * and lay out the RecyclerView by hand to read cell titles. Category data comes from the server
 * controlled by StandIn.
 */
package ch.vellerel.shop

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.vellerel.shop.repositories.ProductRangeRepository
import ch.vellerel.shop.repositories.ProductRangeRepositoryResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class ProductRangeTest : AppTest() {

    private fun MainActivity.grid(): RecyclerView = currentFragment.requireView().findViewById(R.id.list_view)

    private fun MainActivity.cells(): List<String> {
        val grid = grid()
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 5000)
        // Reads only the views created by the manual layout, so the titles come in adapter order
        // for the cells that fit 1000 by 5000.
        return (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.text_view).text.toString() }
    }

    private fun MainActivity.openProductRange() {
        navController.navigate(R.id.product_range)
        idle()
        waitFor("the product range") { grid().adapter != null }
    }

    @Test
    fun theTabShowsTheTopLevelCategoriesAndATapOpensTheCategoryPage() {
        val activity = launch()
        activity.openProductRange()

        assertEquals(2, (activity.grid().layoutManager as GridLayoutManager).spanCount)
        // The grid shows four categories while the repository test below gets six top-level ids,
        // so the screen omits some of what the repository returns.
        assertEquals(listOf("Garten", "Werkzeug", "Tierbedarf", "Bekleidung"), activity.cells())
        activity.grid().getChildAt(2).performClick()
        idle()
        assertEquals(R.id.product_category, activity.navController.currentDestination!!.id)
        assertEquals("Tierbedarf", activity.supportActionBar!!.title.toString())
        // The category page url ends in the tapped category's id, and its name becomes the action
        // bar title.
        assertEquals(Configuration.HOMEPAGE + "de/kategorie/300",
            activity.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun namesFollowTheLanguage() {
        RuntimeEnvironment.setQualifiers("fr")
        val activity = launch()
        activity.openProductRange()
        assertEquals(listOf("Jardin", "Outils", "Animaux", "Vêtements"), activity.cells())
    }

    @Test
    fun aParentCategoryShowsItselfThenItsChildren() {
        val activity = launch()
        activity.openProductRange()
        // Navigating to the same destination with parentCategoryId lists that category's children
        // instead of the top level.
        activity.navController.navigate(R.id.product_range, bundleOf("parentCategoryId" to "300"))
        idle()
        waitFor("the children") { activity.grid().adapter?.itemCount == 3 }
        // The first cell stands for the parent itself, so tapping it opens the parent's own page
        // rather than a child's.
        assertEquals(listOf("Alle Produkte anzeigen", "Geflügel", "Kleintiere"), activity.cells())

        activity.grid().getChildAt(0).performClick()
        idle()
        assertEquals(Configuration.HOMEPAGE + "de/kategorie/300",
            activity.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun aFailedLoadAsksNoGoesToSearchAndYesRetries() {
        val activity = launch()
        StandIn.down()
        activity.navController.navigate(R.id.product_range)
        waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(R.id.search, activity.navController.currentDestination!!.id)

        activity.navController.navigate(R.id.product_range)
        // Revisiting after "no" must raise a new dialog, so the failure is not remembered; the
        // identity check tells it apart from the first one.
        waitFor("the next error dialog") { ShadowDialog.getLatestDialog() !== first }
        StandIn.up()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the categories") { activity.grid().adapter?.itemCount == 4 }
    }

    @Test
    fun repositoryAnswersTopLevelChildrenAndSingleCategoriesAndReportsFailures() {
        launch()
        val repository = GlobalContext.get().get<ProductRangeRepository>()
        runBlocking {
            // The cast fails the test with ClassCastException unless the call returned Success.
            val topLevel = (repository.fetchTopLevelProductCategories() as ProductRangeRepositoryResponse.Success).data
            assertEquals(listOf("100", "200", "300", "400", "900", "910"), topLevel.map { it.id })
            assertEquals(listOf("110", "120", "130"), repository.fetchProductCategoriesWithParentId("100").map { it.id })
            assertEquals("Geflügel", repository.fetchCategoryWithId("310")!!.nameDe)
            StandIn.down()
            // With the server down, the failure comes back as a NetworkError value instead of an
            // exception.
            assertTrue(repository.fetchTopLevelProductCategories() is ProductRangeRepositoryResponse.NetworkError)
        }
    }
}
