package ru.fenlenex.keyboard.ime.popup

import ru.fenlenex.keyboard.ime.nlp.latin.PrefixDictionary

/**
 * App lambdas that the shrinker merged under this name; `$r8$classId` picks the body. Class 23
 * parses a line of the casing list: a word as it is written, followed by " name" when the casing
 * applies only after a name context such as "меня зовут". It gives the normalized word paired with
 * (written form, needs a name context); blank lines and lines starting with '#' give null.
 */
class `PopupUiKt$$ExternalSyntheticLambda2`(@JvmField val `$r8$classId`: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? = when (`$r8$classId`) {
        else -> {
            val parts = (param as String).trim().split(' ')
            val word = parts.first()
            if (word.isEmpty() || word.startsWith('#')) {
                null
            } else {
                PrefixDictionary.normalize(word) to (word to (parts.getOrNull(1) == "name"))
            }
        }
    }
}
