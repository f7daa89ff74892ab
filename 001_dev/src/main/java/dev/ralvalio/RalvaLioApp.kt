package dev.ralvalio

import android.app.Application
import dev.ralvalio.steam.LzmaWindows

/** The application: installs the crash handler first, then builds the one [Services] the app shares. */
open class RalvaLioApp : Application() {
    companion object {
        lateinit var services: Services
    }

    override fun onCreate() {
        super.onCreate()
        CrashReports.install(this)
        LzmaWindows.install()
        services = Services(this)
    }
}
