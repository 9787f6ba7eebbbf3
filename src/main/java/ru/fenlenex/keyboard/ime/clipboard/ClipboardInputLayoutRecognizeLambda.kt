/*
 * Wraps the recognize function as a no-argument click handler by capturing its arguments at
 * construction. isRecognizing is a plain Boolean, so it keeps the value it had when the lambda was
 * built.
 */
package ru.fenlenex.keyboard.ime.clipboard

import android.content.Context
import androidx.compose.runtime.MutableState
import ru.fenlenex.keyboard.ime.clipboard.provider.ClipboardItem

internal class ClipboardInputLayoutRecognizeLambda(
  private val item: ClipboardItem,
  private val isRecognizing: Boolean,
  private val context: Context,
  private val imageText: MutableState<String?>,
  private val imageId: MutableState<String?>,
) : () -> Unit {
  override fun invoke() {
    recognize(isRecognizing, context, imageText, imageId, item)
  }
}
