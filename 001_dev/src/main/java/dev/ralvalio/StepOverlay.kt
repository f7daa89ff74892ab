package dev.ralvalio

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

/**
 * Shows a port's in-port steps over the launched game, in a window that a tap closes. It shows only
 * when the user left it on (Settings) and Android lets the app draw over other apps.
 */
object StepOverlay {
    private const val PREFS = "step_overlay"
    private const val KEY_ENABLED = "enabled"

    fun enabled(ctx: Context): Boolean =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true)

    fun setEnabled(ctx: Context, on: Boolean) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, on).apply()
    }

    fun canShow(ctx: Context): Boolean = Settings.canDrawOverlays(ctx)

    /** Numbers the steps: "1. Open the port", "2. ...". */
    fun overlaySteps(steps: List<String>): List<String> = steps.mapIndexed { i, step -> "${i + 1}. $step" }

    /** Returns whether the overlay was shown. */
    fun show(ctx: Context, title: String, steps: List<String>): Boolean {
        if (steps.isEmpty() || !enabled(ctx) || !canShow(ctx)) return false
        // A window is added on the main thread, whichever thread launched the port.
        Handler(Looper.getMainLooper()).post { add(ctx, title, steps) }
        return true
    }

    private fun add(ctx: Context, title: String, steps: List<String>) {
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val view = TextView(ctx).apply {
            text = (listOf(title) + steps).joinToString("\n")
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(220, 20, 20, 20))
            setPadding(32, 24, 32, 24)
        }
        view.setOnClickListener { wm.removeView(view) }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP or Gravity.END }
        wm.addView(view, params)
    }
}
