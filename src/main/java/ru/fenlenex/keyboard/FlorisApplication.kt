package ru.fenlenex.keyboard

import android.app.Application
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

class FlorisApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Every part of the app reads its preferences through this store, so it gets its
        // SharedPreferences before anything else runs.
        FlorisPreferenceStore.init(this)
        PoluslovoActivityTracker.reportDaily(this)
    }
}
