package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import androidx.compose.material.icons.outlined.ContentPaste
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.fennetec.lib.snygg.ui.SnyggIcon
import org.fennetec.lib.snygg.ui.SnyggText

/**
 * The clipboard panel's fixed pieces of content, built once. Their JVM name is the shrunk build's
 * `ComposableSingletons$ClipboardInputLayoutKt`, which the lowered callers spell both as a nested
 * object and, through the typealias below, by that name.
 */
object ComposableSingletons {
    object ClipboardInputLayoutKt {
        /** The header's button back to the keys. */
        val lambda1910995841: @Composable () -> Unit = {
            SnyggIcon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад к клавиатуре")
        }

        /** The header's button that picks an image from the gallery to read its text. */
        val lambda304875414: @Composable () -> Unit = {
            SnyggIcon(imageVector = Icons.Outlined.AddPhotoAlternate, contentDescription = "Снимок из галереи")
        }

        /** Instead of the clips while the device is locked: whoever holds it must not read them. */
        val `lambda$2134880073`: @Composable ColumnScope.() -> Unit = {
            SnyggIcon(modifier = Modifier.padding(top = 16.dp), imageVector = Icons.Outlined.Lock)
            SnyggText(modifier = Modifier.padding(8.dp), text = "Буфер недоступен, пока устройство заблокировано")
        }

        /** Instead of the grid while the history is empty. */
        val `lambda$891728378`: @Composable ColumnScope.() -> Unit = {
            SnyggIcon(modifier = Modifier.padding(top = 16.dp), imageVector = Icons.Outlined.ContentPaste)
            SnyggText(modifier = Modifier.padding(8.dp), text = "Буфер пуст: скопируйте текст, и он появится здесь")
        }

        /** The image text editor's button that closes it. */
        val `lambda$535561396`: @Composable RowScope.() -> Unit = {
            SnyggText(text = "Отмена")
        }

        /** The image text editor's button that puts the checked text into the field. */
        val `_lambda$_333817429`: @Composable RowScope.() -> Unit = {
            SnyggText(text = "Вставить")
        }
    }
}

typealias `ComposableSingletons$ClipboardInputLayoutKt` = ComposableSingletons.ClipboardInputLayoutKt
