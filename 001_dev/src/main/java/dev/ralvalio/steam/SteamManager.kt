/*
 * Keeps one Steam connection for the signed-in account and turns its licenses into the game list
 * the UI observes. Sign-in runs begin → connect → onConnected, which picks QR, password or token
 * logon from the pending request; onLoggedOn and onDisconnected then settle the state or schedule
 * a reconnect. Callback handlers run on one daemon thread that pumps the callback manager, while
 * library work runs in coroutines on the given scope. The flags wantOnline, loggedOn and pending
 * are shared between those threads and decide whether a dropped connection leads to a reconnect.
 * The sealed token, guard data and login id live in the "steam" preferences; the library and an
 * app-id index are cached as JSON files.
 */
package dev.ralvalio.steam

import android.content.Context
import android.util.Log
import dev.ralvalio.security.KeystoreCipher
import dev.ralvalio.security.SecretCodec
import dev.ralvalio.security.getSecret
import dev.ralvalio.security.putSecret
import dev.ralvalio.security.sealLegacy
import `in`.dragonbra.javasteam.enums.EResult
import `in`.dragonbra.javasteam.protobufs.steamclient.SteammessagesFamilygroupsSteamclient
import `in`.dragonbra.javasteam.protobufs.steamclient.SteammessagesPlayerSteamclient
import `in`.dragonbra.javasteam.rpc.service.FamilyGroups
import `in`.dragonbra.javasteam.rpc.service.Player
import `in`.dragonbra.javasteam.steam.authentication.AuthSessionDetails
import `in`.dragonbra.javasteam.steam.handlers.steamapps.License
import `in`.dragonbra.javasteam.steam.handlers.steamapps.PICSProductInfo
import `in`.dragonbra.javasteam.steam.handlers.steamapps.PICSRequest
import `in`.dragonbra.javasteam.steam.handlers.steamapps.SteamApps
import `in`.dragonbra.javasteam.steam.handlers.steamapps.callback.LicenseListCallback
import `in`.dragonbra.javasteam.steam.handlers.steamapps.callback.PICSProductInfoCallback
import `in`.dragonbra.javasteam.steam.handlers.steamunifiedmessages.SteamUnifiedMessages
import `in`.dragonbra.javasteam.steam.handlers.steamuser.LogOnDetails
import `in`.dragonbra.javasteam.steam.handlers.steamuser.SteamUser
import `in`.dragonbra.javasteam.steam.handlers.steamuser.callback.LoggedOffCallback
import `in`.dragonbra.javasteam.steam.handlers.steamuser.callback.LoggedOnCallback
import `in`.dragonbra.javasteam.steam.steamclient.SteamClient
import `in`.dragonbra.javasteam.steam.steamclient.callbackmgr.CallbackManager
import `in`.dragonbra.javasteam.steam.steamclient.callbacks.ConnectedCallback
import `in`.dragonbra.javasteam.steam.steamclient.callbacks.DisconnectedCallback
import `in`.dragonbra.javasteam.types.KeyValue
import `in`.dragonbra.javasteam.util.log.LogListener
import `in`.dragonbra.javasteam.util.log.LogManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import kotlin.concurrent.thread
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.future.await
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One Steam CM connection for the signed-in account: sign-in, reconnects and
 * the owned-game library.
 */
class SteamManager(context: Context, private val scope: CoroutineScope) {
    /**
     * Holds the account name, the sealed token and guard data and the login id; logout clears the
     * whole file, so a later sign-in also gets a new login id.
     */
    private val prefs = context.getSharedPreferences("steam", Context.MODE_PRIVATE)

    /** Seals the stored token and guard data through the Keystore-backed cipher. */
    private val secrets = SecretCodec(KeystoreCipher()).also {
        // Runs once per construction, before any getSecret call below reads the token or guard
        // keys.
        prefs.sealLegacy(it, KEY_TOKEN, KEY_GUARD)
    }
    /**
     * JSON copy of the last accepted library, shown at start-up before the first refresh finishes.
     */
    private val cacheFile = File(context.filesDir, "library.json")
    /**
     * Downloaded appinfo files, named from their URI path; a file that is already present is never
     * fetched again.
     */
    private val appInfoDir = File(context.cacheDir, "appinfo").apply { mkdirs() }

    /** An index of every app id read so far, kept across runs. */
    private val appIndexFile = File(context.filesDir, "steam_app_index.json")
    /**
     * Keys are app ids; each value holds the PICS type string and the parsed game, which is null
     * for apps parseGame rejected.
     */
    private val appIndexSer: KSerializer<Map<Int, AppIndexEntry>> =
        MapSerializer(Int.serializer(), AppIndexEntry.serializer())

    /** appId -> the metadata we have read for it before. Empty on a fresh install. */
    @Volatile private var appIndex: Map<Int, AppIndexEntry> = emptyMap()

    /** Pool for blocking Steam web fetches such as appinfo files. */
    internal val httpPool = Dispatchers.IO.limitedParallelism(16)

