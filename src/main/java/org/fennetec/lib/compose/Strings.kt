package org.fennetec.lib.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.fennetec.lib.kotlin.curlyFormat

/** The string resource [id], with its `{name}` placeholders filled from [args]. */
@Composable
fun stringRes(@StringRes id: Int, vararg args: Pair<String, Any?>): String =
    stringResource(id).curlyFormat(*args)

/** Lowered form, as PoluslovoAccountActivityLambda7 (3) calls it. */
@JvmName("stringResLowered")
fun stringRes(@StringRes id: Int, args: Array<Pair<String, Any?>>, composer: androidx.compose.runtime.Composer, changed: Int): String =
    ResourcesKt.stringRes(id, args, composer, changed)
