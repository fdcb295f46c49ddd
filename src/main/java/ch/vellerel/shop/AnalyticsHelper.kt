/*
 * Sends analytics to Firebase. A user property records whether push is enabled, as the text "true"
 * or "false", and named events pass through unchanged.
 */
package ch.vellerel.shop

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class AnalyticsHelper {
    private val firebaseAnalytics = Firebase.analytics

    fun setPushEnabled(enabled: Boolean) {
        firebaseAnalytics.setUserProperty("push_enabled", enabled.toString())
    }

    fun logEvent(name: String, params: Bundle?) {
        firebaseAnalytics.logEvent(name, params)
    }
}
