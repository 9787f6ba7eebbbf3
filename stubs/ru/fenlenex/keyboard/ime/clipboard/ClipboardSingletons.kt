// Stand-ins for the clipboard panel's composable singletons as the shrunk build names them:
// `ComposableSingletons$ClipboardInputLayoutKt` (PoluslovoPrivacyActivityKt…Lambda11 id 11) and
// `ComposableSingletons.ClipboardInputLayoutKt` (TimePickerSyntheticLambda11 id 2). The panel comes
// with the Clipboard issue, which hands these on to its own; until then they are its buttons'
// plain contents.
@file:JvmName("ClipboardSingletons")

package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

typealias `ComposableSingletons$ClipboardInputLayoutKt` = ClipboardInputLayoutSingletons

object ClipboardInputLayoutSingletons {
    // The OCR row's buttons: insert the text that was read, and reply to it.
    val `lambda$535561396`: @Composable () -> Unit = { Text("Вставить") }
    val `_lambda$_333817429`: @Composable () -> Unit = { Text("Ответить") }

    // The header's buttons: back to the letters, and a screenshot to read.
    val lambda1910995841: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад") }
    val lambda304875414: @Composable () -> Unit = { Icon(Icons.Filled.Image, "Текст со снимка") }
}

object ComposableSingletons {
    val ClipboardInputLayoutKt = ClipboardInputLayoutSingletons
}
