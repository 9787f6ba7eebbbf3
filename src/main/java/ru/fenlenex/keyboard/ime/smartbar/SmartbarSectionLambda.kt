/*
 * Returns a composable that lays out the smartbar section inside an animated-visibility scope. The
 * section is one column holding three parts in order: an AI result preview, the voice panel, and
 * the smartbar rows arranged according to the extended-actions placement. Both State values are
 * read inside the lambda, so the section recomposes when either one changes.
 */
package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import org.fennetec.lib.snygg.ui.SnyggBox
import org.fennetec.lib.snygg.ui.SnyggColumn
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem
import ru.fenlenex.keyboard.ime.keyboard.FlorisImeSizing

internal fun smartbarSectionContent(
    aiState: State<PoluslovoAiState>,
    placement: State<ExtendedActionsPlacement>,
    clipboardItemUi: ClipboardItem?,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    SnyggColumn("smartbar") {
        // The preview appears only while aiState holds a Result; for any other state, this part of
        // the column stays empty.
        if (aiState.value is PoluslovoAiState.Result) {
            PoluslovoResultPreview()
        }
        PoluslovoVoicePanel()
        when (placement.value) {
            // Plain SMARTBAR stacks the secondary row above the main row, the reverse of the
            // SMARTBAR_TWO_ROWS order below.
            ExtendedActionsPlacement.SMARTBAR -> {
                SnyggColumn(
                    "smartbar",
                    content = smartbarRowsSecondaryFirst(clipboardItemUi),
                )
            }
            ExtendedActionsPlacement.SMARTBAR_TWO_ROWS -> {
                SnyggColumn(
                    "smartbar",
                    content = smartbarRowsMainFirst(clipboardItemUi),
                )
            }
            // One smartbar height: the overlay lays the main row over the secondary row.
            ExtendedActionsPlacement.SMARTBAR_ONE_ROW -> {
                SnyggBox(
                    "smartbar",
                    modifier = Modifier.fillMaxWidth().height(FlorisImeSizing.smartbarHeight),
                    content = smartbarRowsOverlay(clipboardItemUi),
                )
            }
        }
    }
}
