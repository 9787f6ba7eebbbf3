/*
 * Deletes one clipboard item through the lazily resolved ClipboardManager, then sets the selected
 * item to null.
 */
package ru.fenlenex.keyboard.ime.clipboard

import androidx.compose.runtime.MutableState
import kotlin.Lazy
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem

internal class ClipboardInputLayoutDeleteLambda(
  private val item: ClipboardItem,
  private val clipboardManager: Lazy<ClipboardManager>,
  private val selectedItem: MutableState<ClipboardItem?>,
) : () -> Unit {
  override fun invoke() {
    // Lazy.value resolves the manager on the first access only, so building this lambda does not
    // create it.
    clipboardManager.value.deleteClip(false, item)
    selectedItem.value = null
  }
}
