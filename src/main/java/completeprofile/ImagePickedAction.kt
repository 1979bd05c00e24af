/*
 * Runs onPicked, then clears avatarFile before storing the avatar. This way the content shows the
 * avatar, because a set file would take precedence.
 */
package completeprofile

import app.model.Avatar
import kotlinx.coroutines.Job

internal class ImagePickedAction(
    private val onPicked: () -> Job,
    private val viewModel: CompleteProfileViewModel
): Function1<Avatar, Unit> {
    override fun invoke(it: Avatar) {
        onPicked()
        viewModel.avatarFile.value = null
        viewModel.selectedAvatar.value = it
    }
}
