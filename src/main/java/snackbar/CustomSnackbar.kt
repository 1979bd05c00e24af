/*
 * Builds the app's Compose snackbar variants from one shared layout: a Material Snackbar whose
 * content is a row of icon, spacer and white label, plus an optional text action button. Alert,
 * Default, Error and Success wrap that layout with 16dp outer padding and a 56dp minimum height,
 * and differ in background color and icon. The private helpers build the action button, the
 * icon-plus-label row and the label text, and each public variant composes them. Notification is
 * the exception: it has no action, uses a white background, and shows a title and message stacked
 * beside a larger icon.
 */
package snackbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.Spacer

/**
 * Stateless holder: every function draws only from its arguments and theme getters, so calls can
 * be made from any composable without setup.
 */
object CustomSnackbar {
    @Composable
    private fun DefaultSnackbarAction(label: String?, onAction: (() -> Unit)?) {
        // The action button is only shown when a label is given
        label?.let {
            // The click handler uses a safe call, so a label with a null onAction still renders a
            // button that simply does nothing when tapped.
            TextButton(
                onClick = { onAction?.invoke() },
            ) {
                Text(
                    text = label,
                    color = Color.White,
                    style = MaterialTheme.typography.button,
                )
            }
        }
    }

    @Composable
    private fun SnackbarContentLabelWithIcon(label: String, icon: @Composable () -> Unit) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // The icon is drawn first, then the spacer, then the text; the vertical centering
            // keeps a 19dp icon level with a single line of 12sp text.
            icon.invoke()
            Spacer()
            SnackbarContentText(label)
        }
    }

    @Composable
    private fun SnackbarContentText(label: String) {
        // The color is fixed to white, so the label's readability depends on the caller's
        // background color rather than on the theme's content color.
        Text(
            text = label,
            color = Color.White,
            style = CustomTextStyle.getSp12Regular(),
        )
    }

    @Composable
    fun Alert(message: String, actionLabel: String?, onAction: (() -> Unit)?) {
        Snackbar(
            modifier = Modifier
                .padding(16.dp)
                .defaultMinSize(minHeight = 56.dp),
            action = { DefaultSnackbarAction(actionLabel, onAction) },
            backgroundColor = ThemeColors.getLinkColor(),
            content = {
                SnackbarContentLabelWithIcon(message, icon = {
                    Image(
                        painter = painterResource(ResourceIdsMain.alertIcon),
                        contentDescription = message,
                        modifier = Modifier.size(19.dp),
                        colorFilter = ColorFilter.tint(Color.White)

                    )
                })
            },
        )
    }

    @Composable
    fun Default(
        message: String,
        @DrawableRes icon: Int? = null,
        actionLabel: String?,
        onAction: (() -> Unit)?
    ) {
        Snackbar(
            modifier = Modifier
                .padding(16.dp)
                .defaultMinSize(minHeight = 56.dp),
            action = { DefaultSnackbarAction(actionLabel, onAction) },
            backgroundColor = MaterialTheme.colors.surface,
            content = {
                if (icon != null) {
                    // The icon is tinted white whatever its own colors, matching the white label.
                    SnackbarContentLabelWithIcon(message, icon = {
                        Image(
                            painter = painterResource(icon),
                            contentDescription = message,
                            modifier = Modifier.size(19.dp),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    })
                } else {
                    SnackbarContentText(message)
                }
            }
        )
    }

    @Composable
    fun Error(
        message: String,
        icon: Int? = null,
        actionLabel: String?,
        onAction: (() -> Unit)?
    ) {
        // Unlike the Image-based variants, Material's Icon tints with the current content color
        // rather than a fixed white, and no size modifier is set.
        Snackbar(
            modifier = Modifier
                .padding(16.dp)
                .defaultMinSize(minHeight = 56.dp),
            action = { DefaultSnackbarAction(actionLabel, onAction) },
            backgroundColor = ThemeColors.getBorderColor(),
            content = {
                SnackbarContentLabelWithIcon(message, icon = {
                    Icon(
                        painter = painterResource(icon ?: ResourceIdsMain.errorIcon),
                        contentDescription = message,
                    )
                })
            },
        )
    }

    @Composable
    fun Notification(title: String, message: String) {
        // Only 8dp padding and no minimum height, and no action slot is passed, so this snackbar
        // sizes to its two text lines.
        Snackbar(
            modifier = Modifier.padding(8.dp),
            backgroundColor = Color.White,
            content = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    // The null content description marks the image as decorative, since the title
                    // and message carry the meaning.
                    Image(
                        painter = painterResource(ResourceIdsMain.notificationIcon),
                        modifier = Modifier.size(30.dp),
                        contentDescription = null
                    )
                    Spacer()
                    // fillMaxWidth makes the column take the width left after the icon and spacer,
                    // so long messages wrap there instead of pushing the icon aside.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The black title is set by copying the shared style rather than through
                        // Text's color parameter, which keeps CustomTextStyle itself unchanged.
                        Text(
                            text = title,
                            style = CustomTextStyle.getSp12Bold().copy(
                                color = Color.Black
                            ),
                        )
                        Text(
                            text = message,
                            style = CustomTextStyle.getSp11Regular().copy(
                                color = ThemeColors.getOtpTextColor()
                            ),
                        )
                    }
                }
            },
        )
    }

    @Composable
    fun Success(
        message: String,
        icon: Int? = null,
        actionLabel: String?,
        onAction: (() -> Unit)?
    ) {
        Snackbar(
            modifier = Modifier
                .padding(16.dp)
                .defaultMinSize(minHeight = 56.dp),
            action = { DefaultSnackbarAction(actionLabel, onAction) },
            backgroundColor = ThemeColors.getSuccessColor(),
            content = {
                SnackbarContentLabelWithIcon(message, icon = {
                    Image(
                        painter = painterResource(icon ?: ResourceIdsMain.successIcon),
                        contentDescription = message,
                        modifier = Modifier.size(19.dp),
                    )
                })
            },
        )
    }

}
