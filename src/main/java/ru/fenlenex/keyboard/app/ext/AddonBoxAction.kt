/*
 * Runs one add-on box action chosen by an integer id: each call to invoke either starts an
 * activity, opens a URL, shows the system input method picker, starts voice input, shares a
 * diagnostics report, or commits an AI-generated text variant into the current editor. An instance
 * holds only the Context and the id. Every other piece of state is read from shared singletons:
 * PoluslovoAiController for the result state and source connection, PoluslovoSessionStore for the
 * live input connection, PoluslovoVoiceController, and PoluslovoDiagnostics. The replace path runs
 * these steps in order: read the AI result, check that the field and its text are unchanged,
 * select the whole field if needed, commit the chosen variant, reset the controller, and hand the
 * result to background workers. Failures on that path are reported by writing an Error state
 * rather than by throwing.
 */
package ru.fenlenex.keyboard.app.ext

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import org.json.JSONObject

import ru.fenlenex.keyboard.PoluslovoAccountActivity
import ru.fenlenex.keyboard.PoluslovoDiagnostics
import ru.fenlenex.keyboard.PoluslovoImagePickerActivity
import ru.fenlenex.keyboard.PoluslovoPresetActivity
import ru.fenlenex.keyboard.PoluslovoPreviewActivity
import ru.fenlenex.keyboard.PoluslovoPrivacyActivity
import ru.fenlenex.keyboard.PoluslovoSessionStore
import ru.fenlenex.keyboard.R
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiState
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoVoiceController
import ru.fenlenex.keyboard.lib.android.showShortToastSync
import ru.fenlenex.keyboard.lib.android.systemServiceOrNull
import ru.fenlenex.keyboard.lib.util.launchUrl

/**
 * Runs the action selected by [actionId]; the navigation controller action returns the
 * created controller, every other action returns [Unit].
 */
