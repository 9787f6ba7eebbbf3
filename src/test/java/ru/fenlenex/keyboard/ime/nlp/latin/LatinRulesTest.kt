/*
 * Checks the typo distance used for Russian corrections and the spelling filter that the
 * provider's russianSpelling$delegate yields. The distance test feeds one target several typos,
 * each costing a different band. The filter test loads every Russian word from the bundled word
 * list and requires the filter to accept each one in lower and upper case.
 */
package ru.fenlenex.keyboard.ime.nlp.latin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LatinRulesTest {
    @Test
    fun neighbouringKeyCostsLessThanADistantOneAndTheBandEndsInBig() {
        val distance = TypoDistance("привет")
        // и and м are neighbours on ЙЦУКЕН, и and ю are not.
        assertEquals(TypoDistance.SUB, distance.cost("прмвет", true))
        assertEquals(TypoDistance.SUB_FAR, distance.cost("прювет", true))
        // Swapping the adjacent р and и counts as one transposition, not two substitutions.
        assertEquals(TypoDistance.TRANS, distance.cost("пирвет", true))
        // Three extra letters, or a word changed in most places, fall outside the band and get
        // BIG.
        assertEquals(TypoDistance.BIG, distance.cost("приветики", true))
        assertEquals(TypoDistance.BIG, distance.cost("пюиюеш", true))
    }

    @Test
    fun spellingFilterNeverMissesAWordThatWasPutIn() {
        val context = RuntimeEnvironment.getApplication()
        val filter = LatinLanguageProvider(context).`russianSpelling$delegate`.value
        val words = context.assets.open("dictionary/words.txt").bufferedReader().readLines().map { it.substringBefore(' ') }
        val russian = words.filter { word -> word.any { it in 'а'..'я' } }
        // More than 100 words are required so that the loop below cannot pass on a near-empty
        // list.
        assertTrue(russian.size > 100)
        russian.forEach { assertTrue(it, filter.contains(it) && filter.contains(it.uppercase())) }
        // ещё must be accepted both as written and without its diaeresis.
        assertTrue(filter.contains("ещё") && filter.contains("еще"))
    }
}
