/*
 * Extends the provider lifecycle with a suspending spell check of one word for a subtype,
 * returning its result as an untyped object.
 */
package ru.fenlenex.keyboard.ime.nlp;

import android.view.textservice.SuggestionsInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

import ru.fenlenex.keyboard.ime.core.Subtype;

public interface SpellingProvider extends NlpProvider {
    Object spell(Subtype subtype, String word,
            List suggestions, int supportedAttributes, boolean sequenceBased,
            Continuation $completion);
}
