package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import utils.customScaledSp as scaled

/**
 * [value] in sp, shrunk by 1.3 when the system font scale is above 1.3 (see utils.customScaledSp).
 */
@Composable
fun customScaledSp(value: Int): TextUnit = value.scaled

@Composable
fun customScaledSp(value: Float): TextUnit = value.scaled

@Composable
@JvmName("intCustomScaledSp")
fun Int.customScaledSp(): TextUnit = this.scaled

@Composable
@JvmName("floatCustomScaledSp")
fun Float.customScaledSp(): TextUnit = this.scaled