    val client = SteamClient()
    private val callbacks = CallbackManager(client)
    private val user = client.getHandler(SteamUser::class.java)!!
    internal val apps = client.getHandler(SteamApps::class.java)!!
    /**
     * The unified-message services are created on first use, not at construction.
     */
    private val unified by lazy { client.getHandler(SteamUnifiedMessages::class.java)!! }
    private val player by lazy { unified.createService(Player::class.java) }
    internal val family by lazy { unified.createService(FamilyGroups::class.java) }
    val authenticator = UiAuthenticator()

    /**
     * Drives the sign-in screens through SignedOut, Connecting, Authenticating, ShowQr, SignedIn
     * and Failed.
     */
    private val _state = MutableStateFlow<SteamState>(SteamState.SignedOut)
    val state: StateFlow<SteamState> = _state

    private val _library = MutableStateFlow<List<OwnedGame>>(emptyList())
    val library: StateFlow<List<OwnedGame>> = _library

    /** True while a library refresh is in flight, even when the old list is already on screen. */
    private val _libraryLoading = MutableStateFlow(false)
    val libraryLoading: StateFlow<Boolean> = _libraryLoading

    /** The last error DepotDownloader logged, for the next download status. */
    @Volatile var lastDownloadError: String? = null

    /**
     * True from begin until cancel, logout or a failed logon; only while it is set do dropped
     * connections trigger reconnects and license lists trigger refreshes.
     */
    @Volatile private var wantOnline = false
    /**
     * Set by a successful logon and cleared on log-off or disconnect; together with isConnected it
     * marks Steam usable for PICS calls.
     */
    @Volatile private var loggedOn = false
    /**
     * The sign-in still to run on the next connect; it becomes null once a logon is answered, so a
     * later connect reuses the saved token.
     */
    @Volatile private var pending: Pending? = null
    private var authJob: Job? = null
    /**
     * Licenses from the last accepted license list; emptied on every begin, log-off and
     * disconnect, so a refresh never mixes two sessions.
     */
    @Volatile private var licenses: List<License> = emptyList()

    internal val depotPriority = DepotPriority()

    /**
     * Time of the last connect attempt that reconnect allowed; 0 before any attempt.
     */
    private val lastConnect = AtomicLong(0L)

    /** Counts logouts, so a refresh that began before one leaves the cleared library alone. */
    private val logouts = AtomicInteger()

    init {
        // Every JavaSteam error goes to logcat; onLog is left empty, so ordinary log lines are
        // dropped.
        LogManager.addListener(object : LogListener {
            override fun onError(clazz: Class<*>, message: String?, throwable: Throwable?) {
                Log.e("JavaSteam", "${clazz.simpleName}: $message", throwable)
                // Keep the newest error DepotDownloader logs so the status line
                // can say what actually failed.
                if (clazz.simpleName == "DepotDownloader")
                    lastDownloadError = message ?: throwable?.rootMessage()
            }

            override fun onLog(clazz: Class<*>, message: String?, throwable: Throwable?) {}
        })

        // These handlers run on the steam-callbacks thread started below, not on the scope.
        callbacks.subscribe(ConnectedCallback::class.java) { onConnected() }
        callbacks.subscribe(DisconnectedCallback::class.java) { onDisconnected(it) }
        callbacks.subscribe(LoggedOnCallback::class.java) { onLoggedOn(it) }
        callbacks.subscribe(LoggedOffCallback::class.java) {
            loggedOn = false
            licenses = emptyList()
            Log.i(TAG, "Logged off: ${it.result}")
        }
        // Each accepted license list replaces the stored set and starts a refresh; refreshLibrary
        // drops the call itself while another refresh is running.
        callbacks.subscribe(LicenseListCallback::class.java) {
            if (!wantOnline || it.result != EResult.OK) return@subscribe
            licenses = it.licenseList
            scope.launch { refreshLibrary() }
        }

        // The cached library must load before loadAppIndex, which seeds a missing index from it.
        if (hasSavedLogin) loadCachedLibrary()
        loadAppIndex()

        // SteamKit's callback loop is synchronous by design.
        thread(isDaemon = true, name = "steam-callbacks") {
            // The 1 s wait bounds each pump; a throwing handler is logged and the loop keeps going
            // for the life of the process.
            while (true) {
                try { callbacks.runWaitCallbacks(1000L) } catch (t: Throwable) {
                    Log.e(TAG, "callback loop", t)
                }
            }
        }
    }

    /** Reads the saved index; without one, seeds it from the cached library. */
    private fun loadAppIndex() {
        // A missing or unreadable file gives null, so the index starts with each cached game under
        // an empty type; with no cached library it is empty.
        appIndex = runCatching { LibraryJson.decodeFromString(appIndexSer, appIndexFile.readText()) }.getOrNull()
            ?: _library.value.associate { it.appId to AppIndexEntry("", it) }
    }

    private fun saveAppIndex() {
        // Write failures are ignored; the next refresh writes the index again.
        runCatching { appIndexFile.writeText(LibraryJson.encodeToString(appIndexSer, appIndex)) }
    }

