/*
 * Draws a white Box holding a text-only top app bar with the complete-profile title. Taps anywhere
 * the Box receives them clear focus through FocusPointerCollector. The bar's back action navigates
 * up only when the profile is not locked.
 */
package completeprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import presentation.components.TextOnlyTopAppBarComponent
import resources.R

class ProfileFieldsContent(
    private val focusManager: FocusManager,
    private val isLocked: Boolean,
    private val navigator: DestinationsNavigator,
    private val changed: Int
) {
    @Composable
    operator fun invoke() {
        // With the constant Unit key, the tap detector started on first composition keeps running;
        // recompositions do not restart it.
        Box(
            modifier = Modifier
                .background(Color.White)
                .pointerInput(Unit, FocusPointerCollector(focusManager))
        ) {
            val title = stringResource(R.string.complete_profile_title)
            // a locked profile cannot be left with the back action
            val onBackClick = if (!isLocked) {
                // remember keeps one DismissAction per navigator, so recomposition hands the bar
                // the same instance.
                remember(navigator) { DismissAction(navigator) }
            } else {
                null
            }
            // A null onBackClick becomes an empty lambda, so a locked profile's back click runs
            // but does nothing.
            TextOnlyTopAppBarComponent(
                title = title,
                onBackClick = onBackClick ?: {}
            )
        }
    }
}
