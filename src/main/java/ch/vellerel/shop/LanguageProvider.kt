package ch.vellerel.shop

import android.content.Context

/**
 * The language follows the string resources: R.string.LANG is "de" by default and "fr" in values-fr.
 */
class LanguageProvider(private val context: Context) {
    val language: Languages
        get() = when (context.getString(R.string.LANG)) {
            "fr" -> Languages.FRENCH
            else -> Languages.GERMAN
        }
}
