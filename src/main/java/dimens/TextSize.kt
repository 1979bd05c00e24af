package dimens

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A text size in sp.
 */
fun textSize(size: Int): TextUnit = size.sp
