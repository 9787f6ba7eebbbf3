package androidx.navigation

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.text.TextRange
import ru.fenlenex.keyboard.AiAccessState
import java.text.BreakIterator

/**
 * App lambdas that the shrinker merged under this name; `$r8$classId` picks the body. Class 25 is
 * the word break lambda of SuggestionProvider.determineLocalComposing: the range of the word that
 * ends at the end of `f$0`, collapsed at the end when the text does not end in a word. Class 21 is
 * the semantics of the AI access card's quota ring: its label, and the share left as progress.
 */
class `Navigator$$ExternalSyntheticLambda1`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? = when (`$r8$classId`) {
        21 -> {
            val state = `f$0` as AiAccessState
            (param as SemanticsPropertyReceiver).contentDescription = state.label
            param.progressBarRangeInfo = ProgressBarRangeInfo(state.fraction, 0f..1f)
        }
        else -> {
            val text = (`f$0` as CharSequence).toString()
            val iterator = param as BreakIterator
            iterator.setText(text)
            val start = iterator.preceding(text.length).coerceAtLeast(0)
            if (text.substring(start).any(Char::isLetterOrDigit)) TextRange(start, text.length) else TextRange(text.length)
        }
    }
}
