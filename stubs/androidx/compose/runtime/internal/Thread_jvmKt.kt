// Stand-ins for the shrunk build's forms of the composable-lambda API: `Thread_jvmKt`, which R8 gave
// `rememberComposableLambda(key, block, composer)`, and the `ComposableLambdaImpl(block, tracked,
// key)` argument order. Both hand on to the runtime's own ComposableLambdaImpl.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:JvmName("ComposableLambdaStandIns")

package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer

typealias Thread_jvmKt = Thread_jvmKtStandIn

object Thread_jvmKtStandIn {
    /**
     * The lambda is kept at this point of the composition and given the new block each time, as the
     * compiler's own `rememberComposableLambda` does, so its identity stays the same.
     */
    fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda {
        var lambda = composer.rememberedValue()
        if (lambda === Composer.Empty) {
            lambda = ComposableLambdaImpl(key, true, block)
            composer.updateRememberedValue(lambda)
        }
        lambda as ComposableLambdaImpl
        lambda.update(block)
        return lambda
    }
}

fun ComposableLambdaImpl(block: Any, tracked: Boolean, key: Int): ComposableLambdaImpl =
    ComposableLambdaImpl(key, tracked, block)
