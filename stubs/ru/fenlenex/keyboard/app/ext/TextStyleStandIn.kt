// Stand-in for the shrunk build's call of ui-text's synthetic `TextStyle` constructor with defaults
// (colour, font size, weight, style, letter spacing, two more and the mask of the arguments not
// given; only the colour is given). It hands on to the public constructor.
package ru.fenlenex.keyboard.app.ext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

fun TextStyle(color: Color, fontSize: Long, fontWeight: Any?, fontStyle: Any?, letterSpacing: Long, p5: Int, p6: Long, default: Int) =
    TextStyle(color = color)