    /** Connects at most once per [CONNECT_SPACING_MS]; the CAS keeps two callers from both connecting. */
    private fun reconnect() {
        val now = System.currentTimeMillis()
        val last = lastConnect.get()
        // Example: if the last attempt was 3 s ago, now - last is 3000, below 5000, so nothing
        // happens. When two callers read the same last, only the one whose compareAndSet succeeds
        // goes on to connect.
        if (client.isConnected || now - last < CONNECT_SPACING_MS || !lastConnect.compareAndSet(last, now)) return
        scope.launch {
            // wantOnline is checked again inside the coroutine, because a logout may land between
            // scheduling and running.
            runCatching { if (wantOnline && !client.isConnected) client.connect() }
        }
    }

    /** A stable, per-install login id, created once and kept in prefs. */
    private fun loginId(): Int {
        val saved = prefs.getInt(KEY_LOGIN_ID, 0)
        if (saved != 0) return saved
        // The range from 2^28 up to Int.MAX_VALUE never yields 0, so 0 can stand for no saved id.
        val fresh = Random.nextInt(1 shl 28, Int.MAX_VALUE)
        prefs.edit().putInt(KEY_LOGIN_ID, fresh).apply()
        return fresh
    }

    /**
     * Only checks that a token entry exists, not that it can be unsealed; onConnected handles the
     * unreadable case.
     */
    val hasSavedLogin get() = prefs.getString(KEY_TOKEN, null) != null

    /** Reconnect with the stored refresh token. No UI. */
    fun resume() {
        if (!hasSavedLogin) return
        begin(Pending.Resume)
    }

    /** Connect and authenticate by QR. */
    fun loginWithQr() = begin(Pending.Qr)

    /**
     * The user name is trimmed; the password is passed as typed.
     */
    fun loginWithPassword(user: String, pass: String) = begin(Pending.Password(user.trim(), pass))

    fun cancelLogin() {
        // pending and wantOnline are cleared first, so the disconnect that follows neither
        // restarts sign-in nor schedules a reconnect.
        authJob?.cancel(); pending = null; wantOnline = false
        authenticator.cancel()
        runCatching { client.disconnect() }
        _state.value = SteamState.SignedOut
    }

    fun logout() {
        logouts.incrementAndGet()
        // Clears every key in the preferences, including the login id, not only the token.
        prefs.edit().clear().apply()
        wantOnline = false
        runCatching { user.logOff() }
        runCatching { client.disconnect() }
        // Deleting both cache files keeps the next account from seeing this one's games at
        // start-up.
        licenses = emptyList(); cacheFile.delete(); appIndexFile.delete()
        appIndex = emptyMap()
        _library.value = emptyList()
        _state.value = SteamState.SignedOut
    }

    private sealed interface Pending {
        data object Qr : Pending
        data class Password(val user: String, val pass: String) : Pending
        data object Resume : Pending
    }

    private fun begin(p: Pending) {
        // Old licenses are dropped, so a refresh that runs before the new license list arrives has
        // nothing to mix in.
        licenses = emptyList()
        pending = p
        wantOnline = true
        _state.value = SteamState.Connecting
        // When the client is already connected no ConnectedCallback will come, so onConnected is
        // called directly.
        scope.launch { if (client.isConnected) onConnected() else client.connect() }
    }

    private fun onConnected() {
        // pending is read once into p, so the branch works on one value even if another thread
        // changes the field.
        when (val p = pending) {
            // Reconnect: token in hand, skip straight to logon.
            Pending.Resume -> {
                val token = prefs.getSecret(secrets, KEY_TOKEN)
                if (token != null) {
                    _state.value = SteamState.Authenticating
                    // Logs on with the account name saveLogin stored and the unsealed token.
                    logOnWithToken(prefs.getString(KEY_ACCOUNT, "")!!, token)
                } else {
                    // wantOnline is cleared before disconnecting, so onDisconnected does not
                    // reconnect and loop on the same unreadable token.
                    pending = null; wantOnline = false
                    runCatching { client.disconnect() }
                    _state.value = SteamState.Failed(
                        "The saved Steam sign-in can't be read any more. Please sign in again."
                    )
                }
            }
            // Any earlier auth job is cancelled so two sessions never poll at once; this is also
            // how sign-in restarts after a dropped connection.
            Pending.Qr -> { authJob?.cancel(); authJob = scope.launch { runQr() } }
            is Pending.Password -> {
                authJob?.cancel(); authJob = scope.launch { runPassword(p) }
            }
            null -> {
                // Transient disconnect while we already have a token.
                val token = prefs.getSecret(secrets, KEY_TOKEN)
                // Without wantOnline, a connect that outlived a logout or cancel is left idle.
                if (wantOnline && token != null) {
                    logOnWithToken(prefs.getString(KEY_ACCOUNT, "")!!, token)
                }
            }
        }
    }

    private suspend fun runQr() {
        runCatching {
            // persistentSession asks Steam for a long-lived refresh token that resume can reuse.
            val session = client.authentication.beginAuthSessionViaQR(AuthSessionDetails().apply {
                deviceFriendlyName = DEVICE_NAME
                persistentSession = true
            }).await()

            _state.value = SteamState.ShowQr(session.challengeUrl)
            // Steam rotates the QR code; always show the current one.
            session.setChallengeUrlChanged {
                it?.let { s -> _state.value = SteamState.ShowQr(s.challengeUrl) }
            }

            // Suspends until the QR is approved; a cancelled authJob lands in onFailure, where
            // fail ignores the CancellationException.
            val result = session.pollingWaitForResult().await()
            _state.value = SteamState.Authenticating
            // The token is saved before logon, so if the connection drops during logon, the null
            // branch of onConnected can still log on with it.
            saveLogin(result.accountName, result.refreshToken, result.newGuardData)
            logOnWithToken(result.accountName, result.refreshToken)
        }.onFailure { fail("QR sign-in failed", it) }
    }

