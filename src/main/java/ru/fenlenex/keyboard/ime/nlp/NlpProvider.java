/*
 * Common provider lifecycle: a synchronous create plus a suspending preload for each subtype.
 */
package ru.fenlenex.keyboard.ime.nlp;

import kotlin.coroutines.Continuation;

import ru.fenlenex.keyboard.ime.core.Subtype;

public interface NlpProvider {
    void create();

    Object preload(Subtype subtype,
            Continuation $completion);
}
