package kotlinx.android.synthetic.main.web_view

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import ch.vellerel.shop.R

/**
 * The accessor that the kotlin-android-extensions plugin generated for layout web_view, written by
 * hand since the plugin no longer exists. Like the generated one, it gives null while the fragment
 * has no view, so callers may still write web_view?.
 */
val Fragment.web_view: WebView
    get() = findSyntheticView(view, R.id.web_view)

// The unchecked cast lets null through, as the generated accessors' platform type did.
@Suppress("UNCHECKED_CAST")
internal fun <T> findSyntheticView(view: View?, id: Int): T = view?.findViewById<View>(id) as T
