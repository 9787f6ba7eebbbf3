/*
 * Pastes one clipboard item through the lazily resolved ClipboardManager, then sets the selected
 * item to null; the paste runs first and the reset after it.
 */
package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.runtime.MutableState
import kotlin.Lazy
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem

internal class ClipboardInputLayoutPasteLambda(
  private val item: ClipboardItem,
  private val clipboardManager: Lazy<ClipboardManager>,
  private val selectedItem: MutableState<ClipboardItem?>,
) : () -> Unit {
  override fun invoke() {
    clipboardManager.value.pasteItem(item)
    selectedItem.value = null
  }
}
