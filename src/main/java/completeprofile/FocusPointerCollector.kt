/*
 * A suspending pointer-input block. detectTapGestures suspends while it listens and passes every
 * tap to FocusTapLambda, which clears the focus manager's focus.
 */
package completeprofile

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

class FocusPointerCollector(
    private val focusManager: FocusManager
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = FocusTapLambda(focusManager)
        )
    }
}
