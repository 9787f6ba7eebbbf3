/*
 * A provider that does nothing: each spelling and suggestion call returns at once with a neutral
 * result, such as zero frequency, an empty list, false or an empty spelling report, and it keeps
 * no state, so one shared instance can serve every caller.
 */
package ru.fenlenex.keyboard.ime.nlp;

import android.view.textservice.SuggestionsInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

import ru.fenlenex.keyboard.ime.core.Subtype;
import ru.fenlenex.keyboard.ime.editor.EditorContent;

public final class FallbackNlpProvider implements SpellingProvider, SuggestionProvider {
    /**
     * Single shared instance, since the class has no instance state to keep apart.
     */
    public static final FallbackNlpProvider INSTANCE = new FallbackNlpProvider();
    @Override public void create() { }

    @Override public Double getFrequencyForWord(Subtype subtype,
            String word) {
        return 0.0;
    }

    @Override public Object getListOfWords(Subtype subtype) {
        return EmptyList.INSTANCE;
    }

    @Override public Object notifySuggestionAccepted(SuggestionCandidate candidate,
            Continuation $completion) {
        // Returning Unit finishes the suspend call at once, without suspending.
        return Unit.INSTANCE;
    }

    @Override public void notifySuggestionReverted(SuggestionCandidate candidate) { }

    @Override public Object preload(Subtype subtype,
            Continuation $completion) {
        return Unit.INSTANCE;
    }

    @Override public Boolean removeSuggestion(SuggestionCandidate candidate) {
        return false;
    }

    @Override public Object spell(Subtype subtype,
            String word, List suggestions, int supportedAttributes, boolean sequenceBased,
            Continuation $completion) {
        // Attributes of zero set neither the in-dictionary flag nor the looks-like-typo flag, and
        // no suggestions are offered.
        return new SuggestionsInfo(0,
                SpellingResult.EMPTY_STRING_ARRAY);
    }

    @Override public Object suggest(Subtype subtype,
            EditorContent editorContent, int maxCandidateCount,
            boolean allowPossiblyOffensive, boolean isGesture, Continuation $completion) {
        return EmptyList.INSTANCE;
    }
}
