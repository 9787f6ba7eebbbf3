package androidx.room

import android.app.Activity

/**
 * The Poluslovo pages' close button (PoluslovoLambda): the reference `activity::finish`, which
 * the shrunk build keeps under this name with its arity, receiver, owner, name, signature and
 * flags. [classId] tells the pages apart (7 presets, 8 preview, 9 privacy, 10 voice); each one
 * finishes its activity.
 */
class `RoomDatabase$closeBarrier$1`(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    unused: Int,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() = (receiver as Activity).finish()
}
