/*
 * Lays out a group of preference rows. An optional title line puts the title first, taking the
 * free width, with the actions after it. Content and footer then run in one new PreferenceUiScope
 * whose enabled is the AND of the outer scope's and the parameter. A disabled group therefore
 * disables everything nested below it. The object offers the same group as a plain function that
 * takes its lambdas and a Composer, wraps them as composable lambdas and runs the result.
 */
package dev.garroren.jetpref.datastore.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A titled group of rows. [titleActions] sit at the end of the title line, [footer] below the
 * rows. A disabled group disables all its rows.
 */
@Composable
fun PreferenceUiScope.PreferenceGroup(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    title: String? = null,
    titleActions: @Composable RowScope.() -> Unit = {},
    footer: @Composable PreferenceUiScope.() -> Unit = {},
    content: @Composable PreferenceUiScope.() -> Unit,
) {
    // An enabled group inside a disabled one stays disabled, for example outer false with
    // parameter true gives false.
    val groupEnabled = this.enabled && enabled
    Column(modifier.fillMaxWidth()) {
        // With no title there is no title row and no title padding.
        if (title != null) {
            Row(
                Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    title,
                    Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleSmall,
                )
                titleActions()
            }
        }
        // The scope delegates to this Column's ColumnScope, so rows can still use column
        // modifiers.
        val scope = PreferenceUiScope(groupEnabled, this)
        scope.content()
        // The footer runs after the rows and in the same scope, so it is disabled with them.
        scope.footer()
    }
}

/** Holds the lowered-form call `PreferenceUiKt.PreferenceGroup(scope, …, composer, changed)`. */
object PreferenceUiKt {
    fun PreferenceGroup(
        scope: PreferenceUiScope,
        modifier: Modifier,
        enabled: Boolean,
        title: String?,
        titleActions: Function3<RowScope, Composer, Int, Unit>,
        footer: Function3<PreferenceUiScope, Composer, Int, Unit>,
        content: Function3<PreferenceUiScope, Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
    ) {
        // Each plain lambda is called with its receiver, currentComposer and 0 as the changed
        // word.
        val group: @Composable () -> Unit = {
            scope.PreferenceGroup(
                modifier,
                enabled,
                title,
                { titleActions(this, currentComposer, 0) },
                { footer(this, currentComposer, 0) },
                { content(this, currentComposer, 0) },
            )
        }
        // A composable lambda is invoked as a function of a composer and a changed word, so the
        // given pair runs it.
        @Suppress("UNCHECKED_CAST")
        (group as (Composer, Int) -> Unit)(composer, changed)
    }
}
