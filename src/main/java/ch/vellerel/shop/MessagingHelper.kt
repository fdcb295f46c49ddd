/*
 * Implements the messaging helper on top of Firebase Cloud Messaging. Delivery notifications are
 * only a stored preference flag. Top offers map to a topic subscription, and its flag is stored
 * only after the subscribe or unsubscribe task succeeds. The token is fetched asynchronously and
 * handed to the caller's listener. Switching topics unsubscribes the previous one before
 * subscribing to the new one.
 */
package ch.vellerel.shop

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging

class MessagingHelper(private val preferencesHelper: PreferencesHelper) : BaseMessagingHelper(preferencesHelper) {

    override fun turnOnDeliveryNotifications() {
        preferencesHelper.setDeliveryNotificationsEnabled(true)
    }

    override fun turnOffDeliveryNotifications() {
        preferencesHelper.setDeliveryNotificationsEnabled(false)
    }

    override fun turnOnTopOfferNotifications(context: Context) {
        FirebaseMessaging.getInstance().subscribeToTopic("top_offers")
            .addOnCompleteListener {
                // A failed task leaves the stored flag unchanged, so the preference still reflects
                // the last confirmed subscription state.
                if (it.isSuccessful) {
                    preferencesHelper.setTopOffersNotificationsEnabled(true)
                }
            }
    }

    override fun turnOffTopOfferNotifications(context: Context) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("top_offers")
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    preferencesHelper.setTopOffersNotificationsEnabled(false)
                }
            }
    }

    /**
     * The token arrives later through the listener, not as a return value.
     */
    override fun getOrderToken(onCompleteListener: OnCompleteListener<String>) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(onCompleteListener)
    }

    /**
     * A null oldValue means there is nothing to leave. Both calls are issued without waiting for
     * each other or for success.
     */
    override fun subscribeToTopic(context: Context, value: String, oldValue: String?) {
        if (oldValue != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(oldValue)
        }
        FirebaseMessaging.getInstance().subscribeToTopic(value)
    }
}
