/*
 * Runs the app under JUnit with Robolectric, using native graphics and a 360x640 dp xhdpi screen,
 * and reports what the screen shows. It starts StandInServer on the port given by standin.port and
 * installs the Picasso provider. It then builds MainActivity with either a launcher intent or the
 * deep link from shop.deeplink. After letting queued work run, show prints the action bar title,
 * the visible texts, the bottom bar and the logged analytics events, and saves a PNG of the
 * window.
 */
package ch.vellerel.shop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Starts the app as a phone would; not a test (see the README): the stand-in server, then the
 * manifest's application and launcher activity, with the deep link of -Dshop.deeplink as a VIEW
 * intent when it is set. Prints what the screen shows and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PhoneStart {
    @Test
    fun start() {
        // The server is started before the activity, so requests made during the activity's start
        // can reach it.
        val server = StandInServer.start(System.getProperty("standin.port").toInt())
        // The finally block stops the server even when starting the activity or printing fails.
        try {
            val deepLink = System.getProperty("shop.deeplink").orEmpty()
            // A missing or empty shop.deeplink starts from the launcher entry; any other value is
            // parsed as a URI and sent as a VIEW intent.
            val intent = if (deepLink.isEmpty()) {
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
            }
            // Robolectric installs no content providers; a phone installs this one from the manifest.
            Robolectric.setupContentProvider(PicassoProvider::class.java, "ch.vellerel.shop.com.squareup.picasso")
            // setup takes the activity through create, start, resume and visible before get
            // returns it.
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            // Lets the answers of the stand-in server arrive.
            repeat(20) {
                // Each round runs the main-looper work due within 100 ms, then sleeps 100 ms of
                // real time for work on other threads; 20 rounds give about two seconds of each.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(100)
            }
            show(activity)
        } finally {
            server.stop()
        }
    }

    private fun show(activity: AppCompatActivity) {
        val actionBar = activity.supportActionBar
        // The title sits in a custom TextView only when DISPLAY_SHOW_CUSTOM is set; otherwise the
        // action bar's own title is printed, or null if there is no action bar.
        val custom = actionBar != null && actionBar.displayOptions and ActionBar.DISPLAY_SHOW_CUSTOM != 0
        println("== Action bar: " + if (custom) (actionBar!!.customView as TextView).text else actionBar?.title)
        println("== Screen:")
        printTexts(activity.findViewById(R.id.nav_host_fragment), "  ")
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        if (bottomNav.visibility == View.VISIBLE) {
            // Example: with four items and the second one selected, the line reads A | [B] | C |
            // D.
            println("== Bottom bar: " + (0 until bottomNav.menu.size()).joinToString(" | ") {
                val item = bottomNav.menu.getItem(it)
                if (item.itemId == bottomNav.selectedItemId) "[${item.title}]" else item.title
            })
        }

        println("== Analytics events: " + FirebaseAnalytics.getInstance().loggedEvents.joinToString())

        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size in pixels; at xhdpi that is 2 px per dp,
        // so a decor view filling 360x640 dp gives 720x1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates target/screenshots if needed; the path is relative to the working directory.
        val out = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: " + out.absolutePath)
    }

    private fun printTexts(view: View, indent: String) {
        // isShown also checks the ancestors, and returning here skips the view's whole subtree.
        if (!view.isShown) return
        // Blank texts are left out, and every line gets the same indent, so the output is a flat
        // list in drawing order, not a tree.
        if (view is TextView && view.text.isNotBlank()) println(indent + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it), indent) }
    }
}
