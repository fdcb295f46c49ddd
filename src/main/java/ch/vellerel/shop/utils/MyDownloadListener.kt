/*
 * Turns a web view download into a DownloadManager request. The file is saved to the public
 * Downloads folder, and a notification shows while it runs and after it completes. The system does
 * the transfer, so this method returns as soon as the request is queued.
 */
package ch.vellerel.shop.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import androidx.fragment.app.Fragment

/**
 * Hands a download started in a page to the system's DownloadManager, with the page's cookies, under
 * the file name that the URL and headers give.
 */
class MyDownloadListener(private val fragment: Fragment) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        // The page's cookies and user agent are copied into the request, so the server receives
        // the same session as the page that started the download.
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(mimetype)
            .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
            .addRequestHeader("User-Agent", userAgent)
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // requireContext throws when the fragment is no longer attached.
        val downloadManager = fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }
}
