/*
 * Picks one of thirty bodies using the fixed classId and runs it each time the function is
 * invoked. The instance holds no state besides classId, so one class serves many call sites. Most
 * ids render composable content from a ComposerImpl and an Int of changed flags. Ids 16 and 17
 * instead return an item key from an Int index and a QuickAction. Id 20 compares two Map.Entry
 * values. Callers must pass the argument types their id expects, or the casts throw
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalComposeApi::class)

package ru.fenlenex.keyboard.ime.smartbar

import androidx.compose.foundation.lazy.backspace
import androidx.compose.foundation.lazy.check
import androidx.compose.material.icons.filled._refresh
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon_ww6aTOc_2
import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import coil3.util.DrawableUtils
import androidx.compose.foundation.lazy.keyboardArrowDown
import androidx.compose.foundation.lazy.keyboardArrowLeft
import androidx.compose.foundation.lazy.language
import androidx.compose.foundation.lazy.close
import androidx.compose.foundation.lazy.keyboardArrowRight
import org.fennetec.lib.snygg.ui.SnyggIcon
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.ime.clipboard.ClipboardInputLayout
import ru.fenlenex.keyboard.ime.media.MediaInputLayout
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickAction
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionsEditorPanel
import ru.fenlenex.keyboard.ime.smartbar.quickaction.QuickActionsOverflowPanel
import ru.fenlenex.keyboard.ime.smartbar.quickaction.quickActionsEditorPanelKeyOf
import ru.fenlenex.keyboard.ime.theme.FlorisImeTheme
import ru.fenlenex.keyboard.ime.window.BottomSheetWindow
import ru.fenlenex.keyboard.ime.window.ImeInnerWindow
import ru.fenlenex.keyboard.ime.window.ImeRootWindow
import ru.fenlenex.keyboard.ime.window.ImeWindow_lambda_1414931108

/** Shared two-argument function; [classId] selects which composable content or comparator runs. */
@Suppress("ClassName", "UNCHECKED_CAST")
class SmartbarLambda(
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, so SmartbarLambda(x, n) behaves exactly like
     * SmartbarLambda(n) for any x.
     */
    constructor(ignored: Int, classId: Int) : this(classId)

    /**
     * The types of p0 and p1 depend on classId. A mismatch fails at the cast instead of falling
     * through to another branch.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p0 as ComposerImpl
                // Restart-style branches like this one ignore p1 and pass updateChangedFlags(1),
                // which sets the force bit so the called composable runs instead of skipping. Ids
                // 2, 10 to 14, 18 and 19 follow the same shape.
                Smartbar(updateChangedFlags(1), composer)
            }
            1 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                // When the low two bits of changed equal 2, the caller reports no changed inputs,
                // so shouldExecute may let the composer skip. Otherwise, or when bit 0 forces
                // recomposition, the icon is emitted. Every icon branch uses this same guard.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The default mask 12 sets bits 2 and 3, so the modifier and tint arguments,
                    // passed as null and 0L, are replaced by their defaults. No content
                    // description is given here.
                    Icon_ww6aTOc_2(backspace, null, null, 0L, composer, 48, 12)
                } else {
                    // Skipping must still move past the whole group so the slot table stays
                    // aligned with the previous composition.
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p0 as ComposerImpl
                BottomSheetWindow(updateChangedFlags(1), composer)
            }
            3 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The description is a fixed string constant. The changed value 48 puts 3 in
                    // bits 4 to 6, which marks parameter 1 as static.
                    Icon_ww6aTOc_2(
                        keyboardArrowLeft,
                        "\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0439 \u0432\u0430\u0440\u0438\u0430\u043d\u0442",
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Icon_ww6aTOc_2(
                        keyboardArrowRight,
                        "\u0421\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439 \u0432\u0430\u0440\u0438\u0430\u043d\u0442",
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Unlike the other icon branches, this one supplies the tint. The default mask
                    // is 4, so only bit 2 (the modifier) uses its default. The primary color from
                    // LocalColorScheme is passed as the raw packed bits of Color.value.
                    Icon_ww6aTOc_2(
                        check,
                        "\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c",
                        null,
                        (composer.consume(LocalColorScheme) as ColorScheme).primary.value.toLong(),
                        composer,
                        48,
                        4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Icon_ww6aTOc_2(close, "\u0417\u0430\u043a\u0440\u044b\u0442\u044c", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Icon_ww6aTOc_2(
                        check,
                        "\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0442\u0435\u043a\u0441\u0442 \u0431\u0435\u0437 AI",
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Lazily builds and caches the "refresh" icon vector
                    var vector = _refresh
                    // Because _refresh is a shared field, the builder below runs only while it is
                    // unset. Once the built vector is stored, every later run of this branch
                    // reuses the same ImageVector.
                    if (vector == null) {
                        // Viewport and default size are both 24 units, so path coordinates map one
                        // to one onto 24dp. With autoMirror false, the icon is not flipped in
                        // right-to-left layouts.
                        val builder = ImageVector.Builder(
                            "Filled.Refresh",
                            24.0f.dp,
                            24.0f.dp,
                            24.0f,
                            24.0f,
                            autoMirror = false,
                        )
                        // The black fill only gives the path a paint. Icon draws it through its
                        // own tint color filter.
                        val color = SolidColor(Color.Black)
                        val path = PathBuilder()
                        // Absolute and relative commands are mixed. Relative commands are offsets
                        // from the current point, so changing or reordering any step shifts every
                        // later point.
                        path.moveTo(17.65f, 6.35f)
                        path.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                        path.curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                        path.reflectiveCurveToRelative(3.57f, 8.0f, 7.99f, 8.0f)
                        path.curveToRelative(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                        path.horizontalLineToRelative(-2.08f)
                        path.curveToRelative(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                        path.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                        path.reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
                        path.curveToRelative(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                        path.lineTo(13.0f, 11.0f)
                        path.horizontalLineToRelative(7.0f)
                        path.verticalLineTo(4.0f)
                        path.lineToRelative(-2.35f, 2.35f)
                        path.close()
                        builder.addPath(pathData = path.nodes, fill = color)
                        vector = builder.build()
                        _refresh = vector
                    }
                    Icon_ww6aTOc_2(
                        vector,
                        "\u041f\u0440\u043e\u0434\u0438\u043a\u0442\u043e\u0432\u0430\u0442\u044c \u0437\u0430\u043d\u043e\u0432\u043e",
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Icon_ww6aTOc_2(
                        close,
                        "\u0423\u0431\u0440\u0430\u0442\u044c \u0433\u043e\u043b\u043e\u0441\u043e\u0432\u043e\u0439 \u0442\u0435\u043a\u0441\u0442",
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = p0 as ComposerImpl
                InlineSuggestionsStyleCache(updateChangedFlags(1), composer)
            }
            11 -> {
                val composer = p0 as ComposerImpl
                PoluslovoResultPreview(updateChangedFlags(1), composer)
            }
            // Ids 11 and 12 run the same body, as do ids 13 and 14, so either id of a pair gives
            // the same result.
            12 -> {
                val composer = p0 as ComposerImpl
                PoluslovoResultPreview(updateChangedFlags(1), composer)
            }
            13 -> {
                val composer = p0 as ComposerImpl
                PoluslovoVoicePanel(updateChangedFlags(1), composer)
            }
            14 -> {
                val composer = p0 as ComposerImpl
                PoluslovoVoicePanel(updateChangedFlags(1), composer)
            }
            15 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The SnyggIcon default mask 47 sets bits 0, 1, 2, 3 and 5. Only the image at
                    // position 4 is taken from the call, and the nulls elsewhere are replaced by
                    // defaults.
                    SnyggIcon(null, null, null, null, keyboardArrowLeft, null, composer, 0, 47)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> {
                val index = p0 as Int
                val action = p1 as QuickAction
                // The result is the key from quickActionsEditorPanelKeyOf, or the position index
                // when that key is null. For example, a null key at index 3 yields 3. Id 17
                // behaves identically.
                val key = quickActionsEditorPanelKeyOf(action)
                return key ?: index
            }
            17 -> {
                val index = p0 as Int
                val action = p1 as QuickAction
                val key = quickActionsEditorPanelKeyOf(action)
                return key ?: index
            }
            18 -> {
                val composer = p0 as ComposerImpl
                QuickActionsEditorPanel(updateChangedFlags(1), composer)
            }
            19 -> {
                val composer = p0 as ComposerImpl
                QuickActionsOverflowPanel(updateChangedFlags(1), composer)
            }
            20 -> {
                // Orders map entries by their numeric value
                val first = p0 as Map.Entry<*, *>
                val second = p1 as Map.Entry<*, *>
                // Both values go through Number.toFloat, so an Int 2 against a Double 1.5 compares
                // 2f with 1.5f and returns 1. A non-Number value throws ClassCastException, and a
                // null value throws NullPointerException.
                val firstValue = (first.value as Number).toFloat()
                return firstValue.compareTo((second.value as Number).toFloat())
            }
            21 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Passing 0 as changed marks every input as uncertain, which leaves
                    // ImeRootWindow to compare its own inputs. Ids 27 and 28 do the same for their
                    // layouts.
                    ImeRootWindow(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The theme wrapper receives ImeWindow_lambda_1414931108 as its content, with
                    // changed 6 marking that first argument static.
                    FlorisImeTheme(ImeWindow_lambda_1414931108, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Icon_ww6aTOc_2(keyboardArrowDown, null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Icon_ww6aTOc_2(language, null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The default mask 46 sets bits 1, 2, 3 and 5, so the style name and the image
                    // stay explicit. Changed 6 marks the name as static. Id 26 differs only in the
                    // drawable.
                    SnyggIcon(
                        "window-resize-action",
                        null,
                        null,
                        null,
                        DrawableUtils.vectorResource(R.drawable.ic_restart_alt, 6, composer),
                        null,
                        composer,
                        6,
                        46,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SnyggIcon(
                        "window-resize-action",
                        null,
                        null,
                        null,
                        DrawableUtils.vectorResource(R.drawable.ic_check, 6, composer),
                        null,
                        composer,
                        6,
                        46,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ImeInnerWindow(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28 -> {
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    MediaInputLayout(null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any classId not matched above, including negative values and ids above 28, lands
                // here and renders ClipboardInputLayout.
                val composer = p0 as ComposerImpl
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ClipboardInputLayout(null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Composable branches fall through to return Unit. The key and comparator branches return
        // their own values earlier.
        return Unit
    }
}
