/*
 * Runs one of two composable screens with the two stored strings and the given composer: classId 0
 * calls ImePerformance.PrivacyQuestion and any other classId calls
 * ExtensionEditScreenKt.ExtensionEditScreen. The changed argument is never read, and each branch
 * passes its own fixed flag value through Updater.updateChangedFlags instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalComposeApi::class)

package ru.fenlenex.keyboard

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.UpdaterStandIn as Updater
import ru.fenlenex.keyboard.app.ext.ExtensionEditScreenKt

// classId selects which of the two composable calls this instance runs; tag is not used.
public class PoluslovoPrivacyActivityKtExternalSyntheticLambda1(
    tag: Int,
    val classId: Int,
    val firstText: String,
    val secondText: String,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(composer: Any?, changed: Any?) {
        // The composer must be a ComposerImpl, or this cast throws ClassCastException.
        val impl = composer as ComposerImpl
        when (classId) {
            0 -> {
                val updateChangedFlags = Updater.updateChangedFlags(55)
                ImePerformance.PrivacyQuestion(firstText, secondText, impl, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = Updater.updateChangedFlags(1)
                ExtensionEditScreenKt.ExtensionEditScreen(firstText, secondText, impl, updateChangedFlags)
            }
        }
    }
}
