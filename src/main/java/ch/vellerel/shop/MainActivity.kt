/*
 * Hosts the app's navigation graph and keeps the bottom navigation bar and action bar in step with
 * the current destination. Tab taps are routed by hand so that re-tapping the current tab does
 * nothing. The cart tab opens a pickup/delivery chooser instead of a screen. On creation it
 * reports the notification permission to analytics. It moves the messaging subscription to the
 * configured language topic when that differs from the stored one. Incoming data URIs, whether at
 * launch or later, are logged as analytics events and opened in the web view destination.
 */
package ch.vellerel.shop

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import ch.vellerel.shop.views.standard_web_view.StandardWebViewArgs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {
    private val preferencesHelper: PreferencesHelper by inject()
    private val messagingHelper: MessagingHelper by inject()
    private val cartInformation: CartInformation by inject()
    private val firebaseAnalyticsHelper: AnalyticsHelper by inject()

    private val configuration: Configuration by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        val navController = findNavController(R.id.nav_host_fragment)
        setupActionBarWithNavController(navController)
        findViewById<BottomNavigationView>(R.id.bottom_nav).setupWithNavController(navController)
        // This listener replaces the one that setupWithNavController installed just above, so
        // every tab's navigation happens in the branches below.
        findViewById<BottomNavigationView>(R.id.bottom_nav).setOnNavigationItemSelectedListener {
            // Maps the current destination back to its tab's menu id. Destinations that are not
            // tabs map to null.
            val currentDestinationMap =
                with(navController.currentDestination?.id) {
                    when (this) {
                        R.id.search -> R.id.nav_search
                        R.id.product_range -> R.id.nav_product_range
                        R.id.locations -> R.id.nav_locations
                        R.id.more -> R.id.nav_more
                        else -> null
                    }
                }

            // Re-tapping the active tab skips navigation. For example, on the search screen
            // tapping nav_search gives currentDestinationMap == nav_search, so the else branch
            // only returns true. This also stops the programmatic selection made in the
            // destination listener below from navigating a second time.
            if (currentDestinationMap == null || it.itemId != currentDestinationMap) {
                when (it.itemId) {
                    R.id.nav_search -> navController.navigate(R.id.search)
                    R.id.nav_product_range -> navController.navigate(R.id.product_range)
                    R.id.nav_locations -> navController.navigate(R.id.locations)
                    R.id.nav_more -> navController.navigate(R.id.more)
                    // The cart is not a destination of its own. It shows a chooser dialog and
                    // returns false, so the bottom bar keeps highlighting the previous tab.
                    R.id.nav_shopping_cart -> {
                        // The order of entries matters: index 0 is pickup and index 1 is delivery,
                        // matching the which values handled in the click callback. Each label uses
                        // its placeholder string only when the cart value is non-null.
                        val items: Array<CharSequence> = arrayOf(
                            cartInformation.pickup?.let { resources.getString(R.string.cart_pickup_with_placeholder, it) }
                                ?: resources.getString(R.string.cart_pickup),
                            cartInformation.delivery?.let { resources.getString(R.string.cart_delivery_with_placeholder, it) }
                                ?: resources.getString(R.string.cart_delivery)
                        )

                        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                        builder.setTitle(R.string.cart)
                            .setItems(items) { _, which ->
                                when (which) {
                                    0 -> navController.navigate(R.id.pickup_cart)
                                    1 -> navController.navigate(R.id.delivery_cart)
                                    else -> {
                                    }
                                }
                            }

                        builder.show()

                        return@setOnNavigationItemSelectedListener false
                    }
                    else -> {
                    }
                }

                // Returning true marks the tapped item as selected. An unknown item id falls
                // through the empty else, navigates nowhere, yet is still selected.
                return@setOnNavigationItemSelectedListener true
            } else {
                return@setOnNavigationItemSelectedListener true
            }
        }

        // Runs on every creation, so analytics follows changes the user makes to notification
        // permission in system settings.
        firebaseAnalyticsHelper.setPushEnabled(NotificationManagerCompat.from(this).areNotificationsEnabled())

        val oldLanguage = preferencesHelper.subscribedLanguage
        // The old topic is passed along so it gets unsubscribed. The new value is stored right
        // away, without waiting for the subscription to complete.
        if (configuration.FIREBASE_LANGUAGE_TOPIC != oldLanguage) {
            messagingHelper.subscribeToTopic(this, configuration.FIREBASE_LANGUAGE_TOPIC, oldLanguage)
            preferencesHelper.subscribedLanguage = configuration.FIREBASE_LANGUAGE_TOPIC
        }
        // Keeps the highlighted tab correct when navigation happens without a tap, such as back
        // presses or links. Setting selectedItemId fires the item listener above, which sees the
        // matching destination and does not navigate, so no loop forms.
        navController.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, arguments: Bundle? ->
            val destinationId: Int? = when (destination.id) {
                R.id.search -> R.id.nav_search
                R.id.locations -> R.id.nav_locations
                R.id.more -> R.id.nav_more
                R.id.product_range -> R.id.nav_product_range
                else -> null
            }

            // The inequality check avoids re-selecting an item that is already selected.
            if (destinationId != null && findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId != destinationId) {
                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = destinationId
            }
        }

        // The listed destinations are full-screen flows, so the bottom bar is hidden for them.
        navController.addOnDestinationChangedListener { _, destination: NavDestination, _ ->
            if (destination.id in listOf(R.id.account, R.id.pickup_cart, R.id.delivery_cart, R.id.form, R.id.scanner, R.id.scannerResult)) {
                findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
            } else {
                findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.VISIBLE
                val drawable = ColorDrawable(resources.getColor(R.color.colorPrimary, theme))
                supportActionBar?.setBackgroundDrawable(drawable)
            }

            // Elevation is reset on every destination change.
            supportActionBar?.elevation = 0F

            // Only search shows the custom search_toolbar layout with its drawable background.
            // Every other destination goes back to the plain title on the primary color, which
            // also undoes the search styling.
            if (destination.id == R.id.search) {
                supportActionBar?.setBackgroundDrawable(getDrawable(R.drawable.action_bar_background))
                supportActionBar?.setDisplayShowTitleEnabled(false)
                supportActionBar?.setDisplayShowCustomEnabled(true)
                supportActionBar?.setCustomView(R.layout.search_toolbar)
            } else {
                supportActionBar?.setDisplayShowCustomEnabled(false)
                supportActionBar?.setDisplayShowTitleEnabled(true)
                val color = ContextCompat.getColor(this, R.color.colorPrimary)
                supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
            }
        }

        // A recreated activity gets its link's screen back with the restored back stack.
        if (savedInstanceState == null) handleIntent(intent)
    }

    /**
     * Handles links that arrive while the activity already exists, such as with singleTop launch
     * modes.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Does nothing unless the intent carries a data URI.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.data?.also { uri ->
            // logging a generic event
            val name = uri.lastPathSegment ?: ""
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "link")
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            firebaseAnalyticsHelper.logEvent("link_$name", params)

            // navigating to the url
            this.findNavController(R.id.nav_host_fragment).navigate(
                R.id.standardWebView,
                StandardWebViewArgs.Builder(
                    uri.toString(),
                    "VELLEREL"
                ).build().toBundle()
            )
        }
    }

    /**
     * The action bar's up arrow follows the navigation graph instead of finishing the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        return findNavController(R.id.nav_host_fragment).navigateUp()
    }
}
