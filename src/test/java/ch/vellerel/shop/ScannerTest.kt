/*
 * Tests the barcode scanner with camera permission granted before each test. scan points the
 * camera.frame property at an image for the given code, opens the scanner and restores the
 * property. The cases are a found product listed and opened over https, an unknown code's
 * not-found popup, and the no-connection popup whose retry finds the product once the server is
 * back.
 */
package ch.vellerel.shop

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ScannerTest : AppTest() {

    @Before
    fun grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    private fun MainActivity.scan(barcode: String): View {
        val frame = System.getProperty("camera.frame")
        // replaceAfterLast keeps the directory and swaps only the file name, so each frame must be
        // named barcode-<code>.png beside the default one.
        System.setProperty("camera.frame", frame.replaceAfterLast('/', "barcode-$barcode.png"))
        try {
            currentFragment.requireView().findViewById<View>(R.id.scanner_icon).performClick()
            idle()
        } finally {
            // Restored in finally right after the scanner opens, so the scan frame is taken while
            // that click and idle run.
            System.setProperty("camera.frame", frame)
        }
        assertEquals(R.id.scanner, navController.currentDestination!!.id)
        return currentFragment.requireView()
    }

    private fun View.waitForPopup(popup: Int) =
        waitFor("the popup") { idle(100); findViewById<View>(popup).visibility == View.VISIBLE }

    @Test
    fun aScannedProductIsListedAndATapOpensItsPageOverHttps() {
        val activity = launch()
        val scanner = activity.scan("7610000010010")
        scanner.waitForPopup(R.id.scanner_result_popup)

        val entries = scanner.findViewById<ViewGroup>(R.id.scannerResultItemWrapper)
        assertEquals(1, entries.childCount)
        assertEquals("Hammer 500 g", entries.getChildAt(0).findViewById<TextView>(R.id.scannerResultItemText).text.toString())
        entries.getChildAt(0).performClick()
        idle()
        assertEquals(R.id.scannerResult, activity.navController.currentDestination!!.id)
        // The scanned product's page loads over https from the local port, whereas the search
        // tests expect pages under HOMEPAGE.
        assertEquals("https://127.0.0.1:" + System.getProperty("standin.port") + "/p/1001",
            shadowOf(activity.currentFragment.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun anUnknownCodeSaysNotFoundAndAFailedLookupNoConnection() {
        val activity = launch()
        val scanner = activity.scan("7610000019990")
        scanner.waitForPopup(R.id.not_found_popup)
        scanner.findViewById<View>(R.id.not_found_close_button).performClick()
        assertEquals(View.GONE, scanner.findViewById<View>(R.id.not_found_popup).visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        StandIn.down()
        val again = activity.scan("7610000010010")
        again.waitForPopup(R.id.no_connection_popup)
        // The tap on imageView3 starts a new lookup, which must succeed once StandIn is up again.
        again.findViewById<View>(R.id.imageView3).performClick()
        StandIn.up()
        again.waitForPopup(R.id.scanner_result_popup)
    }
}
