// Stand-in for the lowered call `rememberComposableLambda(key, block, composer)` without its R8
// owner, as material3's own package calls it. It hands on to `Thread_jvmKt`'s stand-in.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("RememberComposableLambda")

package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer

fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
    Thread_jvmKtStandIn.rememberComposableLambda(key, block, composer)
