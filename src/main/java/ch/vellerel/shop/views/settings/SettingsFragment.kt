/*
 * Shows two switches, for delivery and for top offer notifications, and a row that opens the
 * system's details page for this app. Each switch starts from the state PreferencesHelper reports
 * and passes changes on to MessagingHelper. This file only reads the preferences, so the state
 * shown on a later visit is whatever has been stored by then.
 */
package ch.vellerel.shop.views.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import ch.vellerel.shop.MessagingHelper
import ch.vellerel.shop.PreferencesHelper
import ch.vellerel.shop.R
import org.koin.android.ext.android.inject

/**
 * Notification settings; the system's settings of the app hold the rest.
 */
class SettingsFragment : Fragment() {
    private val preferencesHelper: PreferencesHelper by inject()
    private val messagingHelper: MessagingHelper by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val deliveryToggle = view.findViewById<Switch>(R.id.toggle_delivery_notifications)
        // isChecked is set before the listener is attached, so showing the stored state does not
        // call MessagingHelper.
        deliveryToggle.isChecked = preferencesHelper.isDeliveryNotificationsEnabled()
        deliveryToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) messagingHelper.turnOnDeliveryNotifications() else messagingHelper.turnOffDeliveryNotifications()
        }

        val topOfferToggle = view.findViewById<Switch>(R.id.toggle_top_offer_notifications)
        topOfferToggle.isChecked = preferencesHelper.isTopOffersNotificationsEnabled()
        topOfferToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Unlike the delivery calls, the top offer calls take a context, obtained with
                // requireContext while the view exists.
                messagingHelper.turnOnTopOfferNotifications(requireContext())
            } else {
                messagingHelper.turnOffTopOfferNotifications(requireContext())
            }
        }

        view.findViewById<View>(R.id.app_settings).setOnClickListener {
            // The package: URI with this app's package name selects this app's page in the system
            // settings.
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
            )
        }
    }
}
