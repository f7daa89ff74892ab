/*
 * Runs the app's long user-facing work as keyed background jobs and reports each job's progress
 * and outcome through s.jobs. The work includes downloading a game, installing or building a port,
 * copying its files, handling saves and launching it. Each public entry point calls launchJob with
 * a key built from a prefix and the game or recipe. launchJob runs the private do* step in
 * s.appScope inside track, which turns the returned text or the thrown error into the job's final
 * state. When a step needs the user, it publishes a request on one of the StateFlows (folder, file
 * or confirmation) and suspends on a CompletableDeferred. It resumes only when the UI calls the
 * matching complete* method, so these requests need an observer.
 */
package dev.ralvalio

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import dev.ralvalio.backup.import
import dev.ralvalio.ports.HadesSaves
import dev.ralvalio.ports.HadesSetup
import dev.ralvalio.ports.LaunchSpec
import dev.ralvalio.ports.Recipe
import dev.ralvalio.ports.CatalogPort
import dev.ralvalio.ports.ApkSource
import dev.ralvalio.ports.DataSpec
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store
import dev.ralvalio.store.Systems
import dev.ralvalio.steam.rootMessage
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Every service is reached through s, which reads RalvaLioApp.services on each access rather than
 * caching it, so the instance only holds the Context and the pending UI requests.
 */
class Actions(internal val ctx: Context) {
    internal val s: Services get() = RalvaLioApp.services

    companion object {
        const val CANCELLED = "Cancelled"

        // Fallback for catalog ports without a shipped recipe: installs the port from its
        // release and stages the game's files for it.
        fun genericRecipe(
            port: CatalogPort,
            game: LibraryGame,
        ): Recipe? {
            // The direct APK URL wins over the GitHub repo. With only a repo, the newest release
            // is searched for a file matching apkPattern, which by default is any name ending in
            // .apk. With neither, no recipe can be made and the function returns null.
            val apk = port.apkUrl?.let { ApkSource(directUrl = it) } ?: port.githubRepo?.let { repo ->
                ApkSource(
                    repo = repo,
                    tag = "newest",
                    assetPattern = port.apkPattern ?: "\\.apk$",
                )
            } ?: return null

            // Strips everything but letters, digits, space, dot, underscore and hyphen, so "Space:
            // Quest!" becomes "Space Quest". A name with nothing left becomes "Game" plus the id,
            // for example "Game42".
            val safeName = game.name.replace(Regex("[^A-Za-z0-9 ._-]"), "").trim()
                .ifEmpty { "Game${game.id}" }
            // Switch dumps, folders and disc images stay where they are; the port is pointed at them.
            val external = game.store == Store.BACKUP &&
                (
                    game.meta["kind"]?.startsWith("switch") == true ||
                        game.meta["kind"] == "dir" ||
                        game.meta["kind"] != "n64" && Systems.isDisc(game.meta["system"])
                )
            // Mode "source" makes doPlace return without copying anything. Mode "stage" copies the
            // planned files into RalvaLio/<safeName> under shared storage.
            val data = if (external) {
                DataSpec(mode = "source")
            } else {
                DataSpec(
                    mode = "stage",
                    target = "RalvaLio/$safeName",
                )
            }
            // The recipe id takes a "catalog-" prefix, which keeps it apart from shipped recipe
            // ids in the job keys and stored preferences that are keyed by recipe.id.
            return Recipe(
                id = "catalog-" + port.id,
                catalogId = port.id,
                name = port.title,
                game = game.name,
                steamAppIds = listOfNotNull(game.steamAppId),
                apk = apk,
                data = data,
                notes = if (external) {
                    // Names the dump's location from meta["path"] when the backup recorded one,
                    // otherwise a generic phrase.
                    val where = game.meta["path"]?.let { "at $it" } ?: "where it is"
                    "Installs the port. Your dump stays $where; pick it when the port asks."
                } else if (game.store == Store.BACKUP) {
                    "Installs the port and copies your dump to Internal storage/RalvaLio/$safeName. " +
                        "Pick it when the port asks."
                } else {
                    "Downloads the Windows version, installs the port and copies the game " +
                        "to Internal storage/RalvaLio/$safeName. See the port's README for where it wants the files."
                },
            )
        }
    }

    internal val foreground = MutableStateFlow(false)

    // Folder-picker request
    private val _treeRequest = MutableStateFlow<TreeRequest?>(null)
    /**
     * Holds at most one pending folder request; pickFolder replaces it, and completeTreeRequest
     * resolves and clears it.
     */
    val treeRequest: StateFlow<TreeRequest?> = _treeRequest

    // In-app yes/no confirmation, answered through completeConfirmRequest
    internal val _confirmRequest = MutableStateFlow<ConfirmRequest?>(null)
    val confirmRequest: StateFlow<ConfirmRequest?> = _confirmRequest
    /**
     * Completes the pending deferred with the user's answer and then clears the request. With
     * nothing pending, the safe call skips the completion and only null is stored.
     */
    fun completeConfirmRequest(yes: Boolean) {
        _confirmRequest.value?.result?.complete(yes)
        _confirmRequest.value = null
    }

