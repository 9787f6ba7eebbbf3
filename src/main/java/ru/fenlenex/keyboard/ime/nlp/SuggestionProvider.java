/*
 * Contract for sources of word suggestions: a suspending suggest call builds candidates from the
 * editor content, and callbacks report when a candidate is accepted, reverted or removed. Word
 * lists and frequencies are also exposed per subtype.
 */
package ru.fenlenex.keyboard.ime.nlp;

import androidx.navigation.Navigator$$ExternalSyntheticLambda1;

import kotlin.coroutines.Continuation;

import ru.fenlenex.keyboard.ime.core.Subtype;
import ru.fenlenex.keyboard.ime.editor.EditorContent;

public interface SuggestionProvider extends NlpProvider {
    Object suggest(Subtype subtype,
            EditorContent editorContent, int maxCandidateCount,
            boolean allowPossiblyOffensive, boolean isGesture, Continuation $completion);

    default Object determineLocalComposing(Subtype subtype, CharSequence text,
            BreakIteratorGroup breakIterators, int composingOffset,
            Continuation $completion) {
        // By default the local composing word comes from the word break iterator for the subtype's
        // primary locale, applied to the given text.
        return breakIterators.word(subtype.primaryLocale, new Navigator$$ExternalSyntheticLambda1(25, text), $completion);
    }

    default boolean getForcesSuggestionOn() {
        // Suggestions are not forced on unless a provider overrides this.
        return false;
    }

    Object notifySuggestionAccepted(SuggestionCandidate candidate,
            Continuation $completion);

    void notifySuggestionReverted(SuggestionCandidate candidate);

    Boolean removeSuggestion(SuggestionCandidate candidate);

    Object getListOfWords(Subtype subtype);

    Double getFrequencyForWord(Subtype subtype, String word);
}
