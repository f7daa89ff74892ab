/*
 * Produces a one-time report, on the next launch, of why the app last died. install() sets a
 * default uncaught-exception handler that writes a stack dump to a private file. pending() calls
 * collect(), which prefers that file and otherwise asks ActivityManager (API 30 and up) for the
 * newest process exit record. A timestamp in shared preferences stops one exit record from being
 * reported twice, and markExitSeen() advances it when the file already covered that crash. Each
 * new report is copied to a pending file, shown until dismiss(), and to a last file that is kept
 * afterwards.
 */
package dev.ralvalio

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Finds the reason the app died last time.
 *
 * A crash inside the app is written to a file by the installed handler; otherwise
 * the process exit info from Android tells whether the app crashed, stopped
 * responding, or was killed for memory or resource use.
 */
object CrashReports {

    private const val PREFS = "crash_reports"
    private const val KEY_SEEN_EXIT = "seen_exit_timestamp"
    private const val PENDING = "pending-report.txt"
    private const val LAST = "last-report.txt"
    private const val FILE = "last-crash.txt"

    /** Returns the pending report, if any, until it is dismissed. */
    fun pending(context: Context): String? {
        // collect() consumes its sources, so each report is found once; later calls to pending()
        // return the stored copy instead.
        val fresh = collect(context)
        // A new report is kept as pending until dismissed, and also as the last report.
        if (fresh != null) {
            // Write failures are swallowed, and the pending file from an earlier launch, if any,
            // is then returned unchanged.
            runCatching {
                File(context.filesDir, PENDING).writeText(fresh)
                File(context.filesDir, LAST).writeText(fresh)
            }
        }
        return File(context.filesDir, PENDING)
            .takeIf { it.exists() }
            ?.let { runCatching { it.readText() }.getOrNull() }
    }

    fun dismiss(context: Context) {
        // Only the pending copy is removed, so last() keeps returning the same report.
        File(context.filesDir, PENDING).delete()
    }

    /** The most recent report, kept after the pending one is dismissed. */
    fun last(context: Context): String? =
        File(context.filesDir, LAST)
            .takeIf { it.exists() }
            ?.let { runCatching { it.readText() }.getOrNull() }

    private fun collect(context: Context): String? {
        val file = File(context.filesDir, FILE)
        if (file.exists()) {
            val text = runCatching { file.readText() }.getOrNull()
            // The file is deleted even when the read failed, so an unreadable file is not retried
            // on every launch.
            file.delete()
            // The system's exit record for the same crash must not be reported again.
            markExitSeen(context)
            // A blank or unreadable file falls through to the exit-record check. That check then
            // finds the record already marked seen and returns null.
            text?.takeIf { it.isNotBlank() }?.let { return it }
        }

        // getHistoricalProcessExitReasons and ApplicationExitInfo exist only from Android 11 (R,
        // API 30).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null

        val am = context.getSystemService(ActivityManager::class.java) ?: return null
        val exit = runCatching {
            // A pid of 0 asks for any process of this package, and a maxNum of 1 returns only the
            // newest record.
            am.getHistoricalProcessExitReasons(context.packageName, 0, 1)
        }.getOrNull()?.firstOrNull() ?: return null

        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Example: with 1000 stored, a record stamped 1000 or earlier is skipped, while one
        // stamped 1500 is reported and stores 1500. A fresh install starts from 0.
        if (exit.timestamp <= prefs.getLong(KEY_SEEN_EXIT, 0L)) return null
        // The timestamp is stored before the reason filters below, so records they drop are never
        // examined again either.
        prefs.edit().putLong(KEY_SEEN_EXIT, exit.timestamp).apply()

        // A low-memory kill while the app was in the background is not worth showing.
        if (exit.reason == ApplicationExitInfo.REASON_LOW_MEMORY &&
            exit.importance > 125
        ) return null

        val what = when (exit.reason) {
            ApplicationExitInfo.REASON_LOW_MEMORY -> "was closed by Android to free memory"
            ApplicationExitInfo.REASON_CRASH -> "crashed (Java)"
            ApplicationExitInfo.REASON_CRASH_NATIVE -> "crashed in native code"
            ApplicationExitInfo.REASON_ANR -> "stopped responding (ANR)"
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "failed to start"
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE ->
                "was closed by Android for using too many resources"
            // Other exit reasons are not reported.
            else -> return null
        }

        // Only ANRs and native crashes carry a trace worth attaching.
        val detail = if (exit.reason == ApplicationExitInfo.REASON_ANR ||
            exit.reason == ApplicationExitInfo.REASON_CRASH_NATIVE
        ) {
            runCatching {
                // The stream is closed by use and cut to 8000 characters; a missing stream or a
                // read error yields an empty string.
                exit.traceInputStream?.bufferedReader()?.use { it.readText() }?.take(8000)
            }.getOrNull().orEmpty()
        } else {
            ""
        }

        // pss is in kilobytes, so 307200 becomes 300 MB. Integer division drops the remainder, and
        // a value of 0 leaves the line out.
        val memory = if (exit.pss > 0) "Memory (PSS): ${exit.pss / 1024} MB\n" else ""

        // The report is the device header, one summary line, the system description, the optional
        // memory line, then the trace after a blank line.
        return buildString {
            append(header(context))
            append("RalvaLio ").append(what).append(" at ").append(format(exit.timestamp)).append(".\n")
            append("Android says: ").append(exit.description ?: "no details").append('\n')
            append(memory)
            if (detail.isNotBlank()) append('\n').append(detail)
        }
    }

