package ru.fenlenex.keyboard

import android.app.Application
import android.content.Context
import ru.fenlenex.keyboard.app.FlorisPreferenceStore
import ru.fenlenex.keyboard.ime.clipboard.ClipboardManager
import ru.fenlenex.keyboard.ime.core.SubtypeManager
import ru.fenlenex.keyboard.ime.editor.EditorInstance
import ru.fenlenex.keyboard.ime.keyboard.KeyboardManager
import ru.fenlenex.keyboard.ime.nlp.NlpManager
import ru.fenlenex.keyboard.ime.text.gestures.GlideTypingManager
import ru.fenlenex.keyboard.ime.theme.ThemeManager
import ru.fenlenex.keyboard.lib.cache.CacheManager
import ru.fenlenex.keyboard.lib.ext.ExtensionManager

class FlorisApplication : Application() {
    // The keyboard's parts, one of each for the app; each is made on first use.
    val keyboardManager = lazy { KeyboardManager(this) }
    val nlpManager = lazy { NlpManager(this) }
    val subtypeManager = lazy { SubtypeManager() }
    val editorInstance = lazy { EditorInstance(this) }
    val glideTypingManager = lazy { GlideTypingManager(this) }
    val extensionManager = lazy { ExtensionManager(this) }
    val cacheManager = lazy { CacheManager(this) }
    val themeManager = lazy { ThemeManager(this) }
    val clipboardManager = lazy { ClipboardManager(this) }

    override fun onCreate() {
        super.onCreate()
        // Every part of the app reads its preferences through this store, so it gets its
        // SharedPreferences before anything else runs.
        FlorisPreferenceStore.init(this)
        PoluslovoActivityTracker.reportDaily(this)
    }
}

// The application is looked up on first use, so that a service or activity can take these in
// its fields before it has a context.
private val Context.florisApplication get() = applicationContext as FlorisApplication

fun Context.keyboardManager(): Lazy<KeyboardManager> = lazy { florisApplication.keyboardManager.value }

fun Context.nlpManager(): Lazy<NlpManager> = lazy { florisApplication.nlpManager.value }

fun Context.subtypeManager(): Lazy<SubtypeManager> = lazy { florisApplication.subtypeManager.value }

fun Context.editorInstance(): Lazy<EditorInstance> = lazy { florisApplication.editorInstance.value }

fun Context.glideTypingManager(): Lazy<GlideTypingManager> = lazy { florisApplication.glideTypingManager.value }

fun Context.extensionManager(): Lazy<ExtensionManager> = lazy { florisApplication.extensionManager.value }

fun Context.cacheManager(): Lazy<CacheManager> = lazy { florisApplication.cacheManager.value }

fun Context.themeManager(): Lazy<ThemeManager> = lazy { florisApplication.themeManager.value }

fun Context.clipboardManager(): Lazy<ClipboardManager> = lazy { florisApplication.clipboardManager.value }
