/*
 * Runs one Steam app download through DepotDownloader and turns its callbacks into progress for a
 * waiting screen. download takes the depot priority and hands it to transfer, which waits for
 * Steam, prepares the install directory and then loops over attempts, each with a fresh downloader
 * and listener. The listener callbacks write per-depot fractions and byte counts into maps and
 * atomics that live for the whole download, and transferReport turns them into a throttled
 * fraction and detail line. After each attempt, depotRetrySeconds and the timeout check decide
 * whether to try again. The final error, if any, is rethrown once the loop ends.
 */
package dev.ralvalio.steam

import android.os.SystemClock
import android.util.Log
import dev.ralvalio.ports.DataPlacer
import `in`.dragonbra.javasteam.depotdownloader.DepotDownloader
import `in`.dragonbra.javasteam.depotdownloader.IDownloadListener
import `in`.dragonbra.javasteam.depotdownloader.data.AppItem
import `in`.dragonbra.javasteam.depotdownloader.data.DownloadItem
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.future.await

/**
 * DepotDownloader runs for Steam downloads: waits until Steam is ready,
 * downloads with progress, a stall watchdog (120 s) and retries of the
 * depot list.
 */
class SteamDownloads internal constructor(private val steam: SteamManager) {

    /**
     * Downloads [appId] into [dir] with DepotDownloader on [Dispatchers.IO].
     *
     * [onProgress] is fired with fraction ∈ [0, 1] and a detail line shown on
     * the waiting screen. [onReady] fires as soon as Steam is ready to deliver
     * and the download is committed.
     *
     * The depot priority taken here is closed when the download ends, however
     * it ends.
     */
    suspend fun download(
        appId: Int,
        dir: File,
        os: String,
        branch: String,
        osArch: String = "64",
        depots: List<Int> = emptyList(),
        files: List<String> = emptyList(),
        previousRunCompleted: Boolean = false,
        onReady: () -> Unit,
        onProgress: (fraction: Float, detail: String) -> Unit,
    ) = withContext(Dispatchers.IO) {
        // The finally block below closes this priority on every exit from transfer: a normal
        // return, a thrown error or a cancellation.
        val priority = steam.depotPriority.start(this)
        try {
            transfer(
                appId,
                dir,
                os,
                branch,
                osArch,
                depots,
                files,
                previousRunCompleted,
                onReady,
                priority,
                onProgress,
            )
        } finally {
            priority.close()
        }
    }

