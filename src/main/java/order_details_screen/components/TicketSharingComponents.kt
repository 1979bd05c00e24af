/*
 * Shows a download button and a share button for a ticket, or a loading indicator while either
 * action state is Idle. Downloading on Android versions below Q goes through a write-images
 * permission request. A granted permission runs the same download callback, and a denied one shows
 * a snackbar. Each button is a circular icon with a one-line label, and both the icon and the
 * whole column respond to taps.
 */
package order_details_screen.components

import android.os.Build

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.selmeto.commonui.core.utils.Permission
import com.selmeto.commonui.core.utils.PermissionHelper
import com.selmeto.commonui.core.utils.rememberAppPermissionState

import commonui.components.LoadingIndicator
import commonui.components.StepSize
import commonui.components.VerticalSpacer

import app.order4.SimpleResult

import resources.R

import snackbar.SnackbarManager

import app.theme.AppTheme
import app.theme.ButtonBackgroundColor
import app.theme.ButtonLabelColor

@Composable
fun TicketSharingComponent(
    downloadTicketState: SimpleResult,
    shareTicketState: SimpleResult,
    downloadButtonOnClick: () -> Unit,
    shareButtonOnClick: () -> Unit,
) {
    // The context is captured here because the denial callback is not composable, so it cannot
    // call stringResource and must use context.getString instead.
    val context = LocalContext.current
    // The permission result decides what happens next. A grant continues straight into
    // downloadButtonOnClick, and a denial only shows a message.
    val permissionState = rememberAppPermissionState(
        permission = Permission.WriteImages,
        onPermissionGranted = downloadButtonOnClick,
        onPermissionNotGranted = {
            SnackbarManager.showMessage(
                message = context.getString(R.string.permission_needed_to_complete),
            )
        },
    )
    // The helper is not remembered, so each recomposition creates a new one around the remembered
    // permission state.
    val permissionHelper = PermissionHelper(permissionState)
    // The buttons appear only when neither state is SimpleResult.Idle. If either one is Idle, the
    // loading indicator replaces both buttons.
    if (downloadTicketState !is SimpleResult.Idle &&
        shareTicketState !is SimpleResult.Idle
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            OrderScreenButton(
                onClick = downloadButtonOnClick.takeIf {
                    // takeIf keeps the download callback on API Q and newer. Below Q it yields
                    // null, so the elvis substitutes a permission request. On API 28, for example,
                    // a tap asks for permission first.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                } ?: { permissionHelper.requestPermission() },
                iconRes = R.drawable.ic_download,
                contentDescriptionRes = R.string.download_ticket_button_description,
                textRes = R.string.download_ticket_button_description,
            )
            OrderScreenButton(
                onClick = shareButtonOnClick,
                iconRes = R.drawable.ic_arrow_forward,
                contentDescriptionRes = R.string.ticket_link_copied_snack_bar,
                textRes = R.string.share_ticket_button_text,
            )
        }
    } else {
        // The vertical padding gives the indicator some room within the space the buttons would
        // occupy.
        Box(
            modifier = Modifier.padding(vertical = 20.dp),
        ) {
            LoadingIndicator(
                size = 42.dp,
                color = MaterialTheme.colors.secondary,
                stepSize = StepSize.Medium,
            )
        }
    }
}

/**
 * The outer column's clickable has no indication, so a tap on the label gives no ripple. The
 * IconButton handles its own taps with onClick.
 */
@Composable
private fun OrderScreenButton(
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
    @StringRes contentDescriptionRes: Int,
    @StringRes textRes: Int,
) {
    Column(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clipping to a circle before the background keeps the button colour inside a 42dp disc.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(size = 42.dp)
                .clip(CircleShape)
                .background(color = ButtonBackgroundColor),
            content = {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = stringResource(contentDescriptionRes),
                    modifier = Modifier.size(24.dp),
                    tint = Color.Black,
                )
            },
        )
        VerticalSpacer(8.dp)
        // The label is limited to one line and ellipsized, so long translations do not push the
        // layout apart.
        Text(
            text = stringResource(textRes),
            style = AppTheme.labelStyle.copy(color = ButtonLabelColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
