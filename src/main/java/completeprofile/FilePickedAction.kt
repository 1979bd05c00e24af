/*
 * Runs onPicked, then clears selectedAvatar before storing the file. The file may be null, so a
 * null pick leaves neither picture source set.
 */
package completeprofile

import java.io.File
import kotlinx.coroutines.Job

internal class FilePickedAction(
    private val onPicked: () -> Job,
    private val viewModel: CompleteProfileViewModel
): Function1<File?, Unit> {
        override fun invoke(it: File?) {
            onPicked()
            viewModel.selectedAvatar.value = null
            viewModel.avatarFile.value = it
        }
}
