package ru.fenlenex.keyboard.lib.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.compose.stringRes
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.app.LocalNavController

/**
 * A settings screen: a top bar with the title, the back icon and the actions, the content below
 * it, and an optional bottom bar. The builder fills in the scope and runs on every composition,
 * so a screen can change its title or content from state.
 */
@Composable
fun FlorisScreen(builder: @Composable FlorisScreenScopeImpl.() -> Unit) {
    val scope = remember { FlorisScreenScopeImpl() }
    scope.builder()
    scope.Render()
}

// Lowered form, for the shrunk-build callers that pass the builder as a plain function.
@JvmName("FlorisScreenLowered")
fun FlorisScreen(builder: Function3<*, *, *, *>, composer: Composer, changed: Int) {
    composeLowered(composer) { FlorisScreen(composableOf<@Composable FlorisScreenScopeImpl.() -> Unit>(builder)) }
}

/**
 * What a [FlorisScreen] shows. The fields are state, so setting one from the builder redraws the
 * screen.
 */
class FlorisScreenScopeImpl {
    var title by mutableStateOf("")
    var navigationIconVisible by mutableStateOf(true)
    // The field to try the keyboard in, shown under the top bar.
    var previewFieldVisible by mutableStateOf(true)
    val previewFieldController = PreviewFieldController()
    var actions by mutableStateOf<@Composable RowScope.() -> Unit>({})
    var bottomBar by mutableStateOf<@Composable () -> Unit>({})
    var content by mutableStateOf<@Composable ColumnScope.() -> Unit>({})
    var fab by mutableStateOf<@Composable () -> Unit>({})

    /** Sets the content, as `content { ... }`; the same as assigning [content]. */
    fun content(content: @Composable ColumnScope.() -> Unit) {
        this.content = content
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Render() {
        Scaffold(
            topBar = {
                Column {
                    TopAppBar(
                        title = { Text(title) },
                        navigationIcon = {
                            if (navigationIconVisible) {
                                val navController = LocalNavController.current
                                IconButton(onClick = { navController.popBackStack() }) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringRes(R.string.action__back))
                                }
                            }
                        },
                        actions = actions,
                    )
                    if (previewFieldVisible) PreviewKeyboardField(previewFieldController)
                }
            },
            bottomBar = bottomBar,
            floatingActionButton = fab,
        ) { innerPadding ->
            Column(Modifier.fillMaxSize().padding(innerPadding), content = content)
        }
    }

    // Lowered form; the shrunk-build caller passes the changed flags before the composer.
    @JvmName("RenderLowered")
    fun Render(changed: Int, composer: Composer) {
        composeLowered(composer) { Render() }
    }
}