    private suspend fun runPassword(p: Pending.Password) {
        try {
            runCatching {
                // Unlike QR there is no code to show, so the state goes straight to
                // Authenticating.
                _state.value = SteamState.Authenticating
                val session = client.authentication.beginAuthSessionViaCredentials(AuthSessionDetails().apply {
                    username = p.user
                    password = p.pass
                    deviceFriendlyName = DEVICE_NAME
                    persistentSession = true
                    // Guard data saved by an earlier sign-in is passed back; it is null when none
                    // was saved.
                    guardData = prefs.getSecret(secrets, KEY_GUARD)
                    authenticator = this@SteamManager.authenticator
                }).await()

                val result = session.pollingWaitForResult().await()
                saveLogin(result.accountName, result.refreshToken, result.newGuardData)
                logOnWithToken(result.accountName, result.refreshToken)
            }.onFailure { fail("Sign-in failed", it) }
        } finally {
            // The authenticator is cancelled whether sign-in succeeded, failed or was cancelled.
            authenticator.cancel()
        }
    }

    private fun logOnWithToken(account: String, token: String) {
        // The answer arrives later as a LoggedOnCallback on the callback thread; this call does
        // not wait for it.
        user.logOn(LogOnDetails().apply {
            username = account
            accessToken = token
            shouldRememberPassword = true
            // The same per-install id is sent on every logon.
            loginID = loginId()
            machineName = DEVICE_NAME
        })
    }

    private fun onLoggedOn(cb: LoggedOnCallback) {
        // Cleared on both outcomes, so a later reconnect takes the null branch of onConnected and
        // logs on with the saved token.
        pending = null
        if (cb.result == EResult.OK) {
            loggedOn = true
            // The license list arrives in its own callback.
            _state.value = SteamState.SignedIn(prefs.getString(KEY_ACCOUNT, "") ?: "")
        } else {
            Log.w(TAG, "logon failed: ${cb.result} / ${cb.extendedResult}")
            // Only a rejected credential means the saved token is dead.
            if (cb.result in TOKEN_REJECTED) prefs.edit().remove(KEY_TOKEN).apply()
            wantOnline = false
            runCatching { client.disconnect() }
            _state.value = SteamState.Failed("Steam refused the sign-in (${cb.result}). Please sign in again.")
        }
    }

    private fun onDisconnected(cb: DisconnectedCallback) {
        Log.i(TAG, "disconnected, userInitiated=${cb.isUserInitiated}")
        loggedOn = false
        licenses = emptyList()
        // A user-initiated disconnect, or one after wantOnline was cleared, ends here; licenses
        // are cleared in both cases.
        if (cb.isUserInitiated || !wantOnline) return
        // Never block here: restart the flow, don't hang on a dead socket.
        if (pending is Pending.Qr || pending is Pending.Password) authJob?.cancel()
        scope.launch {
            // The 3 s pause, together with reconnect's own 5 s spacing, keeps a flapping link from
            // causing rapid repeated connects.
            delay(3_000L)
            // Waits out what remains of the spacing, so reconnect does not skip this attempt.
            delay(CONNECT_SPACING_MS - (System.currentTimeMillis() - lastConnect.get()))
            if (wantOnline && !client.isConnected) reconnect()
        }
    }

    private fun saveLogin(account: String, token: String, guard: String?) {
        // All keys go into one editor and one apply, so the account and token are stored together.
        val editor = prefs.edit()
        editor.putString(KEY_ACCOUNT, account)
        editor.putSecret(secrets, KEY_TOKEN, token)
        // A null guard leaves any earlier guard data in place.
        guard?.let { editor.putSecret(secrets, KEY_GUARD, it) }
        editor.apply()
    }

    private fun fail(msg: String, t: Throwable) {
        // Coroutine cancellation uses this same exception type, so a cancelled auth job ends
        // silently without touching the state.
        if (t is CancellationException) return
        Log.e(TAG, msg, t)
        wantOnline = false; pending = null
        runCatching { client.disconnect() }
        _state.value = SteamState.Failed("$msg: ${t.rootMessage()}")
    }

    // region Library refresh

