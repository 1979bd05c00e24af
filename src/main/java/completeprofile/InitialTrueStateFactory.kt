/*
 * Creates a new MutableState holding true on every call, the same behaviour as
 * DefaultTrueStateFactory.
 */
package completeprofile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object InitialTrueStateFactory: Function0<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(value = true)
}
