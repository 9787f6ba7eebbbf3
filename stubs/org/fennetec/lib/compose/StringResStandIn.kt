// Stand-in for the lowered `ResourcesKt.stringRes(id, args, composer, changed)` where the shrunk build
// builds the arguments as an array of untyped pairs. It hands on to the typed form.
@file:JvmName("StringResStandIn")

package org.fennetec.lib.compose

import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun ResourcesKtStandIn.stringRes(id: Int, args: Array<out Pair<*, *>?>, composer: Composer, changed: Int): String =
    stringRes(id, args.map { it as Pair<String, Any?> }.toTypedArray(), composer, changed)
