/*
 * Exchanges the code from GOG's login redirect for tokens, then stores them, marks the client
 * signed in and reloads the library, in that order; the library loads in the client's scope, so it
 * goes on when the caller (the sign-in screen) is left.
 */
package dev.ralvalio.gog

import android.net.Uri
import kotlinx.coroutines.async
import kotlinx.serialization.json.jsonObject

/** Finishes OAuth with the code carried by the login redirect URL. */
internal suspend fun GogClient.completeLoginBody(redirectUrl: String) {
    // A redirect URL without a code query parameter throws IllegalStateException, so nothing is
    // saved.
    val code = Uri.parse(redirectUrl).getQueryParameter("code")
        ?: error("GOG didn't return a login code")
    val url = "https://auth.gog.com/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET" +
        "&grant_type=authorization_code&redirect_uri=" +
        Uri.encode("https://embed.gog.com/on_login_success?origin=client") + "&code=" + Uri.encode(code)
    val token = getJson(url, false).jsonObject
    saveTokens(token)
    _signedIn.value = true
    scope.async { refreshLibrary() }.await()
}