    // Publishes the request once no other confirmation is pending.
    internal suspend fun askConfirm(req: ConfirmRequest) {
        while (!_confirmRequest.compareAndSet(null, req)) _confirmRequest.first { it == null }
    }

    // Job keys
    fun downloadKey(game: LibraryGame) = "dl:" + game.key

    fun apkKey(recipe: Recipe) = "apk:" + recipe.id
    fun dataKey(recipe: Recipe) = "data:" + recipe.id
    fun setupKey(recipe: Recipe) = "setup:" + recipe.id
    fun homeKey(recipe: Recipe) = "home:" + recipe.id
    /**
     * extractIso and convertSwitch both use this key, so only one disc or dump conversion per
     * recipe can run at a time.
     */
    fun isoKey(recipe: Recipe) = "iso:" + recipe.id
    /**
     * Shared by transferHades and pullCloudSaves, so a save transfer and a Steam Cloud pull for
     * one game never run together.
     */
    fun cloudKey(game: LibraryGame) = "cloud:" + game.key

    enum class SaveAction { IMPORT, EXPORT, RESTORE }

    /**
     * Built fresh on each call with the current signing certificate from unityBuilder, which may
     * be null.
     */
    internal fun hadesSaves(): HadesSaves = HadesSaves(ctx, s.unityBuilder.signingCertificate())

    // Hades only (Steam app 1145360)
    fun transferHades(
        game: LibraryGame,
        action: SaveAction,
    ) {
        // A game with any other app id throws IllegalArgumentException here, before any job is
        // created.
        require(game.steamAppId == 1145360)
        val key = cloudKey(game)
        launchJob(key, "Hades saves") { transferHades(action, it) ?: "Done" }
    }

    // Copies the game's Steam Cloud files to Internal storage/RalvaLio/<name>/Steam Cloud.
    fun pullCloudSaves(
        game: LibraryGame,
        recipe: Recipe?,
    ) {
        // Without a Steam app id there is nothing to pull, and no job is started.
        val appId = game.steamAppId ?: return
        // Uses the same sanitizing as folderName, but the empty-name fallback uses the app id, for
        // example "Game620", rather than game.id.
        val folderName = game.name.replace(Regex("[^A-Za-z0-9 ._-]"), "").trim().ifEmpty { "Game$appId" }
        val target = java.io.File(Environment.getExternalStorageDirectory(), "RalvaLio/$folderName/Steam Cloud")
        launchJob(cloudKey(game), "Getting Steam Cloud saves") { key ->
            val result =
                s.cloudSaves.pull(appId, recipe?.saves, target) { line ->
                    s.jobs.update(key) { it.copy(message = line) }
                }
            // Shows the folder relative to shared storage. For example,
            // "/storage/emulated/0/RalvaLio/X/Steam Cloud" becomes "RalvaLio/X/Steam Cloud".
            val where = result.folder.path.removePrefix(Environment.getExternalStorageDirectory().path).trimStart('/')
            val skipped = if (result.skipped > 0) ", ${result.skipped} already up to date" else ""
            val failed = if (result.failed > 0) ", ${result.failed} couldn't be downloaded" else ""
            // The clauses appear only when they apply. Zero skipped and zero failed files, with no
            // backup, leave only the copied count.
            val replaced = result.backup?.let { ". Replaced files are backed up in ${it.name}" }.orEmpty()
            "Copied ${result.copied} Steam Cloud file(s) to Internal storage/$where$skipped$failed$replaced"
        }
    }

    // Extracts a disc image into dest; completes with dest's path, or null if it didn't run or failed.
    fun extractIso(
        recipe: Recipe,
        game: LibraryGame,
        iso: java.io.File,
        dest: java.io.File,
    ): CompletableDeferred<String?> {
        // The caller gets a deferred instead of a job. It resolves to null immediately when a job
        // with this key is already running.
        val result = CompletableDeferred<String?>()
        val key = isoKey(recipe)
        if (s.jobs.isRunning(key)) {
            result.complete(null)
            return result
        }
        val start = "Extracting ${iso.name}"
        // The state is set before the coroutine starts, so isRunning sees the key at once and a
        // second call returns null.
        s.jobs.set(key, JobState(label = start))
        dev.ralvalio.WorkService.start(ctx, start)
        // This job is never attached to s.jobs, so cancel() and s.jobs.cancel have no handle on
        // it.
        s.appScope.launch {
            try {
                track(key, start) { extractIsoJob(this@Actions, iso, dest, game, it) }
                result.complete(dest.path)
            } catch (e: Throwable) {
                // track() already put the error on the job bar
                result.complete(null)
            } finally {
                // Runs on success, failure and cancellation alike, so the foreground service can
                // stop once no jobs remain.
                dev.ralvalio.WorkService.stopIfIdle(ctx)
            }
        }
        return result
    }

