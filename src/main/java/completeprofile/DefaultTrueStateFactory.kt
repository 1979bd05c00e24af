/*
 * Creates a new MutableState holding true on every call, so no two callers share one instance.
 */
package completeprofile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DefaultTrueStateFactory: Function0<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(value = true)
}
