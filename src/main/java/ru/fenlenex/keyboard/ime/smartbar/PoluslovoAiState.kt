/*
 * A closed set of states: idle, loading, an error carrying a message, or a result bundling text
 * variants, a selected index and several flags.
 */
package ru.fenlenex.keyboard.ime.smartbar

sealed interface PoluslovoAiState {
    data object Idle : PoluslovoAiState
    data object Loading : PoluslovoAiState
    data class Error(val message: String) : PoluslovoAiState
    data class Result(
        val requestId: String,
        val variants: List<String>,
        val selected: Int,
        val source: String,
        val rewrite: Boolean,
        val selectedSource: Boolean,
        val fromVoice: Boolean,
        val loadingMore: Boolean,
        val additionalError: String?,
    ) : PoluslovoAiState
}
