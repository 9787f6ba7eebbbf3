package org.fennetec.lib.compose

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * The onDispose of observeAsState, merged by the shrinker (`$r8$classId` picks the body). Only
 * its shape is here: nothing in the app observes state through it.
 */
class `StateKt$observeAsState$lambda$2$0$$inlined$onDispose$1`(
    @JvmField val `f$0`: Ref.ObjectRef<*>,
    @JvmField val `f$1`: Ref.ObjectRef<*>,
    @JvmField val `f$2`: Ref.ObjectRef<*>,
    @JvmField val `f$3`: Ref.ObjectRef<*>,
    @JvmField val `f$4`: MutableState<*>,
    @JvmField val `$r8$classId`: Int,
)
