package ch.vellerel.shop

import android.content.Context

/**
 * Addresses of the shop and its backends. Every backend address has its production default and a
 * system property that points it elsewhere. The URLs built on HOMEPAGE are read on each access, so
 * they follow a change of HOMEPAGE and of the language.
 */
class Configuration(private val context: Context, private val languageProvider: LanguageProvider) {
    val LANGUAGE_KEY: String
        get() = when (languageProvider.language) {
            Languages.GERMAN -> "de"
            Languages.FRENCH -> "fr"
        }

    val FIREBASE_LANGUAGE_TOPIC get() = "language_$LANGUAGE_KEY"

    val LOCALIZED_HOMEPAGE get() = "$HOMEPAGE$LANGUAGE_KEY/"

    val ACCOUNT_URL get() = LOCALIZED_HOMEPAGE + "konto"

    val LOCALIZED_WISHLIST_URL get() = LOCALIZED_HOMEPAGE + "checkout/merkzettel"

    val LOCALIZED_DATA_PROTECTION_URL get() = LOCALIZED_HOMEPAGE + "datenschutz"

    val TOP_OFFERS_URL get() = LOCALIZED_HOMEPAGE + "laden/aktuell/top-angebote"

    val PRODUCT_CATEGORY_URL get() = LOCALIZED_HOMEPAGE + "kategorie/"

    val LOCATIONS_API_SUFFIX = "locations"

    val PICKUP_CART_URL get() = LOCALIZED_HOMEPAGE + "checkout/warenkorb/abholung"

    val DELIVERY_CART_URL get() = LOCALIZED_HOMEPAGE + "checkout/warenkorb/lieferung"

    /**
     * Sent with the pages the app loads, so the shop knows the app and its version.
     */
    val additionalHttpHeaders: Map<String, String>
        get() = mapOf(
            "X-Shop-App" to context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )

    companion object {
        @JvmField
        var HOMEPAGE: String = System.getProperty("shop.homepage", "https://www.shop.example/")

        val PRICE_IMAGE_URL get() = HOMEPAGE + "preisbild/"

        @JvmField
        val SEARCH_API_URL: String = System.getProperty("shop.search_api", "https://search.epoq.de/inbound-servletapi/")

        @JvmField
        val SHOP_API_URL: String = System.getProperty("shop.shop_api", "https://api.shop-backend.example/api/")
    }
}
