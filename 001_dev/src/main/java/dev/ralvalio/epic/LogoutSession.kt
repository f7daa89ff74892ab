/*
 * Kills the session named by the access token with a DELETE to the account service, using the same
 * token as the bearer credential.
 */
package dev.ralvalio.epic

import android.util.Log
import okhttp3.Request

/** Ends the session on Epic's side. Best-effort: a failure is only logged. */
fun EpicClient.logoutSession(access: String) {
    runCatching {
        val req = Request.Builder()
            .url("https://account-public-service-prod03.ol.epicgames.com/account/api/oauth/sessions/kill/$access")
            .header("Authorization", "bearer $access")
            .header("User-Agent", "UELauncher/11.0.1-14907503+++Portal+Release-Live Windows/10.0.19041.1.256.64bit")
            .delete()
            .build()
        // The response is closed by use and its status is only logged, so any HTTP code returns
        // normally.
        http.newCall(req).execute().use { resp ->
            Log.i("EpicClient", "sign-out: Epic answered HTTP ${resp.code}")
        }
    }.onFailure { Log.w("EpicClient", "sign-out: couldn't reach Epic to end the session", it) }
}
