package ru.fenlenex.keyboard

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout

/** A page with one focused text field, for the keyboard to type into in the tests. */
class KeyboardTestActivity : Activity() {
    lateinit var field: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        field = EditText(this)
        setContentView(FrameLayout(this).apply { addView(field) })
        field.requestFocus()
    }
}