    /**
     * Rebuilds the library and caches it. A result that shrinks a larger list
     * to less than half is treated as a partial answer and dropped.
     */
    suspend fun refreshLibrary() {
        // A second call while one is running returns at once instead of queueing.
        if (_libraryLoading.value) return
        _libraryLoading.value = true
        val started = System.currentTimeMillis()
        val epoch = logouts.get()
        try {
            // coroutineScope gives loadLibrary a scope for its async children; one failing child
            // cancels the rest, and its error reaches the catch below.
            val sorted = withContext(Dispatchers.IO) { coroutineScope { loadLibrary() } }
            val before = _library.value.size
            // Example: with 100 games before, a result of 49 is dropped and a result of 50 is
            // kept; a list of 20 or fewer games is always replaced.
            if (before > 20 && sorted.size < before / 2) {
                Log.w(TAG, "refresh returned ${sorted.size} games vs $before before; keeping the old list")
                return
            }
            if (logouts.get() != epoch) return
            _library.value = sorted
            runCatching {
                // The cache is written only after the list is accepted, so a dropped partial
                // answer never reaches disk.
                cacheFile.writeText(LibraryJson.encodeToString(ListSerializer(OwnedGame.serializer()), sorted))
            }
            Log.i(
                TAG,
                "library: ${licenses.size} licenses, ${sorted.size} games in ${System.currentTimeMillis() - started} ms"
            )
        } catch (t: Throwable) {
            // Cancellation is rethrown so the caller's scope can stop; every other error keeps the
            // old list.
            if (t is CancellationException) throw t
            Log.e(TAG, "library refresh failed; keeping the old list", t)
        } finally {
            _libraryLoading.value = false
        }
    }

    /**
     * Licenses -> package info -> app ids -> access tokens -> app info. App ids
     * that were never read get their names from the owned-games and family
     * library lists instead.
     */
    internal suspend fun CoroutineScope.loadLibrary(): List<OwnedGame> {
        // One gate of PARALLEL permits serves both the package phase and the token phase; the
        // phases never overlap because each one ends in awaitAll.
        val epoch = logouts.get()
        val gate = Semaphore(PARALLEL)
        val pkgReqs = licenses.map { PICSRequest(it.packageID, it.accessToken) }
        // Example: 450 licenses make chunks of 200, 200 and 50, of which at most 3 run at once.
        // toSortedSet merges app ids granted by more than one package.
        val appIds = pkgReqs.chunked(CHUNK).map { chunk ->
            async {
                gate.withPermit {
                    // Each package lists its apps under appids, and the values of its children are
                    // the ids.
                    productInfo(emptyList(), chunk).flatMap { cb ->
                        cb.packages.values.flatMap { pkg ->
                            pkg.keyValues["appids"].children.map { it.asInteger() }
                        }
                    }
                }
            }
        }.awaitAll().flatten().toSortedSet()
        Log.i(TAG, "refresh: ${licenses.size} licenses -> ${appIds.size} app ids")

        val tokenMaps = appIds.chunked(CHUNK).map { chunk ->
            async {
                gate.withPermit {
                    retrying("access tokens") {
                        // Apps without a token are left out of appTokens and are later requested
                        // with token 0.
                        val job = apps.picsGetAccessTokens(chunk, emptyList())
                        job.timeout = JOB_TIMEOUT_MS
                        job.await().appTokens
                    }
                }
            }
        }.awaitAll()
        val tokens = HashMap<Int, Long>()
        for (map in tokenMaps) tokens.putAll(map)

        val infoCount = AtomicInteger()
        val fresh = ConcurrentHashMap<Int, AppIndexEntry>()
        val infoGate = Semaphore(APP_INFO_PARALLEL)
        // App info goes out in chunks of 40 with at most 2 chunks in flight, so about 80 apps are
        // requested at a time.
        appIds.chunked(APP_INFO_CHUNK).map { chunk ->
            async {
                infoGate.withPermit {
                    val reqs = chunk.map { PICSRequest(it, tokens[it] ?: 0L) }
                    for (cb in productInfo(reqs, emptyList())) {
                        for ((id, info) in cb.apps) {
                            infoCount.incrementAndGet()
                            // appKeyValues may download a file and block, so it runs on httpPool
                            // rather than on the caller's IO thread.
                            val kv = withContext(httpPool) { appKeyValues(info) }
                            val root =
                                if (kv["common"] == KeyValue.INVALID && kv.children.size == 1) kv.children[0] else kv
                            // The type is stored even for apps that parseGame rejects, so known
                            // non-games keep an index entry.
                            fresh[id] = AppIndexEntry(root["common"]["type"].asString().orEmpty(), parseGame(id, kv))
                        }
                    }
                }
            }
        }.awaitAll()

        // Fresh data wins; anything this pass missed keeps what was read before.
        val known = appIndex
        // The new index holds only ids from the current licenses, so apps from lost licenses drop
        // out.
        val index = HashMap<Int, AppIndexEntry>()
        var unseen = 0
        for (id in appIds) {
            val entry = fresh[id] ?: known[id]
            // unseen counts ids that have neither fresh nor earlier data.
            if (entry != null) index[id] = entry else unseen++
        }
        if (logouts.get() == epoch) {
            appIndex = index
            saveAppIndex()
        }
        // Entries whose game is null, such as non-game apps, add nothing here.
        val games = index.values.mapNotNull { it.game }

        // The two name lists are fetched only when some id was never read; a failure in either is
        // logged and treated as an empty list.
        val named = if (unseen == 0) emptyList() else {
            val owned = runCatching { ownedGamesFallback() }
                .onFailure { Log.w(TAG, "owned-games fallback failed: ${it.message}") }
                .getOrDefault(emptyList())
            // The filter after this keeps only licensed ids with no index entry at all, so an app
            // known to be a non-game is never added back by name; distinctBy keeps the owned-games
            // entry over the family one.
            val shared = runCatching { familyGamesFallback() }
                .onFailure { Log.w(TAG, "family-library fallback failed: ${it.message}") }
                .getOrDefault(emptyList())
            (owned + shared).filter { it.appId in appIds && index[it.appId] == null }.distinctBy { it.appId }
        }

        // distinctBy keeps the first of any duplicate, which is the PICS entry, and the sort
        // ignores case.
        val sorted = (games + named).distinctBy { it.appId }.sortedBy { it.name.lowercase() }
        Log.i(
            TAG,
            "refresh: ${tokens.size} tokens, ${infoCount.get()} app infos, ${fresh.size} with data, " +
                "$unseen never seen (${named.size} named by the owned-games list) -> ${sorted.size} games"
        )
        return sorted
    }

