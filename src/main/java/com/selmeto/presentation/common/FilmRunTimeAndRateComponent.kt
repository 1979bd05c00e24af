/*
 * Shows a film's running time with an icon, optionally followed by its rating title and language,
 * on one row. The label is built as a single string joined by bullets, so tests read it under one
 * test tag.
 */
package com.selmeto.presentation.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.selmeto.commonui.core.utils.DateFormatter
import commonui.components.HorizontalSpacer
import app.film.Film
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import ui.ext.testTagText
import app.theme.customScaledSp

@Composable
fun FilmRunTimeAndRateComponent(
    film: Film,
    testTagPrefix: String = "",
    showLanguage: Boolean = false,
    color: Color = Color.Unspecified,
) {
    val context = LocalContext.current
    // With a rating title and showLanguage true, this yields "duration • rating • language". With
    // no rating and showLanguage true, it yields "duration • language". A null rate or a null
    // title simply drops that segment and its separator.
    val runTimeAndRate = buildString {
        append(DateFormatter.formatDuration(film.runTime, context))
        film.rate?.title?.let { append(" • ").append(it) }
        if (showLanguage) append(" • ")
        if (showLanguage) append(film.movieLang)
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(ResourceIdsMain.runTimeIcon),
            contentDescription = null,
        )
        HorizontalSpacer()
        Text(
            text = runTimeAndRate,
            modifier = Modifier.testTagText(testTagPrefix, "more_info_run_time", "text"),
            style = CustomTextStyle.getMediumRegular().copy(
                color = color,
                lineHeight = customScaledSp(18),
            ),
        )
    }
}
