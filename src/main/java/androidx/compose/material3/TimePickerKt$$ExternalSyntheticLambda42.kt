/*
 * Each id takes a String and returns whether to keep it. Id 1 adds a two-character minimum and a
 * suggestibility check, so a one-letter word fails before the offensive check runs; every other id
 * applies only the offensive check, and only when `f$0` is true. A non-String argument throws
 * ClassCastException.
 */
package androidx.compose.material3

import ru.fenlenex.keyboard.ime.nlp.latin.PrefixDictionary
import ru.fenlenex.keyboard.ime.nlp.latin.`PrefixDictionary$Companion`

/**
 * Word filters where `f$0` set rejects offensive words.
 */
class `TimePickerKt$$ExternalSyntheticLambda42`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Boolean
) : Function1<Any?, Any> {
    override fun invoke(param: Any?): Any = when (`$r8$classId`) {
        1 -> { val w = (param as String); w.length >= 2 && `PrefixDictionary$Companion`.`_access$isSuggestible`(PrefixDictionary.Companion, w) && !(`f$0` && `PrefixDictionary$Companion`.`_access$isOffensive`(w)) }
        2 -> { val w = (param as String); !(`f$0` && `PrefixDictionary$Companion`.`_access$isOffensive`(w)) }
        else -> { val w = (param as String); !(`f$0` && `PrefixDictionary$Companion`.`_access$isOffensive`(w)) }
    }
}
