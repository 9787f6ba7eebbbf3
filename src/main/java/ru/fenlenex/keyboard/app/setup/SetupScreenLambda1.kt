/*
 * Builds two kinds of no-argument lambdas from one class: classId 0 works out the first setup step
 * from the keyboard's enable, select and notification permission state, and classId 1 clamps a
 * color picker's options. Each public constructor fixes the id and packs its values into the
 * shared fields.
 */
package ru.fenlenex.keyboard.app.setup

import android.os.Build
import androidx.compose.runtime.mutableIntStateOf
import dev.garroren.jetpref.material.ui.JetPrefColorPickerStateImpl
import kotlin.jvm.functions.Function0
import org.fennetec.lib.compose.FlorisStepState

/**
 * The three fields carry different meanings per id: the first holds the permission state or the
 * picker, and the two flags hold enabled/selected or alpha/editor permission.
 */
class SetupScreenLambda1 private constructor(
    private val classId: Int,
    private val permissionStateOrPicker: Any,
    private val imeEnabledOrAlphaAllowed: Boolean,
    private val imeSelectedOrEditorAllowed: Boolean,
) : Function0<Any?> {
    /**
     * The argument order differs from the field order: permissionState goes first in the fields.
     */
    constructor(imeEnabled: Boolean, imeSelected: Boolean, permissionState: NotificationPermissionState) : this(0,permissionState,imeEnabled,imeSelected)

    constructor(alphaAllowed: Boolean, colorPickerState: JetPrefColorPickerStateImpl, editorAllowed: Boolean) : this(1,colorPickerState,alphaAllowed,editorAllowed)

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // Initial step depends on which setup conditions are already met
                val firstStep = if (!imeEnabledOrAlphaAllowed) {
                    1
                } else if (!imeSelectedOrEditorAllowed) {
                    2
                } else if (permissionStateOrPicker == NotificationPermissionState.NOT_SET && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    3
                } else 4
                // Both values are fresh mutable int states, so the step holder can change them
                // later; the second one starts at -1.
                return FlorisStepState(mutableIntStateOf(firstStep),
                    mutableIntStateOf(-1))
            }
            else -> {
                val colorPickerState = permissionStateOrPicker as JetPrefColorPickerStateImpl
                // Reset the options that are switched off
                if (!imeEnabledOrAlphaAllowed) {
                    // An alpha of 1.0f makes the picked color fully opaque when alpha editing is
                    // not allowed.
                    colorPickerState.alpha = 1.0f
                }
                if (!imeSelectedOrEditorAllowed) {
                    colorPickerState.isEditorMode = false
                }
                return Unit
            }
        }
    }
}
