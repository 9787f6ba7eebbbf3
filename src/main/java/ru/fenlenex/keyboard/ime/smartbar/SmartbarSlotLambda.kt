package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.time.Instant
import org.fennetec.lib.compose.LocalLocalizedDateTimeFormatter
import org.fennetec.lib.snygg.ui.SnyggText
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.keyboard.FlorisImeSizing

// Secondary row above the main row.
internal fun smartbarRowsSecondaryFirst(
    clipboardItemUi: ClipboardItem?,
): @Composable ColumnScope.() -> Unit = {
    SmartbarSecondaryRow()
    SmartbarMainRow(Modifier, clipboardItemUi)
}

// Creation time of the clipboard item, formatted with the localized formatter.
internal fun clipboardItemCreationTime(
    clipboardItemUi: ClipboardItem,
): @Composable BoxScope.() -> Unit = {
    val formatter = LocalLocalizedDateTimeFormatter.current
    SnyggText(
        modifier = Modifier.fillMaxWidth(),
        text = formatter.format(Instant.ofEpochMilli(clipboardItemUi.creationTimestampMs)),
    )
}

// Main row above the secondary row.
internal fun smartbarRowsMainFirst(
    clipboardItemUi: ClipboardItem?,
): @Composable ColumnScope.() -> Unit = {
    SmartbarMainRow(Modifier, clipboardItemUi)
    SmartbarSecondaryRow()
}

/**
 * The main row is composed after the box, so in this Box scope it draws above the secondary row
 * where they overlap.
 */
internal fun smartbarRowsOverlay(
    clipboardItemUi: ClipboardItem?,
): @Composable BoxScope.() -> Unit = {
    // One smartbar height, the same place as the main row's; the secondary row sits at its bottom.
    Box(
        modifier =
            Modifier.fillMaxWidth()
                .height(FlorisImeSizing.smartbarHeight),
        contentAlignment = Alignment.BottomStart,
    ) {
        SmartbarSecondaryRow()
    }
    SmartbarMainRow(Modifier, clipboardItemUi)
}
