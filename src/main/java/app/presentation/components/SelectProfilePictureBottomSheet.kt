/*
 * Draws the profile picture sheet from AvatarState: a row of tappable avatars, an error text, a
 * spinner or nothing, followed by a gallery button. Avatar taps go straight to onAvatarSelect.
 * Gallery picks go through LaunchGallery, which is given the injected ImageFileSaver and hands a
 * File to onImageSelect.
 */
package app.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.media.ImageFileSaver
import app.media.LaunchGallery
import app.model.Avatar
import org.koin.compose.koinInject
import presentation.components.CircularProfileImage
import state.AvatarState
import java.io.File

/**
 * Profile picture picker: the loaded avatars in a row, the selected one first, and a button that
 * picks an image from the gallery.
 */
@Composable
fun SelectProfilePictureBottomSheet(
    flow: String,
    state: AvatarState,
    selected: Avatar?,
    onAvatarSelect: (Avatar) -> Unit,
    onImageSelect: (File) -> Unit
) {
    // Request flag for LaunchGallery. The button sets it, and the launch, denied-permission and
    // over-limit callbacks clear it so that a later tap can raise it again.
    var openGallery by remember { mutableStateOf(false) }
    LaunchGallery(
        launch = openGallery,
        fileManager = koinInject<ImageFileSaver>(),
        onPermissionDenied = { openGallery = false },
        onPictureSelected = { file, _ -> onImageSelect(file) },
        onPictureExceededLimits = { openGallery = false },
        onLaunch = { openGallery = false }
    )
    Column(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = stringResource(id = R.string.profile_picture))
        when (state) {
            is AvatarState.Data -> LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // A descending sort on a Boolean puts true first, and the sort is stable, so the
                // selected avatar leads and the rest keep their order: ids 1, 2, 3 with id 2
                // selected give 2, 1, 3.
                items(state.avatars.sortedByDescending { it.id == selected?.id }) { avatar ->
                    CircularProfileImage(avatar.url, 64.dp, flow) { onAvatarSelect(avatar) }
                }
            }
            is AvatarState.Error -> Text(text = state.error)
            AvatarState.AvatarsLoading -> CircularProgressIndicator()
            // Idle shows nothing, leaving just the title and the gallery button.
            AvatarState.AvatarsIdle -> Unit
        }
        TextButton(onClick = { openGallery = true }) {
            Text(text = stringResource(id = R.string.gallery))
        }
    }
}
