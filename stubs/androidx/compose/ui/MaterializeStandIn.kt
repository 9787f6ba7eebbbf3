// Stand-in for `materializeModifier`, which the shrunk build calls under `AbsoluteAlignment`; the
// lowered files import it. It hands on to the public `Composer.materialize`.
@file:JvmName("MaterializeStandIn")

package androidx.compose.ui

import androidx.compose.runtime.Composer

fun AbsoluteAlignment.materializeModifier(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)

// The same, as PoluslovoAccountActivityLambda7 calls it on the composer.
fun Composer.materializeModifier(modifier: Modifier): Modifier = materialize(modifier)