class AddonBoxAction(
    private val context: Context,
    private val actionId: Int,
) : () -> Any {
    /**
     * Every branch ends in Unit, including the early return when selection fails. An id not
     * matched by any branch, such as 1, falls through to else, which shows the input method picker
     * or a toast when the service is missing.
     */
    override fun invoke(): Any {
        when (actionId) {
            ACTION_OPEN_WEBSITE -> context.launchUrl("https://beta.addons.fennetec.org/")
            // Opens the same account activity as ACTION_MAIN_ACCOUNT and ACTION_OPEN_ACCOUNT, but
            // sets the boolean extra start_vk_login to true so the activity can tell this entry
            // apart.
            ACTION_START_VK_LOGIN -> context.startActivity(
                Intent(
                    context,
                    PoluslovoAccountActivity::class.java,
                ).putExtra("start_vk_login", true),
            )
            ACTION_MAIN_ACCOUNT -> context.startActivity(
                Intent(
                    context,
                    PoluslovoAccountActivity::class.java,
                ),
            )
            ACTION_START_TUTORIAL -> context.startActivity(
                Intent(
                    context,
                    PoluslovoPreviewActivity::class.java,
                ),
            )
            ACTION_MAIN_OPEN_WEBSITE -> context.launchUrl(R.string.poluslovo__website_url)
            ACTION_MAIN_OPEN_PRIVACY -> context.launchUrl(R.string.poluslovo__privacy_url)
            ACTION_MAIN_OPEN_SOURCE -> context.launchUrl(R.string.fennetec__repo_url)
            // Targets the spell checker settings screen by explicit component in
            // com.android.settings. Where that activity does not exist, startActivity throws
            // ActivityNotFoundException, and its message is shown in a long toast instead.
            ACTION_MAIN_DICTIONARY -> {
                try {
                    val intent = Intent()
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.component = ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings\$SpellCheckersSettingsActivity",
                    )
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, e.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
            // Both ids share this branch. When InputMethodManager is unavailable the safe call
            // makes it a silent no-op, unlike the else branch, which shows a toast.
            ACTION_INPUT_METHOD_PICKER, ACTION_MAIN_SUBTYPE -> context.systemServiceOrNull(InputMethodManager::class)
                ?.showInputMethodPicker()
            ACTION_INPUT_METHOD_SETTINGS, ACTION_MAIN_LANGUAGE_SETTINGS -> context.startActivity(
                Intent().apply {
                    action = Settings.ACTION_INPUT_METHOD_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                },
            )
            ACTION_OPEN_PRESETS -> context.startActivity(
                Intent(context, PoluslovoPresetActivity::class.java),
            )
            ACTION_OPEN_PRIVACY -> context.startActivity(
                Intent(context, PoluslovoPrivacyActivity::class.java),
            )
            ACTION_OPEN_ACCOUNT -> context.startActivity(
                Intent(context, PoluslovoAccountActivity::class.java),
            )
            // The overlay variants add FLAG_ACTIVITY_NEW_TASK, which Android needs when an
            // activity is started from a context that is not an activity. The plain
            // ACTION_OPEN_PRESETS branch does not add the flag.
            ACTION_OPEN_PRESETS_FROM_OVERLAY -> context.startActivity(
                Intent(context, PoluslovoPresetActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                ),
            )
            ACTION_OPEN_GALLERY_FROM_OVERLAY -> context.startActivity(
                Intent(context, PoluslovoImagePickerActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                ),
            )
            ACTION_COPY_DIAGNOSTICS -> {
                // Holding the PoluslovoDiagnostics monitor keeps load, flush and data in one
                // block, so other code that synchronizes on the same object cannot interleave with
                // them. The report is a JSON string indented by 2 spaces per level.
                val body = synchronized(PoluslovoDiagnostics) {
                    PoluslovoDiagnostics.load(context)
                    PoluslovoDiagnostics.flush(context)
                    JSONObject()
                        .put("schema", 1)
                        .put("version", "0.1.0")
                        .put("version_code", 133)
                        .put("device", "${Build.MANUFACTURER} ${Build.MODEL}")
                        .put("android_api", Build.VERSION.SDK_INT)
                        .put(
                            "enabled",
                            context.getSharedPreferences("poluslovo_diagnostics", Context.MODE_PRIVATE)
                                .getBoolean("enabled_v1", true),
                        )
                        .put("percentile_scope", "last_256_per_metric")
                        .put("timing_scope", "local_work_not_touch_to_screen")
                        .put("metrics", PoluslovoDiagnostics.data())
                        .toString(2)
                }
                // Hands the report to the system chooser as plain text with a subject, so the user
                // picks the receiving app. The startActivity call sits outside the lock, so the
                // chooser opens after the monitor is released.
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, "Диагностика С полуслова")
                            .putExtra(Intent.EXTRA_TEXT, body),
                        "Поделиться диагностикой",
                    ),
                )
            }
            // Both the overlay and the direct voice ids start the same voice controller with this
            // context.
            ACTION_OVERLAY_VOICE, ACTION_START_VOICE -> PoluslovoVoiceController.start(context)
            ACTION_OVERLAY_REPLACE -> {
                // Any state other than Result turns replace into a no-op. The same happens when
                // there is no current input connection, and in both cases no Error is set.
                val result = PoluslovoAiController.mutableState.value as? PoluslovoAiState.Result
                if (result != null) {
                    val source = result.source
                    val selectedSource = result.selectedSource
                    val fromVoice = result.fromVoice
                    val connection = PoluslovoSessionStore.currentInputConnection()
                    if (connection != null) {
                        // Only replace text in the same, non-sensitive field the variants were built for.
                        if (
                            connection === PoluslovoAiController.sourceConnection &&
                            !PoluslovoAiController.sensitiveField() &&
                            (!fromVoice || PoluslovoVoiceController.targetMatches())
                        ) {
                            // Flag 0 requests a one-time snapshot without monitoring; the result
                            // may be null, and that is handled below.
                            val extracted = connection.getExtractedText(ExtractedTextRequest(), 0)
                            // Variants built from a selection are compared against the current
                            // selection, otherwise against the whole field text. Both sides are
                            // trimmed, so a field holding "Hello " matches a source of "Hello". A
                            // null read gives a null current, which never equals the source and
                            // leads to the changed-text error.
                            val current = if (selectedSource) {
                                connection.getSelectedText(0)?.toString()?.trim()
                            } else {
                                extracted?.text?.toString()?.trim()
                            }
                            if (current == source) {
                                // commitText replaces only the selection or the composing text, so
                                // a whole-field rewrite first selects the whole field. It finishes
                                // composing, selects from startOffset to startOffset plus the text
                                // length (offset 0 with 42 chars gives 0..42), then reads the
                                // selection back and checks it trims to source. The && chain stops
                                // at the first false.
                                if (result.rewrite && !selectedSource) {
                                    val selectedRange = extracted != null && connection.finishComposingText() &&
                                        run {
                                            val start = extracted.startOffset
                                            connection.setSelection(
                                                start,
                                                start + extracted.text.length,
                                            ) && connection.getSelectedText(0)?.toString()?.trim() == source
                                        }
                                    // The state is set to an error asking the user to select the
                                    // sentence manually, and nothing is committed.
                                    if (!selectedRange) {
                                        PoluslovoAiController.mutableState.value = PoluslovoAiState.Error(
                                            "Не удалось выделить весь текст — выделите предложение вручную",
                                        )
                                        return Unit
                                    }
                                }
                                // The variant at index selected replaces the selection or
                                // composing text, and cursor position 1 puts the cursor after the
                                // inserted text. An index outside variants throws here.
                                if (connection.commitText(result.variants[result.selected], 1)) {
                                    PoluslovoAiController.reset()
                                    if (fromVoice) {
                                        PoluslovoVoiceController.cancel()
                                    }
                                    // startWorkers runs on a new plain thread after the reset, so
                                    // invoke returns without waiting for it; the captured result
                                    // stays usable even though the controller state was cleared.
                                    Thread { context.startWorkers(result) }.start()
                                } else {
                                    // When the editor returns false, nothing is reset, so the
                                    // variants stay available for another try.
                                    PoluslovoAiController.mutableState.value = PoluslovoAiState.Error(
                                        "Редактор отклонил вставку — текст сохранён",
                                    )
                                }
                            } else {
                                PoluslovoAiController.mutableState.value = PoluslovoAiState.Error(
                                    "Текст изменился — создайте варианты заново",
                                )
                            }
                        } else {
                            // The connection differs from the one the variants were built for, the
                            // field is sensitive, or a voice target no longer matches.
                            PoluslovoAiController.mutableState.value = PoluslovoAiState.Error(
                                "Поле изменилось — создайте варианты заново",
                            )
                        }
                    }
                }
            }
            else -> context.systemServiceOrNull(InputMethodManager::class)?.showInputMethodPicker()
                ?: context.showShortToastSync("Error: InputMethodManager service not available!")
        }
        return Unit
    }

    /**
     * The ids are private, so callers must pass the matching raw integers. Ids 7 and 15, and 6 and
     * 16, lead to the same behaviour.
     */
    companion object {
        private const val ACTION_OPEN_WEBSITE = 0
        private const val ACTION_COPY_DIAGNOSTICS = 2
        private const val ACTION_OPEN_PRESETS = 3
        private const val ACTION_OPEN_PRIVACY = 4
        private const val ACTION_OPEN_ACCOUNT = 5
        private const val ACTION_INPUT_METHOD_SETTINGS = 6
        private const val ACTION_INPUT_METHOD_PICKER = 7
        private const val ACTION_START_VK_LOGIN = 8
        private const val ACTION_MAIN_ACCOUNT = 9
        private const val ACTION_START_TUTORIAL = 10
        private const val ACTION_MAIN_OPEN_WEBSITE = 11
        private const val ACTION_MAIN_OPEN_PRIVACY = 12
        private const val ACTION_MAIN_OPEN_SOURCE = 13
        private const val ACTION_MAIN_DICTIONARY = 14
        private const val ACTION_MAIN_SUBTYPE = 15
        private const val ACTION_MAIN_LANGUAGE_SETTINGS = 16
        private const val ACTION_OPEN_GALLERY_FROM_OVERLAY = 17
        private const val ACTION_OPEN_PRESETS_FROM_OVERLAY = 18
        private const val ACTION_OVERLAY_VOICE = 19
        private const val ACTION_OVERLAY_REPLACE = 20
        private const val ACTION_START_VOICE = 21
    }
}
