/*
 * Keeps the push settings, the subscribed language topic and the login state in the given
 * SharedPreferences. Every flag reads false until it has been set, and the language reads null.
 * Each setter writes with apply(), so a later read in the same process sees the new value at once
 * while the disk write follows in the background.
 */
package ch.vellerel.shop

import android.content.SharedPreferences

class PreferencesHelper(private val preferences: SharedPreferences) {
    var subscribedLanguage: String?
        get() = preferences.getString(SUBSCRIBED_LANGUAGE, null)
        set(value) = preferences.edit().putString(SUBSCRIBED_LANGUAGE, value).apply()

    fun isDeliveryNotificationsEnabled() = preferences.getBoolean(DELIVERY_NOTIFICATIONS, false)

    fun setDeliveryNotificationsEnabled(enabled: Boolean) =
        preferences.edit().putBoolean(DELIVERY_NOTIFICATIONS, enabled).apply()

    fun isTopOffersNotificationsEnabled() = preferences.getBoolean(TOP_OFFERS_NOTIFICATIONS, false)

    fun setTopOffersNotificationsEnabled(enabled: Boolean) =
        preferences.edit().putBoolean(TOP_OFFERS_NOTIFICATIONS, enabled).apply()

    fun isLoggedIn() = preferences.getBoolean(LOGGED_IN, false)

    fun setLoggedIn(loggedIn: Boolean) = preferences.edit().putBoolean(LOGGED_IN, loggedIn).apply()

    companion object {
        private const val SUBSCRIBED_LANGUAGE = "subscribed_language"
        private const val DELIVERY_NOTIFICATIONS = "delivery_notifications"
        private const val TOP_OFFERS_NOTIFICATIONS = "top_offers_notifications"
        private const val LOGGED_IN = "logged_in"
    }
}
