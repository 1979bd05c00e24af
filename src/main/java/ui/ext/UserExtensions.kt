/*
 * Gives a display name for a User, falling back to a localized default string.
 */
package ui.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resource.R
import app.user.model.User

@get:Composable
val User.fullName
    get() = if (firstName != null && lastName != null) {
        "$firstName $lastName"
    } else {
        stringResource(R.string.default_user_name)
    }
