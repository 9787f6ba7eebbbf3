package ru.fenlenex.keyboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import org.fennetec.lib.compose.composeLowered

/**
 * The content that PoluslovoPrivacyActivityKt…Lambda11 id 1 lays out left to right: the text that
 * [state] holds (a link or a code reads the same in any language). [id] and [flags] are the shrunk
 * build's.
 */
class PoluslovoAccountActivityExternalSyntheticLambda8(
    private val state: MutableState<*>,
    private val id: Int,
    private val flags: Byte,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composeLowered(composer) { Text(state.value?.toString().orEmpty()) }
}
