/*
 * Renders the shared full-screen page: a themed, scrollable column with the app icon and a close
 * button in the top row, a headline title, then the caller's content. The theme comes from the
 * settings theme preference. The close button does not close anything itself; onButtonClick
 * decides what closing means. A second overload takes untyped content and a Composer, passes the
 * content through composableOf as a ColumnScope lambda, and runs the typed overload inside
 * composeLowered.
 */
package ru.fenlenex.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dev.garroren.jetpref.datastore.model.collectAsState
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.stringRes
import ru.fenlenex.keyboard.app.FlorisAppTheme
import ru.fenlenex.keyboard.app.FlorisPreferenceStore

@Composable
fun PoluslovoScreen(title: String, onButtonClick: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    val prefs by FlorisPreferenceStore
    // The theme is read through collectAsState().value, so a change to the settings theme
    // recomposes the screen with the new theme.
    FlorisAppTheme(prefs.other.settingsTheme.collectAsState().value) {
        Surface(modifier = Modifier.fillMaxSize()) {
            // Modifier order matters here. The insets are applied before verticalScroll, so system
            // bars and cutouts stay outside the scrolling area. The 24 dp padding comes after it,
            // so it scrolls with the content.
            Column(
                modifier = Modifier
                    .safeDrawingPadding()
                    .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // SpaceBetween pushes the icon to the start edge and the close button to the end
                // edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(R.drawable.poluslovo_app_icon),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                    )
                    TextButton(onClick = onButtonClick) {
                        Text(text = stringRes(R.string.settings__close))
                    }
                }
                Text(text = title, style = MaterialTheme.typography.headlineMedium)
                // The content runs in this Column's scope, so its children also get the 16 dp
                // spacing and start alignment.
                content()
            }
        }
    }
}

/** Lowered form, as PoluslovoLambda calls it: the content is a compiled ColumnScope lambda. */
fun PoluslovoScreen(title: String, onButtonClick: () -> Unit, content: Any, composer: Composer, changed: Int) =
    composeLowered(composer) { PoluslovoScreen(title, onButtonClick, composableOf<@Composable ColumnScope.() -> Unit>(content)) }
