/*
 * Runs the store sign-in inside a WebView and spots the moment a store hands back its login
 * result. GOG redirects are caught in two places, when a navigation is requested and when a page
 * starts loading, and the redirect URL is passed to `completeLogin`. Epic is handled after each
 * page finishes: the page text is read and a code is pulled from it. Each success is passed to
 * `finishStoreLogin` with the shared `working`, `error` and `onDone` values, and the store login
 * code runs as its block.
 */
package dev.ralvalio.ui

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

import dev.ralvalio.Services
import dev.ralvalio.store.Store

import kotlinx.coroutines.CoroutineScope

/** WebViewClient that intercepts store-specific login redirects (GOG, Epic). */
internal class StoreLoginWebViewClient(
    private val store: Store,
    private val services: Services,
    private val scope: CoroutineScope,
    private val working: MutableState<Boolean>,
    private val onDone: () -> Unit,
    private val error: MutableState<String?>,
) : WebViewClient() {

    /**
     * Returning true cancels the navigation in the WebView, and false lets it load, so a matched
     * GOG redirect never loads as a page.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Block cleartext (HTTP) navigation in the store login WebView.
        if (request.url.scheme.equals("http", ignoreCase = true)) return true
        if (store == Store.GOG && services.gog.isLoginRedirect(url)) {
            finishStoreLogin(scope, working, onDone, error) {
                services.gog.completeLogin(url)
            }
            return true
        }
        return false
    }

    /**
     * Some loads start without going through `shouldOverrideUrlLoading`, so the redirect is caught
     * here too, and `stopLoading` halts the page.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        if (store == Store.GOG && services.gog.isLoginRedirect(url)) {
            view.stopLoading()
            finishStoreLogin(scope, working, onDone, error) {
                services.gog.completeLogin(url)
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        // GOG login page: inject CSS to force the login modal visible.
        if (store == Store.GOG && url.contains("login.gog.com")) {
            // The check for the `ralvalio-fix` id keeps the style to one copy per document, even if
            // `onPageFinished` fires more than once.
            view.evaluateJavascript(
                """
                (function () {
                  if (document.getElementById('ralvalio-fix')) return;
                  var s = document.createElement('style');
                  s.id = 'ralvalio-fix';
                  s.textContent = '._modal__box.is-active{height:auto!important;min-height:100vh;overflow:visible!important;' +
                    'opacity:1!important;visibility:visible!important}';
                  document.head.appendChild(s);
                })();
                """.trimIndent(),
                null,
            )
        }
        if (store == Store.EPIC && services.epic.isCodePage(url)) {
            // The callback gets the result as a JSON string, so the outer quotes and the escapes
            // are removed first: `"ab\ncd"` becomes `abcd`.
            view.evaluateJavascript("document.body.innerText") { raw ->
                val code = raw?.removeSurrounding("\"")
                    ?.replace("\\\"", "\"")
                    ?.replace("\\n", "")
                    ?.let(services.epic::extractCode)
                if (code != null) {
                    finishStoreLogin(scope, working, onDone, error) {
                        services.epic.completeLogin(code)
                    }
                } else {
                    // The page text held no code that `extractCode` accepted, so sign-in stops
                    // here and shows a message.
                    error.value = "Epic didn't return a login code. Try signing in again."
                }
            }
        }
    }
}