    /**
     * Stores the newest exit timestamp without building a report, so collect() skips the record
     * that the crash file already described.
     */
    private fun markExitSeen(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val am = context.getSystemService(ActivityManager::class.java) ?: return
        val exit = runCatching {
            am.getHistoricalProcessExitReasons(context.packageName, 0, 1)
        }.getOrNull()?.firstOrNull() ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putLong(KEY_SEEN_EXIT, exit.timestamp).apply()
    }

    private fun header(context: Context): String {
        val version = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull()
        return "RalvaLio $version on ${Build.MANUFACTURER} ${Build.MODEL}, " +
            "Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})\n"
    }

    /**
     * True for the NullPointerException JavaSteam throws from its own disconnect
     * event handling: the top frame is `CMClient$1.handleEvent`. Any other NPE is
     * a real app crash and keeps its report.
     */
    internal fun isRepeatedSteamDisconnect(error: Throwable): Boolean =
        error is NullPointerException &&
            error.stackTrace.firstOrNull()?.let {
                // The dollar sign is escaped so the string holds the anonymous class name
                // literally.
                it.className == "in.dragonbra.javasteam.steam.CMClient\$1" &&
                    it.methodName == "handleEvent"
            } == true

    /**
     * Writes the stack of any crash to a file and then lets the previous handler
     * finish the process as usual.
     */
    fun install(context: Context) {
        // The handler keeps only the application context, not whatever context was passed in.
        val app = context.applicationContext
        // The old handler is captured before it is replaced, so crashes still reach it and it can
        // end the process as usual.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            // The SDK mishandling the steam disconnect event is NOT our crash: don't save a report for it.
            if (isRepeatedSteamDisconnect(error)) {
                Log.w("CrashReports", "ignored JavaSteam's repeated disconnect event", error)
                // This path returns without writing a file and without calling the previous
                // handler.
                return@setDefaultUncaughtExceptionHandler
            }
            // The file is written synchronously before delegating, because the previous handler
            // may end the process. Write errors are ignored so that delegation still happens.
            runCatching {
                File(app.filesDir, FILE).writeText(
                    header(app) +
                        "Crash on thread \"${thread.name}\" at ${now()}\n\n" +
                        error.stackTraceToString().take(12_000),
                )
            }
            previous?.uncaughtException(thread, error)
        }
    }

    private fun now(): String =
        format(System.currentTimeMillis())

    /**
     * Locale.ROOT keeps the digits and layout the same on every device; the device's default time
     * zone applies.
     */
    private fun format(ms: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date(ms))
}
