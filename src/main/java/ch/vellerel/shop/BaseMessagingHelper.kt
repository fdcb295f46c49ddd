package ch.vellerel.shop

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener

/**
 * Push messaging as the settings screen, the web client and MainActivity use it.
 */
abstract class BaseMessagingHelper(preferencesHelper: PreferencesHelper) {
    abstract fun turnOnDeliveryNotifications()

    abstract fun turnOffDeliveryNotifications()

    abstract fun turnOnTopOfferNotifications(context: Context)

    abstract fun turnOffTopOfferNotifications(context: Context)

    abstract fun getOrderToken(onCompleteListener: OnCompleteListener<String>)

    /**
     * Subscribes to value and drops oldValue, when there is one.
     */
    abstract fun subscribeToTopic(context: Context, value: String, oldValue: String?)
}
