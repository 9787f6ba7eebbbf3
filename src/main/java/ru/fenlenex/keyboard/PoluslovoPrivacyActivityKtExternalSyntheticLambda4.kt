/*
 * Composable lambda holding one Boolean. The (tag, value) constructor gives classId 0, which calls
 * ImePerformance.PoluslovoDataSettings with value and a fixed flag. The single-argument
 * constructor gives classId 1, which draws a RadioButton.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalComposeApi::class)

package ru.fenlenex.keyboard

import androidx.compose.material3.RadioButtonKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.UpdaterStandIn as Updater

// classId 0 shows the data settings, classId 1 draws a radio button.
public class PoluslovoPrivacyActivityKtExternalSyntheticLambda4 : Function2<Any?, Any?, Unit> {
    val classId: Int
    val value: Boolean

    /**
     * tag is ignored; only the choice of constructor decides classId.
     */
    constructor(tag: Int, value: Boolean) {
        this.classId = 0
        this.value = value
    }

    constructor(value: Boolean) {
        this.classId = 1
        this.value = value
    }

    override fun invoke(composer: Any?, changed: Any?) {
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = Updater.updateChangedFlags(7)
                ImePerformance.PoluslovoDataSettings(value, impl, updateChangedFlags)
            }
            else -> {
                val impl = composer as ComposerImpl
                val flags = changed as Int
                // The button is drawn unless changed & 3 equals 2. Flags 2 may skip, while flags 0
                // or 3 draw.
                if (impl.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // onClick is null, so the button only shows value and handles no clicks
                    // itself.
                    RadioButtonKt.RadioButton(value, null, false, null, impl, 48, 60)
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
    }
}
