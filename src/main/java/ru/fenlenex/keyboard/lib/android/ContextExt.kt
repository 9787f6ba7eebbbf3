package ru.fenlenex.keyboard.lib.android

import android.content.Context
import android.widget.Toast
import kotlin.reflect.KClass

/** Shows [text] as a short toast right away, on the calling thread. */
fun Context.showShortToastSync(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/** The system service of the given class, or null when this device has none. */
fun <T : Any> Context.systemServiceOrNull(kClass: KClass<T>): T? = getSystemService(kClass.java)
