package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggIcon
import org.fennetec.lib.snygg.ui.SnyggRow
import org.fennetec.lib.snygg.ui.SnyggText

/** One action of the opened clip in the clipboard panel: its icon and its text, the whole row clickable. */
@Composable
fun PopupAction(icon: ImageVector, text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    SnyggRow(
        elementName = "clipboard-popup-action",
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SnyggIcon(imageVector = icon)
        SnyggText(modifier = Modifier.padding(start = 12.dp), text = text)
    }
}

/** The lowered form that its restart lambda (SnyggUiLambda15 kind 9) calls. */
@JvmName("PopupActionLowered")
fun PopupAction(
    icon: ImageVector,
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composeLowered(composer) { PopupAction(icon, text, modifier, onClick) }
}
