package ru.fenlenex.keyboard.ime.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import org.fennetec.lib.compose.composableOf
import org.fennetec.lib.compose.composeLowered
import org.fennetec.lib.snygg.ui.SnyggBox
import ru.fenlenex.keyboard.ime.text.keyboard.KeyData
import ru.fenlenex.keyboard.ime.text.keyboard.TextKey

/**
 * The popups over the keys, in the keyboard box's pixels: the pressed key shown above itself
 * while it is down and, after a long press, the key's alternatives, of which the finger picks
 * one. The keys in PopupUiControllerKt.ExceptionsForKeyCodes have no alternatives.
 */
class PopupUiController {
    var activeKey by mutableStateOf<TextKey?>(null)
        private set
    var alternatives by mutableStateOf<List<KeyData>>(emptyList())
        private set
    var selectedIndex by mutableIntStateOf(0)
        private set
    private var alternativesLeft by mutableFloatStateOf(0f)

    val selected: KeyData? get() = alternatives.getOrNull(selectedIndex)

    fun show(key: TextKey) {
        activeKey = key
        alternatives = emptyList()
    }

    fun hide() {
        activeKey = null
        alternatives = emptyList()
    }

    /**
     * Opens the key's alternatives in a row above it, the first one chosen, kept within the
     * keyboard's [width]. Returns false when the key has none.
     */
    fun showAlternatives(key: TextKey, width: Float): Boolean {
        val data = key.computedData ?: return false
        if (data.code in PopupUiControllerKt.ExceptionsForKeyCodes || data.popup.isEmpty()) return false
        val cell = key.visibleBounds.width
        alternativesLeft = key.visibleBounds.left.coerceAtMost(width - cell * data.popup.size).coerceAtLeast(0f)
        activeKey = key
        alternatives = data.popup
        selectedIndex = 0
        return true
    }

    /** The alternative under the finger at [x] becomes the chosen one. */
    fun select(x: Float) {
        val cell = activeKey?.visibleBounds?.width ?: return
        selectedIndex = ((x - alternativesLeft) / cell).toInt().coerceIn(0, alternatives.lastIndex)
    }

    @Composable
    fun RenderPopups() {
        val key = activeKey ?: return
        val bounds = key.visibleBounds
        val density = LocalDensity.current
        val width = with(density) { bounds.width.toDp() }
        val height = with(density) { bounds.height.toDp() }
        val shape = RoundedCornerShape(6.dp)
        val colors = MaterialTheme.colorScheme
        if (alternatives.isEmpty()) {
            // The preview covers the key and the space of one key above it, its label at the top.
            Box(
                Modifier.offset { IntOffset(bounds.left.roundToInt(), (bounds.top - bounds.height).roundToInt()) }
                    .size(width, height * 2).shadow(4.dp, shape).background(colors.surfaceBright, shape),
            ) {
                SnyggBox("key-popup-box", modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().height(height)) {
                    composableOf<@Composable BoxScope.() -> Unit>(
                        PopupUiSyntheticLambda6(0, key.foregroundImageVector.takeIf { key.computedData?.code == 8381 }, key),
                    )(this)
                }
            }
        } else {
            Row(
                Modifier.offset { IntOffset(alternativesLeft.roundToInt(), (bounds.top - bounds.height).roundToInt()) }
                    .shadow(4.dp, shape).background(colors.surfaceBright, shape),
            ) {
                alternatives.forEachIndexed { index, alternative ->
                    val chosen = index == selectedIndex
                    Box(
                        Modifier.size(width, height).background(if (chosen) colors.primary else colors.surfaceBright, shape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(alternative.label, color = if (chosen) colors.onPrimary else colors.onSurface, fontSize = 20.sp)
                    }
                }
            }
        }
    }

    // Lowered form, as PoluslovoLambda 18 calls it.
    @JvmName("RenderPopupsLowered")
    fun RenderPopups(changed: Int, composer: Composer) {
        composeLowered(composer) { RenderPopups() }
    }
}
