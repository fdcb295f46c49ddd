package kotlinx.android.synthetic.main.web_view.view

import android.view.View
import android.webkit.WebView
import ch.vellerel.shop.R
import kotlinx.android.synthetic.main.web_view.findSyntheticView

/**
 * The accessor that the kotlin-android-extensions plugin generated for layout web_view inside a
 * view, written by hand since the plugin no longer exists.
 */
val View.web_view: WebView
    get() = findSyntheticView(this, R.id.web_view)
