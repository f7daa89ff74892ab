/*
 * Moves Hades saves in and out of the Hades runner through its SaveProvider (authority
 * dev.ralvalio.hades.saves, methods export/import/first). Files travel as ParcelFileDescriptors:
 * a slot name carries an incoming save, "out:"+slot receives a copy. Copies and backups go to
 * Internal storage/RalvaLio Saves. Saves are handed only to a runner signed with RalvaLio's key.
 */
package dev.ralvalio.ports

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import dev.ralvalio.steam.SteamCloudSaves
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HadesSaves(private val ctx: Context, private val cert: ByteArray?) {

    /** Copies every current slot to a new folder in RalvaLio Saves. */
    suspend fun export(): String = call("export", emptyMap())

    /** Imports one picked ProfileN.sav into its slot. */
    suspend fun restore(uri: Uri): String = withContext(Dispatchers.IO) {
        val name = ctx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment.orEmpty()
        require(name.matches(SLOT)) { "Pick a Hades save named Profile1.sav to Profile4.sav" }
        val copy = File(ctx.cacheDir, "hades-restore/$name")
        copy.parentFile?.mkdirs()
        try {
            (ctx.contentResolver.openInputStream(uri) ?: error("Couldn't open $name"))
                .use { input -> copy.outputStream().use { input.copyTo(it) } }
            call("import", mapOf(name to copy))
        } finally {
            copy.delete()
        }
    }

    /**
     * Downloads Hades' Steam Cloud saves and imports them. With [statusOnly] (set-up) they are
     * imported only into a runner with no saves yet; [cb] gets each step's status.
     */
    suspend fun fromSteam(cloudSaves: SteamCloudSaves, statusOnly: Boolean, cb: (String) -> Unit): String {
        cb("Checking Steam Cloud saves")
        val files = cloudSaves.list(APP_ID).filter { it.name.matches(SLOT) }
        if (files.isEmpty()) return "No Hades saves in Steam Cloud"
        val dir = File(ctx.cacheDir, "hades-cloud").apply { deleteRecursively(); mkdirs() }
        try {
            files.forEachIndexed { i, f ->
                cb("Downloading Steam Cloud save ${i + 1} of ${files.size}")
                cloudSaves.download(APP_ID, f, File(dir, f.name))
            }
            cb("Importing saves into Hades")
            return call(if (statusOnly) "first" else "import", files.associate { it.name to File(dir, it.name) })
        } finally {
            dir.deleteRecursively()
        }
    }

    private fun savesRoot() = File(Environment.getExternalStorageDirectory(), "RalvaLio Saves")

    /** One provider call: [inputs] as slot descriptors, a fresh backup folder behind the "out:" ones. */
    private suspend fun call(method: String, inputs: Map<String, File>): String = withContext(Dispatchers.IO) {
        check(cert != null && ctx.packageManager.hasSigningCertificate(HadesSetup.PACKAGE, cert, PackageManager.CERT_INPUT_RAW_X509)) {
            "Set up Hades from RalvaLio first"
        }
        val stamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
        val out = File(savesRoot(), "Hades $stamp").apply { mkdirs() }
        val extras = Bundle()
        inputs.forEach { (slot, file) -> extras.putParcelable(slot, ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) }
        (1..4).forEach {
            extras.putParcelable("out:Profile$it.sav", ParcelFileDescriptor.open(File(out, "Profile$it.sav"),
                ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE or ParcelFileDescriptor.MODE_WRITE_ONLY))
        }
        try {
            val result = ctx.contentResolver.call(AUTHORITY, method, null, extras) ?: error("Hades didn't answer")
            result.getString("error")?.let { error(it) }
            result.getString("message") ?: "Done"
        } finally {
            // Slots the runner didn't write leave empty files; an unused backup folder goes too.
            extras.keySet().forEach { runCatching { (extras.get(it) as ParcelFileDescriptor).close() } }
            out.listFiles()?.filter { it.length() == 0L }?.forEach { it.delete() }
            out.delete()
        }
    }

    companion object {
        const val AUTHORITY = "dev.ralvalio.hades.saves"
        private const val APP_ID = 1145360
        private val SLOT = Regex("Profile[1-4]\\.sav")
    }
}
