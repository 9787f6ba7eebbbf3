package ru.fenlenex.keyboard.ime.nlp

import java.text.BreakIterator
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Word break iterators, one per locale and reused. An iterator keeps its text, so callers take
 * turns through the mutex.
 */
class BreakIteratorGroup {
    private val mutex = Mutex()
    private val words = HashMap<Locale, BreakIterator>()

    suspend fun <R> word(locale: Locale, action: (BreakIterator) -> R): R = mutex.withLock {
        action(words.getOrPut(locale) { BreakIterator.getWordInstance(locale) })
    }
}
