package ch.vellerel.shop

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.squareup.picasso.PicassoProvider
import standin.StandInServer
import java.util.concurrent.TimeUnit

/**
 * The stand-in server on the port that the pom's settings point the app at; tests take it down to
 * see the app's error paths.
 */
object StandIn {
    private var server: StandInServer? = null

    fun up(): StandInServer = server ?: StandInServer.start(System.getProperty("standin.port").toInt()).also { server = it }

    fun down() {
        server?.stop()
        server = null
    }
}

/**
 * Base of the tests that run the app: the server is up, and what a test changed in the app's
 * process-wide state is put back afterwards.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startServer() {
        StandIn.up()
        // Robolectric installs no content providers; a phone installs this one from the manifest.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "ch.vellerel.shop.com.squareup.picasso")
    }

    @After
    fun resetProcess() {
        stopKoin()
        Configuration.HOMEPAGE = HOMEPAGE
        FirebaseMessaging.getInstance().subscribedTopics.forEach { FirebaseMessaging.getInstance().unsubscribeFromTopic(it) }
    }

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    val MainActivity.navController: NavController
        get() = findNavController(R.id.nav_host_fragment)

    val MainActivity.currentFragment: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    companion object {
        private val HOMEPAGE = Configuration.HOMEPAGE
    }
}

fun idle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
}

/**
 * Runs the main looper until the condition holds; answers of the server arrive on other threads.
 */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        idle()
        Thread.sleep(10)
    }
}
