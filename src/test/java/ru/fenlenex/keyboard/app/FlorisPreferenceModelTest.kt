/*
 * Checks two things in the preference model. A value set through FlorisPreferenceStore must be
 * read back by a fresh data store of the same name. A model that puts two prefs under one key must
 * throw as soon as it is built.
 */
package ru.fenlenex.keyboard.app

import dev.garroren.jetpref.datastore.PreferenceDataStore
import dev.garroren.jetpref.datastore.runtime.PreferenceModelDuplicateKeyException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenlenex.keyboard.ime.keyboard.KeyboardMode

@RunWith(RobolectricTestRunner::class)
class FlorisPreferenceModelTest {
    // Every switch of this model is stored under one key, which the model must refuse.
    private class ClashingModel : FlorisPreferenceModelImpl() {
        /**
         * Every boolean pref goes under "clash", so the second one collides with the first.
         */
        override fun boolean(key: String, default: Boolean) = super.boolean("clash", default)
    }

    @Test
    fun aSetPrefIsReadBackByANewStore() {
        val prefs by FlorisPreferenceStore
        prefs.keyboard.initialKeyboardMode.set(KeyboardMode.SYMBOLS)
        // A separate store that reads the same persisted data, not the model the value was set
        // through.
        val store = PreferenceDataStore(FlorisPreferenceStore.name, ::FlorisPreferenceModelImpl)
        store.init(RuntimeEnvironment.getApplication())
        assertEquals(KeyboardMode.SYMBOLS, store.model.keyboard.initialKeyboardMode.get())
    }

    /**
     * Construction alone must throw; no store is built.
     */
    @Test(expected = PreferenceModelDuplicateKeyException::class)
    fun aDuplicateKeyIsRefused() {
        ClashingModel()
    }
}
