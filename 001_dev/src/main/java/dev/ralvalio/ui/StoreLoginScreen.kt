/*
 * Hosts the GOG or Epic sign-in page in a WebView. StoreLoginWebViewClient spots the login result
 * and finishes the sign-in; LoginUrlLayoutListener loads the page once the view has a size.
 */
package dev.ralvalio.ui

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import dev.ralvalio.RalvaLioApp
import dev.ralvalio.store.Store

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun StoreLoginScreen(store: Store, onDone: () -> Unit) {
    // Every service used below comes from this one app-wide holder: the login URL and the objects
    // handed to the WebView client.
    val services = RalvaLioApp.services
    val scope = rememberCoroutineScope()
    // The WebView client writes `working` and `error`, and reading them here recomposes the
    // column, so the progress bar and the error text appear and go away as sign-in moves on.
    val working = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Any store other than GOG gets Epic's login URL.
    val loginUrl = if (store == Store.GOG) services.gog.loginUrl else services.epic.loginUrl
    // System back and the top bar's arrow both leave through onDone, whether or not sign-in has
    // finished.
    BackHandler(onBack = onDone)
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onDone, Modifier.focusRing(), content = ComposableSingletons.topBarBackIcon)
            Text("Sign in to ${store.label}", style = MaterialTheme.typography.titleLarge)
        }
        if (working.value) LinearProgressIndicator(Modifier.fillMaxWidth())
        error.value?.let { Text(it, Modifier.padding(8.dp), color = MaterialTheme.colorScheme.error) }
        AndroidView(
            factory = { ctx ->
                WebView(ctx).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = StoreLoginWebViewClient(store, services, scope, working, onDone, error)
                    // The page isn't loaded here: the layout listener holds the view and the URL,
                    // and it loads the page once the WebView has a size.
                    addOnLayoutChangeListener(LoginUrlLayoutListener(this, loginUrl))
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