    // Converts a Switch dump (with an optional update) into dest; completes with dest's path,
    // or null if it didn't run or failed.
    fun convertSwitch(
        recipe: Recipe,
        game: LibraryGame,
        base: java.io.File,
        update: java.io.File?,
        dest: java.io.File,
    ): CompletableDeferred<String?> {
        val result = CompletableDeferred<String?>()
        val key = isoKey(recipe)
        if (s.jobs.isRunning(key)) {
            result.complete(null)
            return result
        }
        val start = "Converting ${base.name}"
        // Unlike extractIso, the conversion is marked cancellable and attached below, so the job
        // bar can stop it.
        s.jobs.set(key, JobState(start, cancellable = true))
        dev.ralvalio.WorkService.start(ctx, start)
        val launched =
            s.appScope.launch {
                try {
                    track(key, start) { convertSwitchJob(this@Actions, base, update, dest, recipe, game, it) }
                    result.complete(dest.path)
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        // Replaces the plain "Cancelled" that track just stored with a message
                        // saying the source dump is untouched.
                        s.jobs.set(key, JobState(start, null, "Cancelled. Your .nsp/.xci is unchanged.", false))
                    }
                    result.complete(null) // track() carries the detail on the job bar
                } finally {
                    dev.ralvalio.WorkService.stopIfIdle(ctx)
                }
            }
        // Attaching hands the coroutine to s.jobs, which is how s.jobs.cancel with this key can
        // reach it.
        s.jobs.attach(key, launched)
        return result
    }

    fun branchFor(
        recipe: Recipe,
        game: LibraryGame,
    ): String = s.recipes.chooseBranch(recipe, game.branches)

    fun setUp(
        game: LibraryGame,
        recipe: Recipe,
        refreshSteam: Boolean = false,
    ) {
        val key = setupKey(recipe)
        // SetUpRunner is the whole attempt: the files, the build or install, the copy, the home
        // shortcut, the Hades save check, then the launch.
        launchJob(key, "Setting up ${recipe.name}") { SetUpRunner(recipe, this, game, it, refreshSteam).run() }
    }

    // Extras the port reads at launch: game path, touch settings, title, layout, save path and Steam ID.
    private fun launchExtras(
        recipe: Recipe,
        l: LaunchSpec,
    ): Map<String, String> =
        buildMap {
            // Paths are absolute, resolved against the placer's shared root, so the port receives
            // a full file path.
            put("ralvalio_game_path", File(s.placer.sharedRoot(), l.gamePath).path)
            l.touch?.let { put("ralvalio_touch", it) }
            l.title?.let { put("ralvalio_title", it) }
            l.layout?.let { put("ralvalio_layout", it.toString()) }
            recipe.saves?.let { put("ralvalio_saves_path", File(s.placer.sharedRoot(), it.target).path) }
            // Only when signed in to Steam
            runCatching { s.steam.client.steamID?.convertToUInt64() }.getOrNull()?.takeIf { it != 0L }
                ?.let { put("ralvalio_steam_id", it.toString()) }
        }

    /**
     * Only true is ever sent; when padMouse is off the extra is absent.
     */
    private fun launchFlags(l: LaunchSpec): Map<String, Boolean> = buildMap { if (l.padMouse) put("ralvalio_pad_mouse", true) }

    fun launchPort(
        recipe: Recipe,
        game: LibraryGame? = null,
    ): Boolean {
        // Returns false without doing anything when no package is remembered for the recipe.
        val pkg = s.installer.knownPackage(recipe) ?: return false
        val spec = recipe.launch

        // The port's declared activity with its extras, else the package's launcher intent.
        val intent =
            spec?.let {
                // With a launch spec the named activity is started directly and gets every extra
                // and flag. Without a spec, the package's launcher intent is used and receives no
                // extras. FLAG_ACTIVITY_NEW_TASK is needed because ctx may not be an Activity.
                Intent().setClassName(pkg, it.activity)
                    .apply { launchExtras(recipe, it).forEach { (k, v) -> putExtra(k, v) } }
                    .apply { launchFlags(it).forEach { (k, v) -> putExtra(k, v) } }
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
                ?: s.installer.launchIntent(pkg)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ?: return false

        // Game audio is only handed to the Hades port when it's signed with RalvaLio's own key.
        recipe.hadesAudio?.let {
            // Every check in this block returns false before startActivity, so nothing launches.
            // That happens when there is no certificate of our own, the package name differs, the
            // SDK is below R, or the package isn't signed with that exact certificate.
            val builder = s.unityBuilder.signingCertificate() ?: return false
            if (pkg != "dev.ralvalio.hades" || Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                !ctx.packageManager.hasSigningCertificate(pkg, builder, PackageManager.CERT_INPUT_RAW_X509)
            ) {
                return false
            }

            // Only a game with this app id gets a URI. Other games, or a null game, launch without
            // it.
            game?.takeIf { it.steamAppId == 1145360 }
                ?.let { g ->
                    val uri = HadesSetup.sourceUri(ctx, s.files.dir(g))
                    // Putting the URI in clipData lets the grant flags apply to it. The prefix
                    // flag extends the read grant to every URI beneath it.
                    intent.clipData = ClipData.newRawUri("Hades", uri)
                    intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION,
                    )
                }
        }

        ctx.startActivity(intent)
        // Play history is recorded only after startActivity returns without throwing, and only
        // when a game was given.
        game?.let { s.history.played(it.key) }
        if (!recipe.automatic) {
            // Recipes that aren't automatic show their in-port steps over the launched app.
            StepOverlay.show(ctx, recipe.name, StepOverlay.overlaySteps(recipe.stepsInPort()))
        }
        return true
    }

    /**
     * True only for ports that have a launch spec and whose separate home-screen package is
     * already installed.
     */
    fun hasHomeApp(recipe: Recipe) = recipe.launch != null && s.installer.isInstalled(s.homeApps.packageName(recipe))

    fun addToHomeScreen(
        game: LibraryGame,
        recipe: Recipe,
    ) {
        launchJob(homeKey(recipe), "Adding ${game.name} to the home screen") { doHomeApp(game, recipe, it) }
    }

    internal suspend fun doHomeApp(
        game: LibraryGame,
        recipe: Recipe,
        key: String,
    ): String {
        // A recipe without a launch spec has no activity for a shortcut app to start, so it is
        // refused. Both exceptions reach the job bar through track.
        val spec = recipe.launch ?: throw IllegalArgumentException("${recipe.name} has its own app")
        val pkg = s.installer.knownPackage(recipe) ?: throw IllegalStateException("Install ${recipe.name} first")

        s.jobs.update(key) { it.copy(progress = null, message = "Making the ${game.name} app") }
        // The home app carries the same extras and flags that launchPort would send.
        val built =
            s.homeApps.build(
                recipe = recipe,
                title = game.name,
                runnerPackage = pkg,
                launch = spec,
                extras = launchExtras(recipe, spec),
                flags = launchFlags(spec),
            )

        try {
            // An older copy signed with another key can't be updated, so it goes first.
            val target = s.homeApps.packageName(recipe)
            val aligned = s.unityBuilder.signingCertificate()
            // The old home app is removed only when our certificate is known and the installed
            // copy uses another key. A failed uninstall stops the job before install.
            if (aligned != null && s.installer.signedByOtherKey(target, aligned) && !s.installer.uninstall(target)) {
                throw IllegalStateException("The old ${game.name} home-screen app wasn't uninstalled")
            }

            s.jobs.update(key) { it.copy(message = "Confirm the install in Android's dialog…") }
            s.installer.install(built)
        } finally {
            // The built APK is deleted whether the uninstall check, the install or nothing at all
            // throws.
            built.delete()
        }
        return "${game.name} is on the home screen"
    }

    fun downloadGame(
        game: LibraryGame,
        recipe: Recipe,
    ) = launchJob(downloadKey(game), "Downloading ${game.name}") { doDownload(game, recipe, it) }

    fun buildUnity(
        game: LibraryGame,
        recipe: Recipe,
    ) {
        launchJob(apkKey(recipe), "Building ${game.name}") { doUnityBuild(game, recipe, it) }
    }

    fun buildMac(
        game: LibraryGame,
        recipe: Recipe,
    ) = launchJob(apkKey(recipe), "Building ${game.name}") { key ->
        // Never build while setup is still copying the game files.
        if (s.jobs.isRunning(setupKey(recipe)) || s.jobs.isRunning(dataKey(recipe))) {
            // Throwing ends this build job with the message shown as its error. The user has to
            // start the build again after setup finishes.
            throw IllegalStateException("Set up is still putting the game files in place; it builds the app when that's done")
        }
        // Checks whether the game files are already in place. Throws when the recipe has no macos
        // spec.
        if (!s.macBuilder.isPlaced(requireNotNull(recipe.macos))) {
            s.jobs.update(key) { it.copy(progress = null, message = "Moving the game files into place") }
            doPlaceMac(game, recipe, key)
        }
        doMacBuild(game, recipe, key)
    }

    fun installApk(recipe: Recipe) = launchJob(apkKey(recipe), "Installing ${recipe.name}") { doInstall(recipe, it) }

    fun placeData(
        game: LibraryGame,
        recipe: Recipe,
    ) = launchJob(dataKey(recipe), "Copying game files") { doPlace(game, recipe, it) }

    // File-picker request; completed with the chosen file, or null if cancelled.
    private val _fileRequest = MutableStateFlow<CompletableDeferred<android.net.Uri?>?>(null)
    val fileRequest: StateFlow<CompletableDeferred<android.net.Uri?>?> = _fileRequest

    suspend fun pickFile(): android.net.Uri? {
        val deferred = CompletableDeferred<android.net.Uri?>()
        _fileRequest.value = deferred
        return deferred.await()
    }

    fun completeFileRequest(uri: android.net.Uri?) {
        _fileRequest.value?.complete(uri)
        _fileRequest.value = null
    }

    suspend fun pickFolder(
        title: String,
        initial: android.net.Uri? = null,
    ): android.net.Uri? {
        val req = TreeRequest(initial, title, CompletableDeferred())
        _treeRequest.value = req
        return req.result.await()
    }

    fun completeTreeRequest(uri: android.net.Uri?) {
        _treeRequest.value?.result?.complete(uri)
        _treeRequest.value = null
    }

    internal suspend fun doDownload(
        game: LibraryGame,
        recipe: Recipe,
        key: String,
    ): String {
        val dir = s.files.dir(game)
        val progress: (Float, String) -> Unit = { f, m -> s.jobs.update(key) { it.copy(progress = f, message = m) } }
        // A finished download of the same branch is resumed rather than fetched again.
        val resuming = s.files.isDownloaded(game)
        val after = s.files.downloadedBranch(game)
        // Steam marks the start itself in beforeChanges, so a Steam download that fails before
        // touching files keeps its finished mark. Other stores lose it immediately.
        if (game.store != Store.STEAM) s.files.markStarted(game)
        return when (game.store) {
            Store.STEAM -> {
                val branch = branchFor(recipe, game)
                // The !! throws for a Steam game without an app id, and track shows that as the
                // error.
                s.steamDownloads.download(
                    game.steamAppId!!,
                    dir,
                    recipe.steam.os,
                    branch,
                    recipe.steam.osArch ?: "64",
                    recipe.steam.depots,
                    recipe.steam.files,
                    previousRunCompleted = resuming && after == branch,
                    onReady = {
                        s.files.markStarted(game)
                        if (recipe.hadesAudio != null) HadesSetup.invalidate(ctx)
                    },
                    onProgress = progress,
                )
                // Marked done, with the branch, only after download returns, so a failed or
                // cancelled download stays unfinished and is not resumed.
                s.files.markDone(game, branch)
                "Downloaded and verified (branch: $branch)"
            }
            Store.GOG -> {
                s.gog.download(game, dir, progress)
                s.files.markDone(game)
                "Downloaded and verified from GOG"
            }
            Store.EPIC -> {
                s.epic.download(game, dir, progress)
                s.files.markDone(game)
                "Downloaded and verified from Epic"
            }
            // A game from a backup is imported rather than downloaded.
            Store.BACKUP -> {
                // The message the import returns becomes the job's result.
                s.backups.import(game, dir, recipe, progress).also { s.files.markDone(game) }
            }
        }
    }

    // Unity's player is downloaded from Unity only after the user agrees to its terms.
    internal suspend fun doUnityBuild(
        game: LibraryGame,
        recipe: Recipe,
        key: String,
    ): String {
        val u = requireNotNull(recipe.unity)
        // Class libraries are needed only when the recipe names them and they aren't already
        // cached.
        val needClassLibs = u.classLibs != null && !s.unityClassLibs.isReady(u.classLibs)
        // Asks only when the terms weren't accepted before and something still has to be fetched.
        // For example, with the player cached and no class libraries needed, there is no prompt at
        // all.
        if (!s.unityPlayer.termsAccepted && !(s.unityPlayer.isReady(u.player) && !needClassLibs)) {
            s.jobs.update(key) { it.copy(progress = null, message = "Waiting for you to agree to Unity's terms…") }
            val decision = CompletableDeferred<Boolean>()
            val classLibWarning =
                u.classLibs?.let {
                    // Integer division rounds down to whole MB, so 157,286,400 bytes shows as 150.
                    val from = it.download / (1024 * 1024)
                    "It also needs Mono's libraries from Unity's Editor: RalvaLio reads about $from MB " +
                        "of the Editor download and keeps 44 MB. "
                }.orEmpty()
            askConfirm(
                ConfirmRequest(
                    title = "Unity's player",
                    text =
                        "${game.name} runs on Unity's Android player. RalvaLio downloads it once from Unity " +
                            "(about ${u.player.size / (1024 * 1024)} MB) and keeps it on this device only. " +
                            classLibWarning +
                            "It's covered by Unity's terms.",
                    confirm = "Agree and download",
                    urlLabel = "Read Unity's terms",
                    url = "https://unity.com/legal/terms-of-service",
                    result = decision,
                ),
            )
            // Declining ends the job with this error. termsAccepted stays false, so the next build
            // asks again.
            if (!decision.await()) {
                throw IllegalStateException("Unity's terms weren't agreed to, so Unity's player wasn't downloaded")
            }
            s.unityPlayer.termsAccepted = true
        }
        val progress: (Float, String) -> Unit = { f, m -> s.jobs.update(key) { it.copy(progress = f, message = m) } }
        val apk =
            s.unityBuilder.build(
                recipe = recipe,
                dir = s.files.dir(game),
                outputBaseName = folderName(game),
                progress = progress,
            )
        // installGameApp owns the built APK from here and deletes it.
        installGameApp(game, recipe, u.packageName, apk, key)
        return "Installed ${game.name}. Its bundles and saves are in Internal storage/RalvaLio/${folderName(game)}"
    }

    // Marked unplaced until the copy finishes, so an interrupted copy is done again.
    internal suspend fun doPlaceMac(
        game: LibraryGame,
        recipe: Recipe,
        key: String,
    ): String {
        val spec = requireNotNull(recipe.macos)
        // Setting the flag false first means a copy interrupted by an error or cancellation leaves
        // it false, so buildMac copies again next time.
        s.macBuilder.setPlaced(spec, false)
        val report = doPlace(game, recipe, key)
        s.macBuilder.setPlaced(spec, true)
        return report
    }

    internal suspend fun doMacBuild(
        game: LibraryGame,
        recipe: Recipe,
        key: String,
    ): String {
        val spec = requireNotNull(recipe.macos)
        val progress: (Float?, String) -> Unit = { f, m -> s.jobs.update(key) { it.copy(progress = f, message = m) } }
        // Throws when the recipe has no macos spec, before anything is built.
        val apk = s.macBuilder.build(recipe, progress)
        installGameApp(game, recipe, spec.packageName, apk, key)
        return "Installed ${game.name}. Its files are in Internal storage/${spec.root}, saves in Internal storage/${spec.home}"
    }

    // An app signed with another key can't be updated, so the user is asked to uninstall it first.
    // The built APK is deleted either way.
    private suspend fun installGameApp(
        game: LibraryGame,
        recipe: Recipe,
        packageName: String,
        apk: java.io.File,
        key: String,
    ) {
        try {
            val ours = s.unityBuilder.signingCertificate()
            // The uninstall prompt appears only when our certificate is known and the installed
            // package was signed with another one.
            if (ours != null && s.installer.signedByOtherKey(packageName, ours)) {
                s.jobs.update(key) { it.copy(progress = null, message = "Waiting for you to remove the old ${game.name} app…") }
                val decision = CompletableDeferred<Boolean>()
                askConfirm(
                    ConfirmRequest(
                        title = "Replace the old ${game.name} app",
                        text =
                            "The ${game.name} app on this device was built by an earlier RalvaLio install, so " +
                                "Android won't update it. Uninstall it, then RalvaLio installs the new one. " +
                                "Saves in Internal storage/RalvaLio/${folderName(game)} are kept.",
                        confirm = "Uninstall the old app",
                        result = decision,
                    ),
                )
                // Declining or a failed uninstall throws, leaving the old app installed and the
                // new APK deleted by the finally block.
                if (!decision.await()) {
                    throw IllegalStateException("The old ${game.name} app is still installed, so the new one couldn't be installed")
                }
                if (!s.installer.uninstall(packageName)) {
                    throw IllegalStateException("The old ${game.name} app wasn't uninstalled")
                }
            }
            s.jobs.update(key) { it.copy(progress = null, message = "Confirm the install in Android's dialog…") }
            // The package name the installer reports is remembered for the recipe, so knownPackage
            // finds it for launching and setup.
            s.installer.rememberPackage(recipe.id, s.installer.install(apk))
        } finally {
            apk.delete()
        }
    }

    /**
     * Stores, per recipe id, the byte count of game files embedded in the installed port.
     */
    private val embedPrefs: SharedPreferences get() = ctx.getSharedPreferences("embedded", Context.MODE_PRIVATE)

    // Size of the game embedded in an installed port. Zero when there is none, when the port
    // isn't installed, or when it's signed with another key.
    fun embeddedBytes(recipe: Recipe): Long {
        // The stored size is reported only while the port is installed and signed with our key. An
        // uninstalled or replaced port reads as 0 even if a value remains stored.
        recipe.embed ?: return 0
        val pkg = s.installer.knownPackage(recipe) ?: return 0
        val ours = s.unityBuilder.signingCertificate() ?: return 0
        if (!s.installer.isInstalled(pkg) ||
            s.installer.signedByOtherKey(pkg, ours)
        ) {
            return 0
        }
        return embedPrefs.getLong(recipe.id, 0)
    }

    fun slimKey(recipe: Recipe) = "slim:" + recipe.id

    // Rebuilds the port without the embedded game and installs it over the current one.
    fun removeEmbeddedCopy(recipe: Recipe) = launchJob(slimKey(recipe), "Freeing space in ${recipe.name}") { key ->
        val progress: (Float?, String) -> Unit = { f, m -> s.jobs.update(key) { it.copy(progress = f, message = m) } }
        // The base APK is downloaded only when no copy is kept from an earlier build.
        if (!s.embedBuilder.baseApk(recipe).isFile) downloadBaseApk(recipe, key)
        // An empty file list builds the port with no game inside.
        val apk = s.embedBuilder.build(recipe, emptyList(), progress)
        try {
            s.jobs.update(key) { it.copy(progress = null, message = "Confirm the update in Android's dialog…") }
            s.installer.install(apk)
        } finally {
            apk.delete()
        }
        // The stored size is removed only after the install call returns. If the install throws,
        // the old value stays.
        embedPrefs.edit().remove(recipe.id).apply()
        "Removed the game copy inside ${recipe.name}; the game it imported and your saves are kept"
    }

    private suspend fun downloadBaseApk(
        recipe: Recipe,
        key: String,
    ) {
        val apk = s.installer.resolve(recipe.apk)
        s.jobs.update(key) { it.copy(progress = null, message = "Downloading ${apk.fileName} ${apk.version}") }
        // Only the fraction is updated, so the "Downloading" message stays while progress moves.
        val file = s.installer.download(apk, onProgress = { s.jobs.update(key) { j -> j.copy(progress = it) } })
        // Kept as the base APK so later rebuilds don't download it again.
        file.copyTo(s.embedBuilder.baseApk(recipe), overwrite = true)
        // The downloaded file is deleted after copying, so only the base APK copy remains.
        file.delete()
    }

    // Builds the port with the game's files embedded; the port imports them the first time it opens.
    internal suspend fun doEmbedBuild(
        game: LibraryGame,
        recipe: Recipe,
        key: String,
    ): String {
        val spec = requireNotNull(recipe.embed)
        // Uses the same plan as a normal copy, and refuses to build when any required file is
        // absent.
        val plan = s.placer.plan(s.files.dir(game), recipe.data)
        if (plan.missing.isNotEmpty()) throw IllegalStateException("Missing ${plan.missing.joinToString()}. Is the download complete?")
        val embedded = s.embedBuilder.embedded(plan, spec)
        // The payload is the sum of the embedded files' sizes on disk.
        val payload = embedded.sumOf { (file, _) -> file.length() }

        // The build needs room in the cache for about twice the payload plus 200 MB.
        val cache = ctx.cacheDir
        // 200 shl 20 is 209,715,200 bytes, which is 200 MB.
        val headroom = 200L shl 20
        val available = cache.usableSpace
        val needed = 2 * payload
        // For example, a 3 GB payload needs more than 6 GB plus 200 MB free in the cache. The
        // message shifts by 30, so it floors to whole GB: 6.4 GB shows as 6.
        if (available <= needed + headroom) {
            throw IllegalStateException(
                "Needs about ${needed shr 30} GB free to build ${recipe.name}; there's ${available shr 30} GB",
            )
        }

        // Unlike removeEmbeddedCopy, this always downloads the base APK again and overwrites the
        // kept copy.
        downloadBaseApk(recipe, key)
        // The package name comes from the base APK, so the uninstall check and rememberPackage
        // target the same app that the build installs over.
        val target =
            s.installer.packageNameOf(s.embedBuilder.baseApk(recipe))
                ?: throw IllegalArgumentException("Not a valid APK")

        val progress: (Float?, String) -> Unit = { f, m -> s.jobs.update(key) { it.copy(progress = f, message = m) } }
        val apk = s.embedBuilder.build(recipe, embedded, progress)

        try {
            // A port signed with another key has to be uninstalled before RalvaLio's build can go on.
            val ours = s.unityBuilder.signingCertificate()
            if (ours != null && s.installer.signedByOtherKey(target, ours)) {
                s.jobs.update(key) { it.copy(progress = null, message = "Waiting for you to replace ${recipe.name}…") }
                val decision = CompletableDeferred<Boolean>()
                askConfirm(
                    ConfirmRequest(
                        title = "Replace ${recipe.name}",
                        text =
                            "${recipe.name} is already installed from its own release, so Android won't let " +
                                "RalvaLio's build replace it until it's uninstalled. Uninstalling deletes its " +
                                "saves: if you've played, cancel, open it and use Backup saves first, then " +
                                "Import PC saves after setup.",
                        confirm = "Uninstall and continue",
                        result = decision,
                    ),
                )
                // Declining or a failed uninstall throws, so nothing is installed and no size is
                // recorded.
                if (!decision.await()) {
                    throw IllegalStateException(
                        "${recipe.name} is still installed, so RalvaLio's build couldn't be installed",
                    )
                }
                if (!s.installer.uninstall(target)) {
                    throw IllegalStateException("${recipe.name} wasn't uninstalled")
                }
            }
            s.jobs.update(key) { it.copy(progress = null, message = "Confirm the install in Android's dialog…") }
            s.installer.install(apk)
            s.installer.rememberPackage(recipe.id, target)
            // The payload is recorded only after a successful install; embeddedBytes reports this
            // value.
            embedPrefs.edit().putLong(recipe.id, payload).apply()
        } finally {
            apk.delete()
        }
        return "Installed ${recipe.name} with ${game.name} inside; it imports the game the first time it opens" +
            afterPlaced(game)
    }

    /**
     * Same sanitizing as genericRecipe's safeName; names that strip to nothing become "Game" plus
     * the id.
     */
    fun folderName(game: LibraryGame) = game.name.replace(Regex("[^A-Za-z0-9 ._-]"), "").trim().ifEmpty { "Game${game.id}" }

    internal suspend fun doInstall(
        recipe: Recipe,
        key: String,
    ): String {
        val apk = s.installer.resolve(recipe.apk)
        s.jobs.update(key) { it.copy(message = "Downloading ${apk.fileName} ${apk.version}") }
        // Each progress callback only moves the bar, leaving the "Downloading" message in place.
        val file = s.installer.download(apk, onProgress = { s.jobs.update(key) { j -> j.copy(progress = it) } })
        s.jobs.update(key) { it.copy(progress = null, message = "Confirm the install in Android's dialog…") }
        val installed =
            try {
                s.installer.install(file)
            } finally {
                // The download is deleted whether or not the install succeeds.
                file.delete()
            }
        s.installer.rememberPackage(recipe.id, installed)
        return "Installed $installed"
    }

    internal suspend fun doPlace(
        game: LibraryGame,
        recipe: Recipe,
        key: String,
    ): String {
        // The file stays where it is and the port asks for it itself.
        if (recipe.data.mode == "source") return "Nothing to copy: pick ${game.meta["path"]} when the port asks"

        val dir = s.files.dir(game)
        val plan = s.placer.plan(dir, recipe.data)
        // An empty match is an error, while a partial match goes on and lists the missing names in
        // the result.
        if (plan.files.isEmpty()) throw IllegalStateException("No files matched ${recipe.data.include}. Is the download complete?")
        val placed: String

        if (recipe.data.mode == "saf") {
            s.jobs.update(key) { it.copy(progress = null, message = "Choose 'Use this folder' in the picker…") }
            // The recipe's safHint, when present, is parsed and passed as the picker's starting
            // location.
            val tree = pickFolder(recipe.name, recipe.data.safHint?.let { Uri.parse(it) })
                ?: throw IllegalStateException("No folder chosen")
            // runCatching drops any failure to persist the grant; the copy still goes ahead with
            // the grant from the picker.
            runCatching { // keep permission across app restarts so the data only has to be picked once
                ctx.contentResolver.takePersistableUriPermission(
                    tree,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                )
            }
            s.placer.copyToTree(plan, tree, onProgress = { f, m -> s.jobs.update(key) { it.copy(progress = f, message = m) } })
            placed = "Copied ${plan.files.size} files"
        } else {
            // copyToShared returns the folder it filled, and the extra downloads below go into it
            // too.
            val folder =
                s.placer.copyToShared(
                    plan,
                    recipe.data,
                    onProgress = { f, m -> s.jobs.update(key) { it.copy(progress = f, message = m) } },
                )
            // Extra files from the port's release go into the same folder.
            val more = s.installer.resolveExtras(recipe.apk)
            // Extras download one after another, and each one's name replaces the job message.
            more.forEach { a ->
                s.jobs.update(key) { it.copy(progress = null, message = "Downloading ${a.fileName}") }
                s.installer.download(a, folder, onProgress = { s.jobs.update(key) { j -> j.copy(progress = it) } })
            }
            val companions = if (more.isEmpty()) "" else " plus ${more.joinToString { it.fileName }}"
            placed = "Copied ${plan.files.size} files$companions to ${folder.path}"
        }
        // The missing-file warning comes first, then the copy summary, then the note from
        // afterPlaced.
        return warn(plan.missing) + placed + afterPlaced(game)
    }

    // Records the placement and deletes the download when the user asked for that.
    private fun afterPlaced(game: LibraryGame): String {
        s.files.markPlaced(game)
        // Deleting is opt-in. Without the setting, the download stays and an empty suffix is
        // returned.
        if (!s.files.deleteAfterSetup) return ""
        s.files.delete(game)
        return ". Deleted RalvaLio's download to free space"
    }

    /**
     * For example, ["a.pak", "b.pak"] gives "Missing a.pak, b.pak. ", with a trailing space so it
     * can be followed directly by the next sentence.
     */
    private fun warn(missing: List<String>) = if (missing.isEmpty()) "" else "Missing ${missing.joinToString()}. "

    // Runs a job in the app scope, once per key, with WorkService running while it lasts.
    private fun launchJob(
        key: String,
        label: String,
        block: suspend (String) -> String,
    ) {
        // A second call with a running key is ignored with no feedback, which keeps the work to
        // one job per key.
        if (s.jobs.isRunning(key)) return
        // The state is set before launching so isRunning is true at once, closing the window for a
        // duplicate start.
        s.jobs.set(key, JobState(label, cancellable = true))
        dev.ralvalio.WorkService.start(ctx, label)
        val job =
            s.appScope.launch {
                try {
                    // track stores success or failure on the job bar and rethrows; the empty catch
                    // keeps that rethrow from reaching the app scope.
                    track(key, label, block)
                } catch (_: Throwable) {
                } // track() already stored the outcome
                finally {
                    dev.ralvalio.WorkService.stopIfIdle(ctx)
                }
            }
        // Attaching lets cancel() and the job bar's cancel stop this coroutine.
        s.jobs.attach(key, job)
    }

    // Cancels every job that belongs to this game and port.
    fun cancel(
        game: LibraryGame,
        recipe: Recipe,
    ) {
        // Only the setup, download, build and copy keys are cancelled. Home-screen, conversion,
        // cloud and space-freeing jobs keep running.
        listOf(setupKey(recipe), downloadKey(game), apkKey(recipe), dataKey(recipe)).forEach(s.jobs::cancel)
    }

    // Publishes the block's result, or its cancellation or root error, as the job's state.
    internal suspend fun track(
        key: String,
        label: String,
        block: suspend (String) -> String,
    ) {
        // A state is added only when none is running yet, so the cancellable state set by
        // launchJob and convertSwitch is kept.
        if (s.jobs.state.value[key]?.running != true) {
            s.jobs.set(key, JobState(label = label))
        }
        try {
            val out = block(key)
            // On success the job stores full progress (1f) and the block's returned text as its
            // message.
            s.jobs.set(key, JobState(label, 1f, out, false))
        } catch (t: Throwable) {
            // Cancellation is reported with the plain CANCELLED message and no error. Any other
            // failure gets an empty message and the root cause's text as the error.
            val cancelled = t is CancellationException
            s.jobs.set(
                key,
                JobState(
                    label,
                    null,
                    if (cancelled) CANCELLED else "",
                    false,
                    if (cancelled) null else t.rootMessage(),
                ),
            )
            // Rethrown so callers such as extractIso and convertSwitch can also react, for example
            // by completing their deferred with null.
            throw t
        }
    }
}
