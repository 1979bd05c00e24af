/*
 * Creates a new MutableState holding an empty string on every call; instances are never shared.
 */
package completeprofile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmptyStringStateFactory: Function0<MutableState<String>> {
    override fun invoke() = mutableStateOf(value = "")
}
