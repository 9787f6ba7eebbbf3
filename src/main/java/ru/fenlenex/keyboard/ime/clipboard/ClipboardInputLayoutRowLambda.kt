/*
 * Composes a status row for image text recognition. It holds an image icon, a title that takes the
 * remaining width, and a close button that sets imageId to null. The row reads imageText and
 * imageId as state, so it recomposes when either changes.
 */
package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import org.fennetec.lib.snygg.ui.SnyggIcon
import org.fennetec.lib.snygg.ui.SnyggIconButton
import org.fennetec.lib.snygg.ui.SnyggText

internal class ClipboardInputLayoutRowLambda(
  private val imageText: State<String?>,
  private val imageId: MutableState<String?>,
) : @Composable
((RowScope) -> Unit) {
  @Composable
  override fun invoke(rowScope: RowScope) {
    with(rowScope) {
      SnyggIcon(imageVector = Icons.Filled.Image)

      // The progress placeholder falls back to a status title depending on whether a result exists
      val title = imageText.value?.takeIf { it != "Читаю снимок…" }
        ?: if (imageId.value == null) "Снимок · читаю текст" else "Снимок · текст готов"
      // For example, imageText "Читаю снимок…" with imageId null gives "Снимок · читаю текст". A
      // null imageText with imageId set gives "Снимок · текст готов". Any other non-null text is
      // shown as it is.
      SnyggText(text = title, modifier = Modifier.weight(1f))
      SnyggIconButton(
        onClick = { imageId.value = null },
      ) {
        SnyggIcon(imageVector = Icons.Outlined.Close)
      }
    }
  }
}
