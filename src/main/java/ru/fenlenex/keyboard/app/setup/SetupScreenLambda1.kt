package ru.fenlenex.keyboard.app.setup

import android.os.Build
import androidx.compose.runtime.mutableIntStateOf
import dev.garroren.jetpref.material.ui.JetPrefColorPickerStateImpl
import kotlin.jvm.functions.Function0
import org.fennetec.lib.compose.FlorisStepState

/**
 * The second field holds a NotificationPermissionState when classId is 0 and a
 * JetPrefColorPickerStateImpl when it is 1. The cast in the color picker branch relies on this
 * pairing.
 */
class SetupScreenLambda1 private constructor(
  private val classId: Int,
  private val notificationPermissionState: Any,
  private val finalPermissionGranted: Boolean,
  private val notificationPermissionNotSet: Boolean,
) : Function0<Any?> {
  constructor(finalPermissionGranted: Boolean, notificationPermissionNotSet: Boolean, notificationPermissionState: NotificationPermissionState) : this(0,notificationPermissionState,finalPermissionGranted,notificationPermissionNotSet)

  constructor(finalPermissionGranted: Boolean, colorPickerState: JetPrefColorPickerStateImpl, notificationPermissionNotSet: Boolean) : this(1,colorPickerState,finalPermissionGranted,notificationPermissionNotSet)

  override fun invoke(): Any? {
    when (classId) {
      0 -> {
        // Initial step depends on which setup conditions are already met
        val state = if (!finalPermissionGranted) {
  1
} else if (!notificationPermissionNotSet) {
  2
} else if (notificationPermissionState == NotificationPermissionState.NOT_SET &&Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
  3
} else 4
        return FlorisStepState(mutableIntStateOf(state),
mutableIntStateOf(-1))
      }
      else -> {
        val colorPickerState = notificationPermissionState as JetPrefColorPickerStateImpl
        // Reset the options that are switched off
        if (!finalPermissionGranted) {
          // An alpha of 1.0 means fully opaque.
          colorPickerState.alpha = 1.0f
        }
        if (!notificationPermissionNotSet) {
          colorPickerState.isEditorMode = false
        }
        return Unit
      }
    }
  }
}