    /**
     * Null when no Steam ID is set or the ID is not valid.
     */
    fun steamId64(): Long? = client.steamID?.takeIf { it.isValid }?.convertToUInt64()

    /** Games shared through the account's Steam family group, if any. */
    private suspend fun familyGamesFallback(): List<OwnedGame> {
        val steamId = client.steamID?.convertToUInt64() ?: return emptyList()
        val group = retrying("family group") {
            val request = SteammessagesFamilygroupsSteamclient.CFamilyGroups_GetFamilyGroupForUser_Request.newBuilder()
                .setSteamid(steamId).build()
            val job = family.getFamilyGroupForUser(request)
            job.timeout = JOB_TIMEOUT_MS
            val response = job.await()
            if (response.result != EResult.OK) throw IOException("family group: ${response.result}")
            response.body
        }
        // With no group, or a group id of 0, nothing is shared.
        if (group.isNotMemberOfAnyGroup || group.familyGroupid == 0L) return emptyList()
        return retrying("family library") {
            val request = SteammessagesFamilygroupsSteamclient.CFamilyGroups_GetSharedLibraryApps_Request.newBuilder()
                .setFamilyGroupid(group.familyGroupid)
                .setSteamid(steamId)
                .build()
            val job = family.getSharedLibraryApps(request)
            job.timeout = JOB_TIMEOUT_MS
            val response = job.await()
            if (response.result != EResult.OK) throw IOException("family library: ${response.result}")
            // Blank names are dropped, since a nameless entry can't be listed.
            response.body.appsList
                .filter { it.name.isNotBlank() }
                .map { OwnedGame(appId = it.appid, name = it.name, installDir = null, osList = null, branches = emptyList()) }
        }
    }

    /** Every owned game with a name, as the Player service lists them. */
    private suspend fun ownedGamesFallback(): List<OwnedGame> = retrying("owned games") {
        val builder = SteammessagesPlayerSteamclient.CPlayer_GetOwnedGames_Request.newBuilder()
        // This check is inside retrying, so a missing Steam ID is tried three times before the
        // IOException escapes.
        val steamId = client.steamID ?: throw IOException("not signed in")
        val request = builder.setSteamid(steamId.convertToUInt64())
            .setIncludeAppinfo(true).setIncludePlayedFreeGames(true).setIncludeFreeSub(true)
            .setSkipUnvettedApps(false).build()
        val job = player.getOwnedGames(request)
        job.timeout = JOB_TIMEOUT_MS
        val response = job.await()
        if (response.result != EResult.OK) throw IOException("owned games: ${response.result}")
        response.body.gamesList
            .filter { it.name.isNotBlank() }
            .map { OwnedGame(appId = it.appid, name = it.name, installDir = null, osList = null, branches = emptyList()) }
    }

    /** The app's client icon on the Steam CDN, or null when it has none or the lookup fails. */
    suspend fun clientIconUrl(appId: Int): String? = runCatching {
        // If Steam stays offline for 30 s, this ends in the onFailure below and a null result.
        awaitOnline()
        val token = retrying("access token") {
            val job = apps.picsGetAccessTokens(listOf(appId), emptyList())
            job.timeout = JOB_TIMEOUT_MS
            // 0 is used when Steam returns no token for the app.
            job.await().appTokens[appId] ?: 0L
        }
        val info = productInfo(listOf(PICSRequest(appId, token)), emptyList())
            .firstNotNullOfOrNull { it.apps[appId] }
            ?: return@runCatching null
        var root = appKeyValues(info)
        if (root["common"] == KeyValue.INVALID && root.children.size == 1) root = root.children[0]
        // Only a value of exactly 40 lowercase hex characters is turned into a URL; anything else
        // gives null.
        root["common"]["clienticon"].asString()
            ?.takeIf { Regex("[0-9a-f]{40}").matches(it) }
            ?.let { "https://cdn.fastly.steamstatic.com/steamcommunity/public/images/apps/$appId/$it.ico" }
    }.onFailure {
        if (it is CancellationException) throw it
        Log.w(TAG, "app $appId: no client icon: ${it.message}")
    }.getOrNull()

    internal suspend fun productInfo(
        appReqs: List<PICSRequest>,
        pkgReqs: List<PICSRequest>,
    ): List<PICSProductInfoCallback> = retrying("product info") {
        val job = apps.picsGetProductInfo(appReqs, pkgReqs)
        job.timeout = JOB_TIMEOUT_MS
        val set = job.await()
        // A failed or incomplete set throws, so retrying repeats the whole request.
        if (set.failed || !set.complete) throw IOException("PICS request incomplete (failed=${set.failed})")
        set.results
    }

