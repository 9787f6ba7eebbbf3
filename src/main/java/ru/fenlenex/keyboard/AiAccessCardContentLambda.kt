/*
 * Builds the body of the AI access card inside a column scope by emitting layout nodes directly
 * through the composer. A padded outer column holds a header row and, below it, an optional
 * renewal line. That row has a 64dp ring drawn by AiAccessCardCanvasLambda beside a title column.
 * After the renewal line comes either a login block or a linked notice, chosen by isLinked, and
 * then a closing line that ordinary typing is always available. Every startReusableNode is matched
 * by an end(true), and every startReplaceGroup by an end(false), in nesting order. Remembered
 * values are read back in slot order, so the semantics lambda and the ring drawer must keep their
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalComposeApi::class)

package ru.fenlenex.keyboard

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.UpdaterStandIn as Updater
import androidx.compose.runtime.currentCompositionLocalScope
import androidx.compose.runtime.end
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.dp
import androidx.navigation.`Navigator$$ExternalSyntheticLambda1`

class AiAccessCardContentLambda(
    private val state: AiAccessState,
    private val updateLabel: String,
    private val isLinked: Boolean,
    private val upgradeMultiplier: Int,
    private val onLogin: () -> Unit,
    private val loginEnabled: Boolean,
    private val trackColor: Color,
    private val fillColor: Color,
) : (ColumnScope, ComposerImpl, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: ComposerImpl, flags: Int) {
        // When shouldExecute returns false, the previous output is kept by skipping to the group
        // end. Otherwise every node below is emitted again.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 0x1)) {
            // Outer column holding the whole card content
            val modifier = OffsetKt.padding_3ABfNKs(Modifier, 18.dp)
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.Start, composer, 6)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val columnModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
            // Opens the outer column node, which stays open until the final end(true). On first
            // composition a new layout node is created, and later passes reuse the existing one.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            // These setters write the measure policy, composition locals, key hash and modifier
            // onto the node just opened, so they must follow createNode or useNode.
            Updater.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.init_impl(composer, columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(composer, columnModifier, ComposeUiNode.SetModifier)

            // Header row: quota ring next to the title column
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy(16.dp), Alignment.CenterVertically, composer, 54)
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalScope()
            val rowModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.init_impl(composer, rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(composer, rowModifier, ComposeUiNode.SetModifier)

            val ringModifier = SizeKt.size_3ABfNKs(Modifier, 64.dp)
            // The semantics lambda is rebuilt only when state changes or no value is stored yet.
            // clearAndSetSemantics makes it the ring's sole semantics.
            val stateChanged = composer.changed(state)
            var semantics = composer.rememberedValue()
            if (stateChanged || semantics === Composer.Empty) {
                semantics = `Navigator$$ExternalSyntheticLambda1`(21, state)
                composer.updateRememberedValue(semantics)
            }
            val semanticsModifier = SemanticsModifierKt.clearAndSetSemantics(
                ringModifier,
                semantics as (SemanticsPropertyReceiver) -> Unit
            )
            // The non-short-circuit or makes all three changed calls run on every pass. Each call
            // records its value in the slot table, so skipping one would shift the slots read
            // afterwards. Colors are compared by their packed values.
            val ringChanged = composer.changed(trackColor.value.toLong()) or
                composer.changed(state) or
                composer.changed(fillColor.value.toLong())
            var ringDrawer = composer.rememberedValue()
            if (ringChanged || ringDrawer === Composer.Empty) {
                // A new drawer captures the current colors and state. Otherwise the remembered
                // instance is passed again, so Canvas gets the same lambda object.
                val drawer = AiAccessCardCanvasLambda(trackColor, state, fillColor)
                composer.updateRememberedValue(drawer)
                ringDrawer = drawer
            }
            ImageKt.Canvas(semanticsModifier, ringDrawer as (DrawScope) -> Unit, composer, 0)

            // The title column sits inside the row, to the right of the ring, with 4dp between its
            // lines.
            val titlePolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Start, composer, 6)
            val titleKeyHash = composer.compositeKeyHashCode.hashCode()
            val titleLocals = composer.currentCompositionLocalScope()
            val titleModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, titlePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, titleLocals, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.init_impl(composer, titleKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(composer, titleModifier, ComposeUiNode.SetModifier)

            val localTypography = TypographyKt.LocalTypography
            TextKt.Text_Nvy7gAk(
                "AI-доступ", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.consume(localTypography) as Typography).titleMedium, composer, 6, 0, 131070
            )
            // Shows state.label under the heading in the larger body style.
            TextKt.Text_Nvy7gAk(
                state.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.consume(localTypography) as Typography).bodyLarge, composer, 0, 0, 131070
            )
            // Closes the title column and then the header row, leaving the outer column open for
            // the lines below.
            composer.end(true)
            composer.end(true)

            // Shown only when the ring has a visible fill and updateLabel contains a
            // non-whitespace character. For example, a fraction of 0.3 with a blank label shows
            // nothing.
            if (state.fraction > 0.0f && !updateLabel.isBlank()) {
                composer.startReplaceGroup(-684371076)
                TextKt.Text_Nvy7gAk(
                    "Обновится $updateLabel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    (composer.consume(localTypography) as Typography).bodySmall, composer, 0, 0, 131070
                )
                composer.end(false)
            } else {
                // The empty group under a different key makes the two branches distinct groups, so
                // switching between them replaces content instead of misreading slots.
                composer.startReplaceGroup(-684273054)
                composer.end(false)
            }

            if (!isLinked) {
                composer.startReplaceGroup(-684230770)
                // A multiplier of 2 or more offers that many times more free AI actions for
                // signing in with VK ID. A value of 1, 0 or below falls back to the hint about
                // restoring access on another device.
                val loginHint = if (upgradeMultiplier > 1)
                    "Войдите через VK ID — получите в $upgradeMultiplier раз больше AI-действий бесплатно"
                else
                    "Войдите через VK ID, чтобы восстановить доступ на другом устройстве"

                // No typography is passed here, unlike the other texts in the card.
                TextKt.Text_Nvy7gAk(
                    loginHint, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 262142
                )

                // Fills the full width. loginEnabled is passed as the enabled flag.
                CardKt.OutlinedButton(
                    onLogin, SizeKt.FillWholeMaxWidth, loginEnabled, null, null, null, null,
                    ImePerformance.loginButtonContent, composer, 805306416, 504
                )

                // When the multiplier hint replaced the device-restore message above the button,
                // that message is added below the button instead, so it appears in both cases.
                if (upgradeMultiplier > 1) {
                    composer.startReplaceGroup(393583228)
                    TextKt.Text_Nvy7gAk(
                        "Восстановите доступ на другом устройстве", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, (composer.consume(localTypography) as Typography).bodySmall, composer, 6, 0, 131070
                    )
                } else {
                    composer.startReplaceGroup(-683733406)
                }
                // Closes the inner group opened by either branch, and the next end(false) closes
                // the login group.
                composer.end(false)
                composer.end(false)
            } else {
                // A linked account gets only a notice that access is tied to VK ID, with no
                // button.
                composer.startReplaceGroup(-683710311)
                TextKt.Text_Nvy7gAk(
                    "Доступ связан с VK ID", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    (composer.consume(localTypography) as Typography).bodySmall, composer, 6, 0, 131070
                )
                composer.end(false)
            }

            // Emitted after every branch, so this line always ends the card.
            TextKt.Text_Nvy7gAk(
                "Обычный ввод доступен всегда", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.consume(localTypography) as Typography).bodySmall, composer, 6, 0, 131070
            )
            // Closes the outer column node opened at the top.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
