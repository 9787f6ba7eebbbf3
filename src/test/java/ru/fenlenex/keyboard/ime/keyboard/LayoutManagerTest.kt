/*
 * Checks that a popup mapping whose file cannot be read does not break the keyboard. The test
 * installs an extension whose mapping points at a file it never writes, then gives the first
 * default subtype that mapping. It computes the character keyboard and expects two things: the
 * built-in popup on е, and a failed extension result in the layout manager's debug output.
 */
package ru.fenlenex.keyboard.ime.keyboard

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenlenex.keyboard.app.ext.metaOf
import ru.fenlenex.keyboard.extensionManager
import ru.fenlenex.keyboard.ime.core.SubtypeManager
import ru.fenlenex.keyboard.ime.popup.PopupMappingComponent
import ru.fenlenex.keyboard.lib.ext.Extension
import ru.fenlenex.keyboard.lib.ext.ExtensionJsonConfig
import ru.fenlenex.keyboard.lib.ext.KeyboardExtension

@RunWith(RobolectricTestRunner::class)
class LayoutManagerTest {
    @Test
    fun aPopupMappingThatCannotBeReadLeavesTheBuiltInOneAndShowsItsError() {
        val context = RuntimeEnvironment.getApplication()
        val dir = File(context.cacheDir, "broken").apply { mkdirs() }
        val ext = KeyboardExtension(
            metaOf(listOf("com.example.broken", "1.0", "Без файла", "", "", "", "", "Я", "MIT")),
            popupMappings = listOf(PopupMappingComponent("missing", "Без файла", listOf("Я"), "popups/missing.txt")),
        )
        // Only extension.json is written, so the mapping's popups/missing.txt is absent when the
        // keyboard is computed.
        File(dir, "extension.json").writeText(ExtensionJsonConfig.encodeToString(Extension.serializer(), ext))
        context.extensionManager().value.install(dir)
        val layoutManager = LayoutManager(context)
        val subtype = SubtypeManager.DEFAULT_SUBTYPES[0].copy(popupMapping = "com.example.broken/missing")

        val keyboard = runBlocking { layoutManager.computeKeyboardAsync(KeyboardMode.CHARACTERS, subtype).await() }
        // ё as the last alternative of е comes from the built-in mapping, which shows the
        // unreadable one was not applied.
        assertEquals("ё", keyboard.keys.first { it.data.label == "е" }.data.popup.last().label)
        assertTrue(layoutManager.debugLayoutComputationResult.value!!.ext.isFailure)
    }
}
