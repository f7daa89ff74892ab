/*
 * Waits to load the login URL until the WebView has been laid out with a real size. The listener
 * then removes itself.
 */
package dev.ralvalio.ui

import android.view.View
import android.webkit.WebView

/** Delays loading the store login URL until the WebView has a non-zero size. */
internal class LoginUrlLayoutListener(
    private val view: WebView,
    private val loginUrl: String,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (v.width > 0 && v.height > 0) {
            // Removing the listener before loading means later layout passes never reload the
            // page.
            v.removeOnLayoutChangeListener(this)
            view.loadUrl(loginUrl)
        }
    }
}
