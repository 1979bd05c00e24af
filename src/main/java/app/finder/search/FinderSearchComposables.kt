/*
 * Supplies two reusable composable lambdas for a top bar: an untinted drawable icon and a label
 * styled with the medium-bold text style recolored to descriptionColor. The label has a RowScope
 * receiver, so it fits Row-based content slots.
 */
package app.finder.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.descriptionColor

/**
 * Stateless holder; each lambda is created once and shared by every caller.
 */
object FinderSearchComposables {
	/**
	 * 	Untinted icon drawn from a drawable resource
	 */
	val topBarIcon: @Composable () -> Unit = {
		Icon(
			painter = painterResource(R.drawable.top_bar_icon),
			contentDescription = null, tint = Color.Unspecified
		)
	}

	/**
	 * 	`Text` content of a text button
	 */
	val topBarLabel: @Composable RowScope.() -> Unit = {
		Text(
			stringResource(R.string.top_bar_label),
			style = CustomTextStyle.getMediumBold()
				.copy(color = descriptionColor)
		)
	}


}
