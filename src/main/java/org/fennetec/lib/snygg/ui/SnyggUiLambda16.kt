/*
 * Adapts a captured composable lambda to a three-argument call of scope, composer and changed
 * mask, and kind chooses how to run it. Most kinds just call the lambda with a zero mask and
 * ignore the scope. Kind 2 first emits two nested layout nodes and runs the lambda as the inner
 * node's content: an outer box padded at the start with a colour-dependent drawing behind it, and
 * a scrolling column inside it. Kind 3 lets the composer decide whether to run the lambda or skip
 * to the end of its group.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_CLASS")
@file:OptIn(InternalComposeApi::class)

package org.fennetec.lib.snygg.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.`BroadcastFrameClock$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositionLocalScope
import androidx.compose.runtime.end
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

import org.fennetec.lib.compose.florisVerticalScroll

class SnyggUiLambda16(
    val content: ComposableLambdaImpl,
    val kind: Int,
) : Function3<Any?, ComposerImpl, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: Any?,
        composer: ComposerImpl,
        changed: Int,
    ) {
        when (kind) {
            // Kind 0 and every kind not listed below run the lambda the same way, without the
            // scope argument.
            0 -> content.invoke(composer, 0)
            2 -> {
                // Start-padded box drawn behind in the onSurface colour, holding a scrollable column.
                val onSurface = (composer.consume(LocalColorScheme) as ColorScheme).onSurface
                val modifier = Modifier.padding(start = 56.dp)
                val colorChanged = composer.changed(onSurface)
                // The draw lambda is kept in the composition and rebuilt only when onSurface
                // differs from the last composition or nothing has been stored yet, so an
                // unchanged colour reuses the same instance.
                var drawing = composer.rememberedValue()
                if (colorChanged || drawing === Composer.Empty) {
                    drawing = `BroadcastFrameClock$$ExternalSyntheticLambda0`(4, onSurface)
                    composer.updateRememberedValue(drawing)
                }
                val boxModifier = modifier.drawBehind(drawing as DrawScope.() -> Unit)
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxHash = composer.compositeKeyHashCode.hashCode()
                val boxLocals = composer.currentCompositionLocalScope()
                val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                val factory = ComposeUiNode.Constructor
                // A new node is created on first composition, when the composer is inserting, and
                // the existing node is reused otherwise.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The updater applies each property to the current node: init runs only when the
                // node is new, while each set applies its value again only when it differs from
                // the remembered one.
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                updater.set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                updater.init(boxHash, ComposeUiNode.SetCompositeKeyHash)
                updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                updater.set(boxMaterialized, ComposeUiNode.SetModifier)
                val columnModifier = Modifier.fillMaxSize().florisVerticalScroll().padding(end = 8.dp)
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                // Opened before the box is ended, so the column node becomes the box's child.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The same updater is reused because it writes to whichever node the composer is
                // on, which is now the column.
                updater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                updater.set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                updater.init(columnHash, ComposeUiNode.SetCompositeKeyHash)
                updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                updater.set(columnMaterialized, ComposeUiNode.SetModifier)
                // The column scope is passed as the receiver, so the lambda's children are placed
                // by the column measure policy from the top, aligned at the start.
                content.invoke(ColumnScopeInstance, composer, 6)
                // The first end closes the column and the second closes the box; both are needed
                // to balance the two startReusableNode calls.
                composer.end(true)
                composer.end(true)
            }
            3 -> {
                // With changed = 16, masking with 0x11 gives 16, so the first argument is false
                // and the body may be skipped. With 17 or 0 it is true.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    content.invoke(composer, 0)
                } else {
                    // Otherwise the group's earlier output is kept and the lambda is not run.
                    composer.skipToGroupEnd()
                }
            }
            else -> content.invoke(composer, 0)
        }
    }
}
