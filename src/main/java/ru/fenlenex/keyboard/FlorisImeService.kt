/*
 * Hosts the keyboard's Compose window and passes the editor's events on to the shared managers,
 * which are looked up from the application on first use. Because a service has no lifecycle of its
 * own, it drives its LifecycleRegistry itself. Creation moves it to CREATED, showing the input
 * view moves it to RESUMED, hiding the view moves it back with ON_PAUSE, and destruction ends it.
 * The service is also registered in FlorisImeServiceReference for as long as it lives.
 */
package ru.fenlenex.keyboard

import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import ru.fenlenex.keyboard.ime.theme.FlorisImeTheme
import ru.fenlenex.keyboard.ime.window.ImeRootWindow

/**
 * The input method service: its window shows the keyboard, and the editor instance follows the
 * field it types into. Compose needs a lifecycle and saved state in the window's views, which a
 * service does not have, so it is their owner itself.
 */
class FlorisImeService : InputMethodService(), LifecycleOwner, SavedStateRegistryOwner {
    private val keyboardManager by keyboardManager()
    private val editorInstance by editorInstance()
    private val clipboardManager by clipboardManager()
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateRegistryController = SavedStateRegistryController.create(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val savedStateRegistry: SavedStateRegistry get() = savedStateRegistryController.savedStateRegistry

    override fun onCreate() {
        super.onCreate()
        // This restores while the lifecycle is still INITIALIZED, as the controller requires, so
        // it must come before ON_CREATE; null means there is no earlier state.
        savedStateRegistryController.performRestore(null)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        FlorisImeServiceReference.set(this)
        PoluslovoActivityTracker.reportDaily(this)
        // The clipboard history follows the system clipboard while the keyboard runs.
        clipboardManager.historyFlow
        // ComposeView finds its lifecycle and saved-state owners by walking up the view tree, so
        // both are set on the decor view before onCreateInputView adds the ComposeView.
        window.window!!.decorView.let {
            it.setViewTreeLifecycleOwner(this)
            it.setViewTreeSavedStateRegistryOwner(this)
        }
    }

    override fun onCreateInputView(): View = ComposeView(this).apply {
        setContent { FlorisImeTheme { ImeRootWindow() } }
    }

    override fun onStartInput(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        // This runs for every field the service binds to, including when the keyboard is not
        // shown, so the editor instance tracks the field before any input view starts.
        editorInstance.handleStartInput(attribute)
    }

    override fun onStartInputView(info: EditorInfo, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        keyboardManager.inputViewVisible = true
        // The visibility flag is set before the manager's start call, so that call already sees
        // the view as shown.
        keyboardManager.onStartInputView()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        keyboardManager.inputViewVisible = false
        // ON_PAUSE only takes the lifecycle back to STARTED, and the next onStartInputView resumes
        // it again.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onFinishInputView(finishingInput)
    }

    override fun onUpdateSelection(
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int,
    ) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        // Only the new selection is passed on; the old selection and the candidate range are not
        // used here.
        editorInstance.handleSelectionUpdate(newSelStart, newSelEnd)
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // The reference is cleared before super.onDestroy, so code outside the service no longer
        // reaches it once it is finished.
        FlorisImeServiceReference.set(null)
        super.onDestroy()
    }
}
