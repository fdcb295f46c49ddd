/*
 * Tests the shop-locator screen. Shops load onto a map, can be filtered by pickup, and a tapped
 * shop shows its details and contact actions. It also covers drawer search, returning from another
 * tab, and falling back to cached shops when the server is down. A reply arriving after the screen
 * was left must be dropped. Each test launches MainActivity, opens the locations destination and
 * waits for the loading indicator to disappear before reading the map. Shop data comes from the
 * server controlled by StandIn; one test replaces it on the same port with a slow JDK HttpServer.
 */
package ch.vellerel.shop

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicLong

class LocationsTest : AppTest() {
    /**
     * Used both as the camera target and to pick a marker, so it must equal that shop's marker
     * position exactly; LatLng equality compares the coordinate values.
     */
    private val brunnau = LatLng(47.0457, 8.3402)

    private fun MainActivity.openLocations(): View {
        navController.navigate(R.id.locations)
        idle()
        return currentFragment.requireView()
    }

    private fun View.waitForShops() =
        waitFor("the shops") { findViewById<View>(R.id.loading_indicator).visibility == View.GONE }

    /**
     * getMapAsync delivers the map through a callback; idle() lets it run so map is set before the
     * !! check, which throws if the callback never came.
     */
    private fun View.map(): GoogleMap {
        var map: GoogleMap? = null
        findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        idle()
        return map!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theMapShowsTheShopsAndATappedShopItsDetails() {
        val activity = launch()
        val view = activity.openLocations()
        view.waitForShops()
        val map = view.map()
        // Fewer than eight markers at the initial camera but eight after zooming to 15 around
        // brunnau shows that markers depend on the visible area.
        assertTrue(map.markers.size < 8)

        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(brunnau).zoom(15f).build()))
        idle()
        assertEquals(8, map.markers.size)
        view.findViewById<Button>(R.id.only_with_pickup).performClick()
        idle()
        // The filtered set includes a position far outside the zoomed view, so after filtering the
        // markers are not limited to the visible area.
        assertEquals(setOf(LatLng(47.0502, 8.3051), LatLng(47.0388, 8.2869), brunnau, LatLng(46.231, 6.129)),
            map.markers.map { it.position }.toSet())

        map.performMarkerClick(map.markers.first { it.position == brunnau })
        assertEquals("Vellerel Laden Brunnau", view.text(R.id.titleTV))
        assertEquals("6109 Brunnau", view.text(R.id.town))
        val rows = view.findViewById<LinearLayout>(R.id.shopInfoCont)
        // This shop yields exactly these four rows in this order; the loop over rows 1 to 3 below
        // and its expected intent actions rely on that order.
        assertEquals(listOf("Öffnungszeiten", "E-Mail", "Telefon", "Web"), (0 until rows.childCount).map { rows.getChildAt(it).text(R.id.titleTV) })
        assertEquals("Dienstag: 08:00 - 12:00 / 13:30 - 18:30\nMittwoch: 08:00 - 12:00 / 13:30 - 18:30\n" +
                "Donnerstag: 08:00 - 12:00 / 13:30 - 18:30\nFreitag: 08:00 - 12:00 / 13:30 - 18:30\nSamstag: 08:00 - 16:00\nSonntag: 10:00 - 16:00",
            rows.getChildAt(0).text(R.id.descTV))

