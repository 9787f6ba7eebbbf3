@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package dev.garroren.compose.tooltip

import android.content.Context
import android.net.Uri
import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import coil3.`RealImageLoader$execute$result$1`
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.fennetec.lib.compose.`StateKt$observeAsState$lambda$2$0$$inlined$onDispose$1`
import ru.fenlenex.keyboard.app.settings.localization.`SubtypeEditorScreenKt$$ExternalSyntheticLambda12`
import ru.fenlenex.keyboard.ime.nlp.latin.LatinLanguageProvider
import ru.fenlenex.keyboard.ime.nlp.latin.RussianSpellingFilter
import ru.fenlenex.keyboard.ime.nlp.latin.WordCasing
import ru.fenlenex.keyboard.ime.theme.FlorisImeUi
import ru.fenlenex.keyboard.lib.ext.Extension

/**
 * Single-argument function that holds several lambda bodies; [classId] selects the body to run
 * and the captured values are kept in [capture0] to [capture4].
 */
@Suppress("UNCHECKED_CAST")
class TooltipLambda1 : Function1<Any?, Any?> {
    /**
     * Selects which body invoke runs. Values 0, 6 and 7 have their own branch, and any other value
     * runs the word check in the else branch.
     */
    val classId: Int

    val capture0: Any?

    val capture1: Any?

    val capture2: Any?

    val capture3: Any?

    val capture4: Any?

    constructor(
        data: SavedStateHandle.SavingStateLiveData<*>?,
        owner: LifecycleOwner,
        state: MutableState<*>,
        handle: Lazy<*>,
        layoutMap: MutableState<*>,
    ) {
        // The slot order here is not the parameter order: state goes to capture4 and handle to
        // capture2, which is where branch 7 reads them.
        classId = 7
        capture0 = data
        capture1 = owner
        capture4 = state
        capture2 = handle
        capture3 = layoutMap
    }

    /**
     * Each branch casts the captures in its own slot order, so the values passed here must match
     * the branch chosen by classId. A mismatch fails with ClassCastException when invoke runs.
     */
    constructor(o0: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?, classId: Int) {
        this.classId = classId
        capture0 = o0
        capture1 = o1
        capture2 = o2
        capture3 = o3
        capture4 = o4
    }

    /**
     * What param means depends on classId. A param of the wrong type fails at the cast.
     */
    override fun invoke(param: Any?): Any? {
        when (classId) {
            0 -> {
                val ref = capture0 as Ref.ObjectRef<*>
                val ref1 = capture1 as Ref.ObjectRef<*>
                val ref2 = capture2 as Ref.ObjectRef<*>
                val ref3 = capture3 as Ref.ObjectRef<*>
                val state = capture4 as MutableState<*>
                return `StateKt$observeAsState$lambda$2$0$$inlined$onDispose$1`(ref, ref1, ref2, ref3, state, 1)
            }
            6 -> {
                val navController = capture0 as NavHostController
                val scope = capture1 as CoroutineScope
                val extension = capture2 as Extension
                val extensionManager = capture3 as Lazy<*>
                val context = capture4 as Context
                val uri = param as Uri?
                if (uri == null) {
                    navController.popBackStack()
                } else {
                    scope.launch(
                        block = `RealImageLoader$execute$result$1`(navController, extension, uri, extensionManager, context, null, 8)
                            as suspend CoroutineScope.() -> Unit,
                    )
                }
                return Unit
            }
            7 -> {
                val data = capture0 as SavedStateHandle.SavingStateLiveData<Any?>?
                val owner = capture1 as LifecycleOwner
                val state = capture4 as MutableState<*>
                val handle = capture2 as Lazy<*>
                val layoutMap = capture3 as MutableState<*>
                val observer = `SubtypeEditorScreenKt$$ExternalSyntheticLambda12`(state, handle, layoutMap)
                // With null data nothing is observed, but the disposable is still built with the
                // observer.
                // A destroyed owner gets no registration.
                data?.observe(owner, observer)
                return `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(15, data, observer)
            }
            else -> {
                val language = capture0 as String
                val knownWords = capture1 as HashSet<String>
                val userWords = capture2 as Set<String>
                val casing = capture3 as WordCasing
                val provider = capture4 as LatinLanguageProvider
                val word = param as String
                val known: Boolean
                // Words count as known unless the language is "ru" and neither collection holds the word.
                // Normalisation is applied only to the casing lookup; the spelling filter gets the
                // raw word.
                if (language == "ru" && !knownWords.contains(word) && !userWords.contains(word)) {
                    val entries = casing.entries
                    known = entries.containsKey(FlorisImeUi.Companion.`_access$normalize`(word)) ||
                        (provider.`russianSpelling$delegate`.value as RussianSpellingFilter).contains(word)
                } else {
                    known = true
                }
                return known
            }
        }
    }
}
