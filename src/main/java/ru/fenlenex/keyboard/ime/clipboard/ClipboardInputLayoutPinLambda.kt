/*
 * Toggles whether a clipboard item is pinned, choosing unpinClip or pinClip by reading the item's
 * isPinned when clicked, then sets the selected item to null.
 */
package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.runtime.MutableState
import kotlin.Lazy
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem

internal class ClipboardInputLayoutPinLambda(
  private val item: ClipboardItem,
  private val clipboardManager: Lazy<ClipboardManager>,
  private val selectedItem: MutableState<ClipboardItem?>,
) : () -> Unit {
  override fun invoke() {
    if (item.isPinned) {
      clipboardManager.value.unpinClip(item)
    } else {
      clipboardManager.value.pinClip(item)
    }
    selectedItem.value = null
  }
}