    /**
     * Runs [block] up to three times, waiting longer after each failure and for
     * the connection to come back before the next attempt.
     */
    internal suspend fun <T> retrying(what: String, block: suspend () -> T): T {
        var last: Throwable? = null
        // The waits are 2 s, 4 s and 6 s after the first, second and third failure; the third wait
        // also happens before the final IOException.
        for (attempt in 0 until 3) {
            try {
                return block()
            } catch (e: Throwable) {
                // Of all cancellations, only a Steam job timeout is retried.
                if (e is CancellationException && !e.isSteamTimeout()) throw e
                last = e
                val n = attempt + 1
                Log.w(TAG, "$what attempt $n failed: ${e.message ?: e.javaClass.simpleName}")
                delay(n * 2_000L)
                // If the connection is gone, this waits up to 60 s for it; a timeout is swallowed
                // and the next attempt runs anyway.
                if (!(client.isConnected && loggedOn)) runCatching { awaitOnline(JOB_TIMEOUT_MS) }
            }
        }
        throw IOException("Steam $what failed after retries", last)
    }

    /**
     * The app's key values. When PICS points to an HTTP copy, that file is
     * downloaded once into the appinfo cache and read from there.
     */
    internal fun appKeyValues(info: PICSProductInfo): KeyValue {
        val keyValues = info.keyValues
        // Without an HTTP URI, the inline key values are all there is.
        val uri = info.httpUri ?: return keyValues
        // Inline values that are not empty are used unless PICS asks for HTTP.
        if (!info.isUseHttp && keyValues.children.isNotEmpty()) return keyValues
        return runCatching {
            // The cache name is the URI path after /appinfo/, with slashes turned into
            // underscores.
            val file = File(appInfoDir, uri.path.substringAfter("/appinfo/").replace('/', '_'))
            if (!file.exists()) {
                // Downloading into a .part file and then renaming it keeps a broken download from
                // being read as a complete cached file.
                val part = File(file.path + ".part")
                uri.toURL().openConnection().apply {
                    connectTimeout = JOB_TIMEOUT_MS.toInt()
                    readTimeout = JOB_TIMEOUT_MS.toInt()
                }.getInputStream().use { input ->
                    FileOutputStream(part).use { output -> input.copyTo(output) }
                }
                part.renameTo(file)
            }
            // The cached file is read as gzip-compressed text key values.
            KeyValue().also { value ->
                FileInputStream(file).use { raw -> GZIPInputStream(raw).use { value.readAsText(it) } }
            }
        }.getOrElse {
            Log.w(TAG, "app ${info.id}: couldn't fetch $uri: ${it.message}")
            // Any download or parse error falls back to the inline values.
            keyValues
        }
    }

    private fun loadCachedLibrary() {
        val cached = cacheFile.takeIf { it.exists() } ?: return
        runCatching {
            // An unreadable cache is deleted, so the next start doesn't fail on it again.
            _library.value = LibraryJson.decodeFromString(ListSerializer(OwnedGame.serializer()), cached.readText())
        }.onFailure { cached.delete() }
    }

    /** Only apps whose PICS `type` is `game` become library entries. */
    internal fun parseGame(appId: Int, rootIn: KeyValue): OwnedGame? {
        // The root is either the app's own keys or an unnamed wrapper with the
        // app as its single child. Accept both.
        var root = rootIn
        if (root["common"] == KeyValue.INVALID && root.children.size == 1)
            root = root.children[0]
        val common = root["common"]

        // The casing of PICS `type` varies, so compare it lowercased.
        val type = common["type"].asString()?.lowercase() ?: return null
        // Example: Game and GAME both pass, while any other type, or a missing one, gives null.
        if (type != "game") return null

        // An app without a name is skipped as well.
        val name = common["name"].asString() ?: return null
        // Branch names; an empty list is normal.
        val branches = root["depots"]["branches"].children.mapNotNull { it.name }
        return OwnedGame(
            appId = appId,
            name = name,
            installDir = root["config"]["installdir"].asString(),
            // Comma-separated OS list, e.g. "windows,linux".
            osList = common["oslist"].asString(),
            branches = branches,
        )
    }

    // endregion

    /**
     * Waits until Steam is connected and logged on, reconnecting if needed, and
     * returns the license list a download needs. Fails at once when sign-in
     * failed or there is no login to use.
     */
    internal suspend fun awaitDownloadReady(status: (String) -> Unit): List<License> =
        waitForSteamDownload(status) {
            // A failed sign-in ends the wait at once, rather than waiting for a connection that
            // won't come.
            if (_state.value is SteamState.Failed)
                throw IllegalStateException("Steam sign-in failed. Sign in again in Accounts.")
            if (!wantOnline && !hasSavedLogin)
                throw IllegalStateException("Sign in to Steam in Accounts to download games.")
            // A reconnect starts only when no sign-in is in progress; reconnect's spacing limits
            // how often this check can trigger one.
            if (!client.isConnected && wantOnline && pending == null) reconnect()
            // Null means not ready yet; the licenses are returned once the client is connected and
            // logged on.
            if (client.isConnected && loggedOn) licenses else null
        }

