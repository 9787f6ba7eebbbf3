/*
 * Acts as one two-argument function object whose integer id picks one of many unrelated bodies, so
 * one class serves as saver logic, composable content and preference-entry producers. Saver bodies
 * take a SaverScope and turn a value into something storable: a string, a float or a two-element
 * list. Composable bodies take a ComposerImpl and an Int of change flags, ask shouldExecute
 * whether to emit, and otherwise call skipToGroupEnd. Icon bodies build their ImageVector only
 * while a static cache field is still null, store it there and reuse it on later calls. The entry
 * bodies open a replace group, call listPrefEntries inside it and close the group themselves
 * before returning its result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(ExperimentalMaterial3Api::class)

package org.fennetec.lib.snygg.ui

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0` as PathOutlines
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.icons.filled.InfoKt
import androidx.compose.material.icons.filled.MicKt
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.INSTANCE
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TrailingIcon
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.end
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.list
import androidx.compose.ui.unit.Dp

import dev.garroren.jetpref.datastore.ui.CommonKt

import androidx.compose.ui.graphics.vector.PathBuilder
import kotlin.reflect.full.KClasses

import kotlinx.serialization.json.Json


import org.fennetec.lib.color.MaterialYouFlags
import org.fennetec.lib.compose.FlorisCardDefaults
import org.fennetec.lib.compose.FlorisStepState
import org.fennetec.lib.snygg.SnyggRule

import ru.fenlenex.keyboard.app.`ComposableSingletons$RoutesKt`

/**
 * Bundles several unrelated two-argument lambda bodies; [classId] selects which one runs.
 */
