/*
 * Starts a foreground service that keeps the process alive while work runs. start passes a label,
 * and each onStartCommand posts an ongoing, low-importance notification titled with it, or with
 * the app name when none came. stopIfIdle stops the service only once Jobs reports nothing
 * running.
 */
package dev.ralvalio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

/** Keeps the process in the foreground while any job in [Jobs] runs, with the job's label as its notification. */
class WorkService : Service() {
    companion object {
        private const val CHANNEL = "work"
        private const val EXTRA_LABEL = "label"

        fun start(ctx: Context, label: String) {
            // Android then expects startForeground soon, which onStartCommand does on every start.
            ctx.startForegroundService(Intent(ctx, WorkService::class.java).putExtra(EXTRA_LABEL, label))
        }

        /** Stops the service once no job is running. */
        fun stopIfIdle(ctx: Context) {
            if (!RalvaLioApp.services.jobs.anyRunning()) ctx.stopService(Intent(ctx, WorkService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists changes nothing, so repeating it is harmless.
        nm.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        val notification = Notification.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(intent?.getStringExtra(EXTRA_LABEL) ?: getString(R.string.app_name))
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Because the id is always 1, a later start replaces the notification's title with its
            // own label.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(1, notification)
        }
        // If the process dies, the service stays stopped until start is called again.
        return START_NOT_STICKY
    }
}
