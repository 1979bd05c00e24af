/*
 * Defines the font family that all CustomTextStyle styles use, and the default Typography that
 * AppTheme passes to MaterialTheme.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.resource.ResourceIdsTertiary

/**
 * There is no Bold file here, so bold styles resolve from these weights.
 */
val fontFamily = FontFamily(
    Font(resId = ResourceIdsTertiary.idThree),
    Font(resId = ResourceIdsTertiary.idOne, weight = FontWeight.Medium),
    Font(resId = ResourceIdsTertiary.idTwo, weight = FontWeight.SemiBold),
)
val typographyDefaults = Typography(defaultFontFamily = fontFamily)
