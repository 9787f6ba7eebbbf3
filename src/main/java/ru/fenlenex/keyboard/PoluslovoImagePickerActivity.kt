package ru.fenlenex.keyboard

import androidx.activity.ComponentActivity

/**
 * Picks a screenshot whose text the AI reads (OCR), opened from the clipboard panel's header
 * (AddonBoxAction 17). Its picking and upload come with the Clipboard issue.
 */
class PoluslovoImagePickerActivity : ComponentActivity()
