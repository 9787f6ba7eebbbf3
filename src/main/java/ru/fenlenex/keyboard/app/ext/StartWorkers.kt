package ru.fenlenex.keyboard.app.ext

import android.content.Context
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiState

/**
 * The work that follows an accepted variant (AddonBoxAction 20), on its own thread. It comes with
 * the Smartbar issue; until then there is none.
 */
fun Context.startWorkers(result: PoluslovoAiState.Result) = Unit