    /**
     * Suspends until we hold live tokens for Steam CDN/PICS calls, kicking off a
     * reconnect if we want to be online and polling until [timeoutMs] elapses.
     */
    suspend fun awaitOnline(timeoutMs: Long = 30_000L) {
        if (client.isConnected && loggedOn) return
        // reconnect returns at once if already connected or if a connect was tried within the last
        // 5 s.
        if (wantOnline) reconnect()
        val deadline = System.currentTimeMillis() + timeoutMs
        // Polls every 500 ms; with the default 30 s that is up to 60 checks before the error.
        while (true) {
            if (client.isConnected && loggedOn) return
            if (System.currentTimeMillis() >= deadline)
                throw IllegalStateException("Steam is offline or reconnecting. Try again in a moment.")
            delay(500)
        }
    }

    companion object {
        private const val TAG = "SteamManager"
        private const val KEY_TOKEN = "refresh_token"
        private const val KEY_GUARD = "guard_data"
        private const val KEY_LOGIN_ID = "login_id"
        private const val KEY_ACCOUNT = "account"
        private const val DEVICE_NAME = "RalvaLio (Android)"

        /** How many package-info and token requests run at once. */
        private const val PARALLEL = 3

        /** Timeout for a single Steam job. */
        private const val JOB_TIMEOUT_MS = 60_000L

        private const val APP_INFO_CHUNK = 40
        private const val APP_INFO_PARALLEL = 2

        /**
         * Used for both package-info and access-token requests.
         */
        private const val CHUNK = 200
        // Minimum time between two connect attempts.
        private const val CONNECT_SPACING_MS = 5_000L

        /**
         * ignoreUnknownKeys lets files that hold fields the classes no longer have still decode.
         */
        private val LibraryJson = Json { ignoreUnknownKeys = true }

        /** Logon results that mean the saved token itself was rejected. */
        private val TOKEN_REJECTED = setOf(EResult.InvalidPassword, EResult.AccessDenied, EResult.Expired, EResult.Revoked)
    }
}

/*
 * Provides the shared helpers for Steam sign-in and library sync: turning failures into readable
 * messages, telling a Steam timeout apart from a cancelled caller, formatting product hashes,
 * mapping owned games onto the store-neutral library model, and polling until the game list
 * arrives.
 */
fun Throwable.rootMessage(): String {
    var root: Throwable = this
    var text: String? = message
    // Follows the cause chain to its deepest throwable, keeping the last message seen, and stops
    // if a cause points back to itself.
    while (root.cause != null && root.cause !== root) {
        root = root.cause!!
        root.message?.let { text = it }
    }
    root.message?.let { return it }

    val fallback = if (root is CancellationException) {
        "Steam didn't answer in time"
    } else {
        root::class.java.simpleName
    }
    // With outer "Login failed" over a message-less TimeoutException, this gives "Login failed
    // (TimeoutException)"; with no messages at all, "TimeoutException. Try again in a moment."
    return text?.let { "$it ($fallback)" } ?: "$fallback. Try again in a moment."
}

/**
 * Kotlin coroutines use [CancellationException] both for timeouts and for cancellation of the
 * calling scope; it only counts as "Steam did not answer in time" while the caller's job is still
 * active (or there is no job).
 */
suspend fun Throwable.isSteamTimeout(): Boolean {
    if (this !is CancellationException) return false
    val ctx = coroutineContext
    // A missing job gives null, and null != false is true, so it counts as a timeout.
    return ctx[Job]?.isActive != false
}

/**
 * Each hash byte becomes two lowercase hex digits; a null hash gives an empty string.
 */
internal fun PICSProductInfo.shaHex(): String =
    shaHash?.joinToString("") { "%02x".format(it) }.orEmpty()

fun OwnedGame.toLibraryGame(): LibraryGame = LibraryGame(
    store = Store.STEAM,
    id = appId.toString(),
    name = name,
    imageUrl = headerUrl,
    meta = mapOf("branches" to branches.joinToString(",")),
)

/**
 * Polls [snapshot] until it returns a non-empty list (or the timeout passes). An empty list is
 * treated as "still syncing", not as "no games".
 */
suspend fun <T> waitForSteamDownload(
    status: (String) -> Unit,
    timeoutMs: Long = 90_000L,
    snapshot: () -> List<T>?,
): List<T> =
    withTimeoutOrNull(timeoutMs) {
        var lastStatus: String? = null
        while (true) {
            val list = snapshot()
            if (!list.isNullOrEmpty()) return@withTimeoutOrNull list
            // Null means no connection yet, while an empty list means connected but licenses are
            // still pending.
            val msg = if (list == null) "Connecting to Steam…" else "Waiting for Steam game licenses…"
            // Status is reported only when the message changes, not on every 250 ms poll.
            if (msg != lastStatus) {
                status(msg)
                lastStatus = msg
            }
            delay(250)
        }
        @Suppress("UNREACHABLE_CODE")
        null
    } ?: error("Steam did not finish syncing game licenses. Check your connection and Steam account.")