        // Each contact row starts one activity, and nextStartedActivity consumes it. Reading it
        // inside the loop pairs each intent with its row: send for e-mail, dial for phone, view
        // for web.
        val started = listOf(1, 2, 3).map { row ->
            rows.getChildAt(row).findViewById<View>(R.id.descCont).performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_SEND, Intent.ACTION_DIAL, Intent.ACTION_VIEW), started.map { it.action })
        assertEquals("tel:+41 99 555 05 00", started[1].dataString)
        view.findViewById<View>(R.id.routeBtn).performClick()
        // The route link embeds brunnau's coordinates as the destination, so changing the shop's
        // position or the number formatting changes this string.
        assertEquals("https://maps.google.com/maps?f=d&daddr=47.0457,8.3402&dirflg=d&layer=t", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theDrawerSearchFindsShopsFromThreeLettersAndSelectsOne() {
        val activity = launch()
        val view = activity.openLocations()
        view.waitForShops()
        // Opens the drawer; its sliding animation does not run without frames.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search))

        val results = view.findViewById<RecyclerView>(R.id.recycler)
        // Measuring and laying out with fixed bounds makes the RecyclerView bind its holders
        // without frames. Positions 0 and 1 are not results, with the search field at 0, so titles
        // are read from position 2 on.
        fun rows(): List<String> {
            results.measure(0, 0)
            results.layout(0, 0, 600, 3000)
            return (2 until results.adapter!!.itemCount).map { results.findViewHolderForAdapterPosition(it)!!.itemView.text(R.id.titleTV) }
        }
        val field = results.getChildAt(0).findViewById<EditText>(R.id.searchET)
        field.setText("br")
        // Two characters give no results while three do, even digits, so searching starts at three
        // characters.
        assertEquals(emptyList<String>(), rows())
        field.setText("610")
        assertEquals(5, rows().size)
        field.setText("bru")
        assertEquals(listOf("Vellerel Laden Brunnau"), rows())

        results.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals("Vellerel Laden Brunnau", view.text(R.id.titleTV))
    }

    @Test
    fun theStoreFinderComingBackShowsTheShopsOnItsNewMap() {
        val activity = launch()
        activity.openLocations().waitForShops()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_more
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val view = activity.currentFragment.requireView()
        view.waitForShops()
        // The screen is read again after back and must already hold markers, so shops loaded
        // before leaving are placed on the map shown after returning.
        assertTrue(view.map().markers.isNotEmpty())
    }

    @Test
    fun withoutServerTheFirstLoadAsksToRetryAndLaterLoadsShowTheCache() {
        val activity = launch()
        StandIn.down()
        val view = activity.openLocations()
        waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        StandIn.up()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        view.waitForShops()

        StandIn.down()
        activity.navController.navigate(R.id.search)
        idle()
        val again = activity.openLocations()
        // On the second visit, with the server down, there is no loading indicator and markers
        // appear at once. After a further second no error dialog is showing, so the cached shops
        // suppress the retry prompt.
        assertEquals(View.GONE, again.findViewById<View>(R.id.loading_indicator).visibility)
        assertTrue(again.map().markers.isNotEmpty())
        idle(1000)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun shopsArrivingAfterTheScreenWasLeftAreDropped() {
        val activity = launch()
        StandIn.down()
        // The slow handler serves shops.json from the directory named by standin.data, or
        // stubs/data when that property is unset.
        val shops = Files.readAllBytes(Path.of(System.getProperty("standin.data", "stubs/data"), "shops.json"))
        val answered = AtomicLong()
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", System.getProperty("standin.port").toInt()), 0)
        slow.createContext("/api/locations") { exchange ->
            Thread.sleep(1500)
            exchange.sendResponseHeaders(200, shops.size.toLong())
            exchange.responseBody.use { it.write(shops) }
            answered.set(System.currentTimeMillis())
        }
        slow.start()
        // The coroutine hands a callback's exception to the thread's handler, not to the test.
        val caught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Only the current thread's handler is swapped, since the callback's exception is
        // delivered on this thread.
        thread.setUncaughtExceptionHandler { _, e -> caught += e }
        try {
            activity.openLocations()
            activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_more
            waitFor("the late answer") { answered.get() > 0 && System.currentTimeMillis() > answered.get() + 300 }
        } finally {
            thread.uncaughtExceptionHandler = handler
            slow.stop(0)
        }
        assertEquals(emptyList<Throwable>(), caught)
        // Ending on more shows the late answer did not pull navigation back to the locations
        // screen.
        assertEquals(R.id.more, activity.navController.currentDestination!!.id)
    }
}
