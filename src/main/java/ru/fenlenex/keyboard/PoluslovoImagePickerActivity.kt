package ru.fenlenex.keyboard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import ru.fenlenex.keyboard.ime.clipboard.recognize
import ru.fenlenex.keyboard.ime.smartbar.PoluslovoAiController

/**
 * Picks an image from the gallery for the clipboard panel's header button. The image becomes an
 * image clip, and its text is read as any image clip's: the panel's strip shows it, and the AI's
 * replies can take it as context. Finishes once the image is copied, or at once when none is
 * picked; the copy is made first, because the access to the picked image ends with this activity.
 */
class PoluslovoImagePickerActivity : ComponentActivity() {
    val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) {
            finish()
            return@registerForActivityResult
        }
        clipboardManager().value.addImage(uri, contentResolver.getType(uri)) { item ->
            if (item != null) {
                recognize(false, applicationContext, PoluslovoAiController.ocrText, PoluslovoAiController.ocrStatus, item)
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) picker.launch("image/*")
    }
}
