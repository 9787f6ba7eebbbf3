package org.fennetec.lib.snygg.ui

import androidx.compose.runtime.mutableStateOf

/**
 * The first values of the Poluslovo pages' saved fields (rememberSaveable in PoluslovoLambda);
 * [id] picks the field.
 */
class SnyggUiKtLambda(private val id: Int) : () -> Any {
    override fun invoke(): Any = when (id) {
        // The presets page: the name and the instruction being written, and the index of the
        // preset being edited (-1 while a new one is written).
        9 -> mutableStateOf(-1)
        // 7 and 8, and the preview page's text (10).
        else -> mutableStateOf("")
    }
}