    /**
     * The download itself. [priority] is closed as soon as the first chunk
     * has been transferred.
     */
    private suspend fun transfer(
        appId: Int,
        dir: File,
        os: String,
        branch: String,
        osArch: String,
        depots: List<Int>,
        files: List<String>,
        previousRunCompleted: Boolean,
        onReady: () -> Unit,
        priority: AutoCloseable,
        onProgress: (fraction: Float, detail: String) -> Unit,
    ) {
        // Wait until Steam is ready to deliver; stall messages go to the
        // waiting screen.
        val licenses = steam.awaitDownloadReady { stallMessage ->
            onProgress(0f, stallMessage)
        }

        // Both calls run once, after the first readiness wait; later attempts wait again but never
        // fire onReady a second time.
        onProgress(0f, "Checking Steam game files\u2026")
        onReady()

        // The directory is created before the old state folder is removed, so the install path
        // exists for DepotDownloader either way.
        dir.mkdirs()
        // `.DepotDownloader` holds DepotDownloader's state from earlier runs;
        // without a completed previous run it is wiped.
        if (!previousRunCompleted) File(dir, ".DepotDownloader").deleteRecursively()

        // Keyed by depot id and created before the attempt loop, so fractions and bytes from an
        // earlier attempt stay in the totals on later attempts.
        val depotFraction = ConcurrentHashMap<Int, Float>()
        // Transferred bytes per depot, summed up for the size display.
        val depotBytes = ConcurrentHashMap<Int, Long>()
        // Duplicate ids count once in the denominator; with no depots given this is 0, and
        // transferFraction then divides by the number of depots actually reported.
        val expectedDepots = depots.distinct().size
        // Watchdog clock: transferReport moves it forward on every listener callback, and the
        // polling loop compares it with now.
        val lastProgress = AtomicLong(SystemClock.elapsedRealtime())
        // Starting at 0 lets the first unforced report pass the 250 ms throttle.
        val lastUiUpdate = AtomicLong(0L)
        // Time of the first transferred chunk, for the speed readout.
        val firstByteAtMs = AtomicLong(0L)
        // Cleared so a stall report only shows an error of this run.
        steam.lastDownloadError = null

        // Built once and reused by every attempt; only the downloader and listener are recreated.
        val item = AppItem(
            id = appId,
            installToGameNameDirectory = false,
            installDirectory = dir.absolutePath,
            branch = branch,
            branchPassword = null,
            downloadAllPlatforms = false,
            os = os,
            downloadAllArchs = false,
            osArch = osArch,
            downloadAllLanguages = false,
            language = "english",
            lowViolence = false,
            depotIds = depots,
        )

        // Up to DEPOT_LIST_ATTEMPTS attempts, each with a fresh DepotDownloader.
        var errorSeen: Throwable? = null
        // Each pass ends in one of three ways: continue after a depot-list wait, continue after a
        // Steam timeout, or break; a stall exception leaves the whole loop.
        for (attempt in 1..DEPOT_LIST_ATTEMPTS) {
            // The first attempt reuses the licenses from the wait above, so Steam is not asked
            // twice in a row.
            val attemptLicenses = if (attempt > 1) {
                // Each retry waits for Steam to be ready again.
                steam.awaitDownloadReady { stallMessage ->
                    onProgress(0f, stallMessage)
                }
            } else {
                licenses
            }
            var lastError: Throwable? = null
            // Completed either by the listener's onDownloadFailed or by the downloader's
            // completion future; a second complete call on a CompletableDeferred has no effect.
            val done = CompletableDeferred<Unit>()
            val listener = transferListener(
                lastProgress, lastUiUpdate, depotFraction, expectedDepots,
                depotBytes, firstByteAtMs, onProgress, priority,
                lastError = { lastError = it },
                complete = { done.complete(Unit) },
            )

            // Arm the stall watchdog per attempt, or a retry after a long idle
            // connection gap times out immediately against the old timestamp.
            lastProgress.set(SystemClock.elapsedRealtime())
            // use closes the downloader at the end of every attempt, including when the stall
            // exception is thrown inside.
            DepotDownloader(steam.client, attemptLicenses, true, false, 8, 2, 2, true).use { downloader ->
                if (files.isNotEmpty()) onlyFiles(downloader, files)
                downloader.addListener(listener)
                downloader.add(item)
                downloader.finishAdding()
                val completion = downloader.completion
                completion.whenComplete { _, _ -> done.complete(Unit) }
                // Wait while polling, so the stall watchdog can fire while
                // nothing wakes us.
                while (withTimeoutOrNull(2000L) { done.await() } == null) {
                    // Example: last progress at 10 000 ms and now at 131 000 ms gives 121 s with
                    // no progress, which is over 120 s, so the attempt fails and is not retried.
                    if (SystemClock.elapsedRealtime() - lastProgress.get() > STALL_MS) {
                        val detail = steam.lastDownloadError?.let { ": $it" } ?: ""
                        throw IllegalStateException(
                            "Download stalled (no progress for ${STALL_MS / 1000} s)$detail"
                        )
                    }
                }
                // When onDownloadFailed has already recorded an error, the completion future is
                // not awaited; its error would only replace the one recorded.
                if (lastError == null) try {
                    completion.await()
                } catch (e: CancellationException) {
                    // A timed-out Steam request is retryable; any other
                    // cancellation propagates.
                    if (e.isSteamTimeout()) lastError = e
                    else throw e
                } catch (e: Exception) {
                    lastError = e
                }
                // Removing the listener before the downloader closes keeps callbacks from this
                // attempt out of the next attempt's reports.
                downloader.removeListener(listener)
            }
            // Overwritten on every attempt, so a later successful attempt clears an earlier error.
            errorSeen = lastError

            // Steam may not list the depots yet: as long as no bytes have
            // arrived, wait a growing number of seconds and ask again, counted
            // down live on the waiting screen.
            val depotListRetrySeconds = depotRetrySeconds(
                attempt = attempt,
                message = errorSeen?.message,
                started = depotBytes.isNotEmpty(),
            )
            // Example: attempt 3 fails with "Couldn't find any depots" before any bytes arrive, so
            // the screen counts down from 6 to 1 and attempt 4 starts.
            if (depotListRetrySeconds != null) {
                Log.w(TAG, "no depot list on attempt $attempt, asking Steam again", errorSeen)
                for (seconds in depotListRetrySeconds downTo 1) {
                    onProgress(0f, "Waiting for Steam · Retry in ${seconds}s")
                    delay(1_000)
                }
                // Starting the next depot request IS the attempt; show that
                // before it can return Steam's verdict.
                onProgress(0f, "Checking Steam files · Attempt ${attempt + 1} of $DEPOT_LIST_ATTEMPTS")
                lastProgress.set(SystemClock.elapsedRealtime())
                continue
            }

            // A timed-out Steam request gets a few more attempts.
            if (attempt < TIMEOUT_ATTEMPTS && errorSeen != null && errorSeen.isSteamTimeout()) {
                Log.w(TAG, "Steam request timed out on attempt $attempt, trying again", errorSeen)
                onProgress(0f, "Steam didn't answer in time, trying again\u2026")
                // Each retry gives Steam a little longer to recover.
                delay(attempt * 3_000L)
                continue
            }
            break
        }

        // No depot matched: say which platform and branch were asked for.
        if (errorSeen != null && errorSeen.message?.startsWith("Couldn't find any depots") == true) {
            throw IllegalStateException(
                "Steam lists no $osArch-bit $os depot of app $appId for this account (branch $branch)",
                errorSeen,
            )
        }

        // Any other failure is final.
        errorSeen?.let { throw it }
        // The only place 1f is reported, since transferFraction caps at 0.99.
        onProgress(1f, "Download complete")
    }

