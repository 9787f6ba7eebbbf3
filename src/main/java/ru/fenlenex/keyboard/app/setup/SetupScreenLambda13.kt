/*
 * Starts an activity result launcher with one of three inputs chosen by classId. The launcher's
 * type argument is Any?, so the caller must pair each id with a launcher whose contract accepts
 * that input.
 */
package ru.fenlenex.keyboard.app.setup

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlin.Unit

class SetupScreenLambda13(private val activityLauncher:
    ManagedActivityResultLauncher<Any?, *>, private val classId: Int) : Function0<Unit> {

  override fun invoke() {
    when (classId) {
      0 -> {
        activityLauncher.launch(POST_NOTIFICATIONS)
      }
      1 -> {
        activityLauncher.launch("*/*")
      }
      else -> {
        activityLauncher.launch(Intent(Settings.ACTION_HARD_KEYBOARD_SETTINGS))
      }
    }
  }
}
