package ru.fenlenex.keyboard.ime.smartbar.quickaction

/**
 * The quick actions as the user arranged them: the sticky one beside the suggestions (NoopAction
 * when there is none), the row's in their order, and those kept out of the row, which only the
 * overflow panel shows. It is stored in smartbar.actionArrangement as "sticky;row ids;hidden ids",
 * ids split by ','; an empty value is
 * the arrangement of a new install.
 */
data class QuickActionArrangement(
    val stickyAction: QuickAction,
    val dynamicActions: List<QuickAction>,
    val hiddenActions: List<QuickAction>,
) {
    fun encode(): String =
        listOf(listOf(stickyAction), dynamicActions, hiddenActions).joinToString(";") { it.joinToString(",", transform = QuickAction::id) }

    companion object {
        val Default = QuickActionArrangement(
            NoopAction,
            QuickAction.all.filter { it.id !in setOf("smartbar", "incognito") },
            QuickAction.all.filter { it.id in setOf("smartbar", "incognito") },
        )

        /** Unknown ids are dropped; an action the stored value lacks (a newer one) joins the row. */
        fun decode(value: String): QuickActionArrangement {
            if (value.isBlank()) return Default
            val parts = value.split(';').map { part -> part.split(',').mapNotNull(QuickAction::of) }
            val sticky = parts.getOrNull(0)?.firstOrNull() ?: NoopAction
            val hidden = parts.getOrNull(2).orEmpty()
            val placed = setOf(sticky) + hidden
            val dynamic = parts.getOrNull(1).orEmpty().filter { it !in placed }
            val missing = QuickAction.all.filter { it !in placed && it !in dynamic }
            return QuickActionArrangement(sticky, dynamic + missing, hidden.filter { it != sticky })
        }
    }
}