    /**
     * Reports progress from the listener callbacks. Every call re-arms the
     * stall watchdog via [lastProgress]; UI updates are throttled to one per
     * 250 ms unless [force] is set.
     */
    private fun transferReport(
        lastProgress: AtomicLong,
        lastUiUpdate: AtomicLong,
        depotFraction: ConcurrentHashMap<Int, Float>,
        expectedDepots: Int,
        depotBytes: ConcurrentHashMap<Int, Long>,
        firstByteAtMs: AtomicLong,
        onProgress: (Float, String) -> Unit,
        force: Boolean = false,
        stallMessage: String? = null,
    ) {
        val now = SystemClock.elapsedRealtime()
        lastProgress.set(now)
        val lastUi = lastUiUpdate.get()
        if (!force) {
            // compareAndSet lets only one of several concurrent callbacks claim a slot. Example:
            // last update at 1000 ms, so a call at 1200 ms returns, while one at 1300 ms updates
            // the screen.
            if (now - lastUi < 250 || !lastUiUpdate.compareAndSet(lastUi, now)) return
        } else {
            // Forced updates reset the throttle clock.
            lastUiUpdate.set(now)
        }
        // Progress keeps the earlier depot fractions and sizes across attempts, because the maps
        // are never cleared.
        val aggregate = transferFraction(depotFraction.values, expectedDepots)
        // Session bytes in MiB.
        val sizeMiB = depotBytes.values.sum() / 1_048_576.0
        // When firstByteAtMs is still 0 this value is meaningless, but the when below checks for
        // that before it is used.
        val elapsedS = (now - firstByteAtMs.get()) / 1000.0
        val detail = when {
            // Until bytes arrive, the status message says what is waiting.
            sizeMiB <= 0.0 -> stallMessage ?: "Preparing download\u2026"
            // No speed before the first chunk or within its first second.
            firstByteAtMs.get() == 0L || elapsedS < 1.0 ->
                String.format("%.0f MiB downloaded", sizeMiB)
            else -> String.format("%.0f MiB \u00b7 %.1f MiB/s", sizeMiB, sizeMiB / elapsedS)
        }
        onProgress(aggregate.coerceIn(0f, 1f), detail)
    }

    /** Percent values (0-100) are scaled to a fraction. */
    private fun transferAsFraction(percent: Float): Float =
        percent / 100f

