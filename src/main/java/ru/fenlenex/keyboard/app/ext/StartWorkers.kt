package ru.fenlenex.keyboard.app.ext

import android.content.Context
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiState

/**
 * The work that follows an accepted variant (AddonBoxAction 20), on its own thread. The backend
 * has no endpoint for it and the code tells no more of the work, so there is none.
 */
fun Context.startWorkers(result: PoluslovoAiState.Result) = Unit
