package org.fennetec.lib.kotlin

import org.junit.Assert.assertEquals
import org.junit.Test

class CurlyFormatTest {
    @Test
    fun fillsTheNamedPlaceholdersAndKeepsTheOthers() {
        val text = "Код от {c_min} до {c_max}, {other}".curlyFormat("c_min" to 1, "c_max" to 65535)
        assertEquals("Код от 1 до 65535, {other}", text)
    }
}