    /**
     * Builds a listener bound to one attempt's state. Every callback ends in transferReport, so
     * any callback also re-arms the stall watchdog.
     */
    private fun transferListener(
        lastProgress: AtomicLong,
        lastUiUpdate: AtomicLong,
        depotFraction: ConcurrentHashMap<Int, Float>,
        expectedDepots: Int,
        depotBytes: ConcurrentHashMap<Int, Long>,
        firstByteAtMs: AtomicLong,
        onProgress: (Float, String) -> Unit,
        priority: AutoCloseable,
        lastError: (Throwable) -> Unit,
        complete: () -> Unit,
    ) = object : IDownloadListener {
        // Status lines are logged and shown only until the first bytes arrive.
        override fun onStatusUpdate(message: String) {
            Log.i(TAG, message)
            // Not forced, so status lines share the 250 ms throttle with chunk progress.
            transferReport(
                lastProgress,
                lastUiUpdate,
                depotFraction,
                expectedDepots,
                depotBytes,
                firstByteAtMs,
                onProgress,
                stallMessage = message,
            )
        }

        override fun onChunkCompleted(
            depotId: Int,
            depotPercentComplete: Float,
            compressedBytes: Long,
            uncompressedBytes: Long,
        ) {
            // The first transferred chunk gives the depot priority back.
            if (firstByteAtMs.compareAndSet(0L, SystemClock.elapsedRealtime())) {
                // compareAndSet on firstByteAtMs makes only the first chunk close the priority
                // here; download's finally block closes it again when the download ends.
                priority.close()
            }
            depotFraction[depotId] = transferAsFraction(depotPercentComplete)
            // Stored, not added, so each chunk callback replaces the depot's byte count.
            depotBytes[depotId] = compressedBytes
            transferReport(
                lastProgress,
                lastUiUpdate,
                depotFraction,
                expectedDepots,
                depotBytes,
                firstByteAtMs,
                onProgress,
            )
        }

        override fun onFileCompleted(
            depotId: Int,
            fileName: String,
            depotPercentComplete: Float,
        ) {
            // File completion updates only the fraction; byte counts come from chunk and depot
            // callbacks.
            depotFraction[depotId] = transferAsFraction(depotPercentComplete)
            transferReport(
                lastProgress,
                lastUiUpdate,
                depotFraction,
                expectedDepots,
                depotBytes,
                firstByteAtMs,
                onProgress,
            )
        }

        override fun onDepotCompleted(
            depotId: Int,
            compressedBytes: Long,
            uncompressedBytes: Long,
        ) {
            // Forced so a depot's final 100% is never dropped by the throttle.
            depotFraction[depotId] = 1f
            depotBytes[depotId] = compressedBytes
            transferReport(
                lastProgress,
                lastUiUpdate,
                depotFraction,
                expectedDepots,
                depotBytes,
                firstByteAtMs,
                onProgress,
                force = true,
            )
        }

        // Completing done here ends the polling loop at once, and the recorded error makes the
        // loop skip awaiting the completion future.
        override fun onDownloadFailed(item: DownloadItem, error: Throwable) {
            Log.e(TAG, "download failed", error)
            lastError(error)
            complete()
        }
    }

    /**
     * Restricts [dd] to files matching [globs] by setting its private config
     * fields via reflection.
     */
    private fun onlyFiles(dd: DepotDownloader, globs: List<String>) {
        // Java reflection throws NoSuchFieldException if DepotDownloader has no field with one of
        // these names.
        val configField = DepotDownloader::class.java.getDeclaredField("config")
        configField.isAccessible = true
        val config = configField.get(dd)
        val configClass = config.javaClass
        // Turning on the file list makes the downloader use the regex list set below.
        configClass.getDeclaredField("usingFileList").apply {
            isAccessible = true
        }.setBoolean(config, true)
        // Each glob is converted separately, so one pattern is stored per glob, in the given
        // order.
        val patterns = globs.map { DataPlacer.globToRegex(it) }
        configClass.getDeclaredField("filesToDownloadRegex").apply {
            isAccessible = true
        }.set(config, patterns)
        Log.i(TAG, "downloading only files matching ${globs.joinToString()}")
    }

    companion object {
        private const val TAG = "SteamDownloads"
        private const val STALL_MS = 120_000L // no progress at all for 2 min = stalled
        /**
         * Caps timeout retries at three attempts in total, within the larger depot-list budget.
         */
        private const val TIMEOUT_ATTEMPTS = 3
        /**
         * Also caps each depot-list wait in seconds.
         */
        private const val DEPOT_LIST_ATTEMPTS = 10

        /** Capped at 0.99; 100% stays reserved for "Download complete". */
        internal fun transferFraction(values: Collection<Float>, expected: Int): Float {
            // Example: values 1.0 and 0.5 with 3 expected depots give 1.5 / 3 = 0.5. With nothing
            // expected or reported, dividing by 1 gives 0. More reported depots than expected
            // raises the divisor.
            return (values.sum() / maxOf(expected, values.size, 1))
                .coerceIn(0f, 0.99f)
        }

        /**
         * && binds tighter than ||, so the last two lines reject any message of neither known
         * form. Example: attempt 9 gives minOf(18, 10) = 10 s; attempt 10 falls outside 1 until 10
         * and returns null.
         */
        internal fun depotRetrySeconds(attempt: Int, message: String?, started: Boolean): Int? =
            if (
                attempt !in 1 until DEPOT_LIST_ATTEMPTS ||
                started ||
                message == null ||
                !message.startsWith("Couldn't find any depots") &&
                !(message.startsWith("Depot ") && " not listed for app " in message)
            ) null
            else minOf(attempt * 2, DEPOT_LIST_ATTEMPTS)
    }
}
