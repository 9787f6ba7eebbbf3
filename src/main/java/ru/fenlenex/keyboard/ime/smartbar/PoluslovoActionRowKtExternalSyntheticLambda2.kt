package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.runtime.MutableState

/**
 * The AI row's actions that PoluslovoPrivacyActivityKt…Lambda11 builds: 16 its Tune button, 19 and
 * 20 the buttons under a screenshot's text. They come with the Smartbar issue; until then they do
 * nothing.
 */
class PoluslovoActionRowKtExternalSyntheticLambda2(private val state: MutableState<*>, private val id: Int) : () -> Unit {
    override fun invoke() = Unit
}