class SnyggUiLambda(@JvmField val classId: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Each branch first casts p1 and p2 to the types it expects, so passing the wrong types for a
     * given classId throws before any work is done; every id without its own branch runs the else
     * body.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            // Case 0 accepts a null rule and then yields an empty string instead of throwing; a
            // non-null rule is stored as its toString() text.
            0 -> { p1 as SaverScope
                (p2 as SnyggRule?)?.toString() ?: ""
            }
            // Serialises the flags to a JSON string with the kotlinx serializer of
            // MaterialYouFlags, so the stored text follows that class's serialised properties.
            5 -> { p1 as SaverScope
                p2 as MaterialYouFlags
                Json.encodeToString(MaterialYouFlags.serializer(), p2)
            }
            6 -> { p1 as ComposerImpl
                p2 as Int
                // Bit 0 of p2 is passed on as is. The first argument is false only when the low
                // two bits are 2 (for example p2 = 2 or 6) and true for 0, 1 or 3. When the check
                // fails, the group must be skipped to keep the composer in step.
                if (!p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            // Behaves exactly like case 6: when the check passes nothing is emitted, so this
            // branch is an empty content block.
            7 -> { p1 as ComposerImpl
                p2 as Int
                if (!p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            // Cases 8, 9 and 10 share one flow and differ only in the cached vector they draw.
            8 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    // Padding and required size come from the same card defaults in cases 8, 9 and
                    // 10, so the three icons lay out identically.
                    val modifier = Modifier
                        .padding(FlorisCardDefaults.IconSpacing)
                        .requiredSize(FlorisCardDefaults.IconRequiredSize)
                    // The cached vector is null only until the first call builds and stores it;
                    // after that the whole builder block is skipped.
                    var vector: ImageVector? = KClasses._errorOutline
                    if (vector == null) {
                        // The vector is 24 by 24 dp over a 24 by 24 viewport, so at default size
                        // one path unit maps to one dp.
                        val builder = ImageVector.Builder(
                            "Filled.ErrorOutline", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f, autoMirror = false,
                        )
                        val color = SolidColor(Color.Black)
                        val pathBuilder = PathBuilder()
                        // moveTo(11, 15) followed by +2 across, +2 down and −2 across, then close,
                        // traces a 2×2 square with corners (11, 15) and (13, 17).
                        pathBuilder.moveTo(11.0f, 15.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.close()
                        PathOutlines.`m$1`(pathBuilder, 11.0f, 7.0f, 2.0f, 6.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.close()
                        // The outer contour is a circle of radius about 10 around (12, 12): it
                        // starts at the top (11.99, 2), curves to (2, 12), moves by (+9.99, +10)
                        // to the bottom (11.99, 22), then passes (22, 12) on its way back to the
                        // top.
                        pathBuilder.moveTo(11.99f, 2.0f)
                        pathBuilder.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        pathBuilder.reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
                        pathBuilder.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        pathBuilder.reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
                        pathBuilder.close()
                        // The inner contour is a radius-8 circle starting at (12, 20); each
                        // relative curve moves 8 units on both axes, reaching (4, 12), (12, 4),
                        // (20, 12) and back to (12, 20). It runs opposite to the outer circle, so
                        // under the default non-zero fill the inner disc stays empty and only a
                        // ring is drawn.
                        pathBuilder.moveTo(12.0f, 20.0f)
                        pathBuilder.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        pathBuilder.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                        pathBuilder.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                        pathBuilder.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                        pathBuilder.close()
                        // All subpaths go into a single black-filled path, so the square, the bar
                        // and the ring are drawn as one shape.
                        builder.addPath(pathBuilder.list, fill = color)
                        vector = builder.build()
                        KClasses._errorOutline = vector
                    }
                    // The null content description marks the icon as decorative for accessibility
                    // services.
                    IconKt.Icon_ww6aTOc_2(vector, null, modifier, 0L, p1, 432, 8)
                } else {
                    // When the check fails, the icon from the previous composition is kept as it
                    // was.
                    p1.skipToGroupEnd()
                }
                Unit
            }
            9 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    val modifier = Modifier
                        .padding(FlorisCardDefaults.IconSpacing)
                        .requiredSize(FlorisCardDefaults.IconRequiredSize)
                    // Each icon has its own static cache field, so the warning vector is built
                    // again only while this field is still null.
                    var vector: ImageVector? = MicKt._warning
                    if (vector == null) {
                        val builder = ImageVector.Builder(
                            "Outlined.Warning", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f, autoMirror = false,
                        )
                        val color = SolidColor(Color.Black)
                        val pathBuilder = PathBuilder()
                        // The first contour is a triangle: it starts at (1, 21), runs 22 units
                        // across to (23, 21), then goes up to the apex at (12, 2).
                        pathBuilder.moveTo(1.0f, 21.0f)
                        pathBuilder.horizontalLineToRelative(22.0f)
                        pathBuilder.lineTo(12.0f, 2.0f)
                        PathOutlines.m(pathBuilder, 1.0f, 21.0f, 13.0f, 18.0f)
                        // These four relative steps (−2 across, −2 up, +2 across, +2 down) trace a
                        // 2×2 square that ends where it began before close.
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.close()
                        PathOutlines.`m$1`(pathBuilder, 13.0f, 14.0f, -2.0f, -4.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineToRelative(4.0f)
                        pathBuilder.close()
                        builder.addPath(pathBuilder.list, fill = color)
                        vector = builder.build()
                        MicKt._warning = vector
                    }
                    IconKt.Icon_ww6aTOc_2(vector, null, modifier, 0L, p1, 432, 8)
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            10 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    val modifier = Modifier
                        .padding(FlorisCardDefaults.IconSpacing)
                        .requiredSize(FlorisCardDefaults.IconRequiredSize)
                    var vector: ImageVector? = InfoKt._info
                    if (vector == null) {
                        val builder = ImageVector.Builder(
                            "Filled.Info", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f, autoMirror = false,
                        )
                        val color = SolidColor(Color.Black)
                        val pathBuilder: PathBuilder = PathOutlines.m(12.0f, 2.0f)
                        // The outer circle passes through (2, 12), then by relative moves through
                        // (12, 22) and (22, 12), and finally back to (12, 2), giving a radius-10
                        // circle around (12, 12).
                        pathBuilder.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        pathBuilder.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        pathBuilder.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        pathBuilder.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                        pathBuilder.close()
                        // moveTo(13, 17) with −2 across, −6 up, +2 across and +6 down draws a 2×6
                        // bar spanning x 11 to 13 and y 11 to 17.
                        pathBuilder.moveTo(13.0f, 17.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(-6.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineToRelative(6.0f)
                        pathBuilder.close()
                        // The dot is a 2×2 square through (13, 9), (11, 9), (11, 7) and (13, 7);
                        // the absolute lineTo(11, 7) is the same as a step of 2 upward.
                        pathBuilder.moveTo(13.0f, 9.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.lineTo(11.0f, 7.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.close()
                        builder.addPath(pathBuilder.list, fill = color)
                        vector = builder.build()
                        InfoKt._info = vector
                    }
                    IconKt.Icon_ww6aTOc_2(vector, null, modifier, 0L, p1, 432, 8)
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            11 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    // Draws the dropdown trailing icon with its expanded flag fixed to true and
                    // turned a further 90 degrees by the modifier, so it never reflects any menu's
                    // open state.
                    ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(
                        true,
                        Modifier.rotate(90f),
                        p1,
                        54,
                        0,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            12 -> { p1 as SaverScope
                // A Dp is saved as its raw Float value, so the saved form keeps only the number
                // and not the unit type.
                p2 as Dp
                p2.value
            }
            13 -> { p1 as SaverScope
                p2 as FlorisStepState
                // Index 0 holds the value of currentAuto and index 1 the value of currentManual,
                // read at save time; each call returns a new ArrayList.
                arrayListOf(p2.currentAuto.value, p2.currentManual.value)
            }
            14 -> { p1 as SaverScope
                // Unlike case 0, the cast here is to a non-null rule, so a null p2 throws instead
                // of producing an empty string.
                p2 as SnyggRule
                p2.toString()
            }
            15 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    // Cases 15 to 22 differ only in their fixed Russian text; every style argument
                    // is left at its default.
                    TextKt.Text_Nvy7gAk(
                        "Удалить гостевой аккаунт?",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 262142,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            16 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    TextKt.Text_Nvy7gAk(
                        "Сервер удалит гостевую запись и обезличенные данные использования. Это действие нельзя отменить.",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 262142,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            17 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    TextKt.Text_Nvy7gAk(
                        "Название",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 262142,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            18 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    TextKt.Text_Nvy7gAk(
                        "До 20 символов",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 262142,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            19 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    TextKt.Text_Nvy7gAk(
                        "Что сделать с текстом?",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 262142,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            20 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    TextKt.Text_Nvy7gAk(
                        "До 300 символов",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 262142,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            21 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    TextKt.Text_Nvy7gAk(
                        "Ваш текст",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 262142,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            22 -> { p1 as ComposerImpl
                p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    TextKt.Text_Nvy7gAk(
                        "С полуслова не отправляет сообщения за вас",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 262142,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                Unit
            }
            23 -> { p1 as ComposerImpl
                p2 as Int
                // Opens a replace group with a fixed key that end(false) below must close before
                // the value is returned; each entry case uses its own key.
                p1.startReplaceGroup(-639091767)
                // Builds the preference entries from a stored lambda, and the result becomes the
                // return value of invoke, unlike the Unit of the content bodies.
                val value = CommonKt.listPrefEntries(
                    `ComposableSingletons$RoutesKt`.`lambda$1019655202`,
                    p1,
                )
                // Closing the group here keeps group starts and ends balanced; returning before
                // this call would leave the composer with an open group.
                p1.end(false)
                value
            }
            24 -> { p1 as ComposerImpl
                p2 as Int
                // Same pattern as case 23, with a different group key and a different stored entry
                // lambda.
                p1.startReplaceGroup(732670205)
                val value = CommonKt.listPrefEntries(
                    `ComposableSingletons$RoutesKt`.`lambda$614218692`,
                    p1,
                )
                p1.end(false)
                value
            }
            25 -> { p1 as ComposerImpl
                p2 as Int
                p1.startReplaceGroup(437461642)
                val value = CommonKt.listPrefEntries(
                    `ComposableSingletons$RoutesKt`.`lambda$2096208611`,
                    p1,
                )
                p1.end(false)
                value
            }
            26 -> { p1 as ComposerImpl
                p2 as Int
                p1.startReplaceGroup(-1352958573)
                val value = CommonKt.listPrefEntries(
                    `ComposableSingletons$RoutesKt`.`_lambda$_1471410086`,
                    p1,
                )
                p1.end(false)
                value
            }
            27 -> { p1 as ComposerImpl
                p2 as Int
                p1.startReplaceGroup(-276405164)
                val value = CommonKt.listPrefEntries(
                    `ComposableSingletons$RoutesKt`.`_lambda$_394856677`,
                    p1,
                )
                p1.end(false)
                value
            }
            28 -> { p1 as ComposerImpl
                p2 as Int
                p1.startReplaceGroup(800148245)
                val value = CommonKt.listPrefEntries(
                    `ComposableSingletons$RoutesKt`.`lambda$681696732`,
                    p1,
                )
                p1.end(false)
                value
            }
            else -> { p1 as ComposerImpl
                p2 as Int
                // Every classId without its own branch reaches this body, which builds entries the
                // same way as cases 23 to 28.
                p1.startReplaceGroup(1876701654)
                val value = CommonKt.listPrefEntries(
                    `ComposableSingletons$RoutesKt`.`lambda$1758250141`,
                    p1,
                )
                p1.end(false)
                value
            }
        }
    }
}
