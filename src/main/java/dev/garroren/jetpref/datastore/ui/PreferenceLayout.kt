package dev.garroren.jetpref.datastore.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.garroren.jetpref.datastore.PreferenceDataStore
import dev.garroren.jetpref.datastore.model.PreferenceModel

/**
 * The column that preference rows and groups are laid out in. [enabled] is false inside a
 * disabled group, and every row in it is then disabled too.
 */
class PreferenceUiScope(val enabled: Boolean, columnScope: ColumnScope) : ColumnScope by columnScope

/**
 * A column of the preferences of [datastore], shown by [content]. The rows read and write the
 * prefs of the store's model themselves. [scrollable] is false where the screen around already
 * scrolls, since a scrolling column cannot sit inside another.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun <T : PreferenceModel> PreferenceLayout(
    datastore: PreferenceDataStore<T>,
    modifier: Modifier = Modifier,
    scrollable: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(vertical = 8.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable PreferenceUiScope.() -> Unit,
) {
    val scrolled = if (scrollable) modifier.verticalScroll(rememberScrollState()) else modifier
    Column(scrolled.fillMaxWidth().padding(contentPadding), verticalArrangement = verticalArrangement) {
        PreferenceUiScope(true, this).content()
    }
}

/**
 * Lowered-form call of [PreferenceLayout]: [default] marks the arguments left at their defaults
 * (bit n for parameter n), and [content] is the lowered lambda.
 */
@JvmName("PreferenceLayoutLowered")
fun <T : PreferenceModel> PreferenceLayout(
    datastore: PreferenceDataStore<T>,
    modifier: Modifier?,
    scrollable: Boolean,
    contentPadding: PaddingValues?,
    verticalArrangement: Arrangement.Vertical?,
    content: Function3<PreferenceUiScope, Composer, Int, Unit>,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    val layout: @Composable () -> Unit = {
        PreferenceLayout(
            datastore,
            modifier ?: Modifier,
            if (default and 0b100 != 0) true else scrollable,
            contentPadding ?: PaddingValues(vertical = 8.dp),
            verticalArrangement ?: Arrangement.Top,
        ) { content(this, currentComposer, 0) }
    }
    @Suppress("UNCHECKED_CAST")
    (layout as (Composer, Int) -> Unit)(composer, changed)
}
