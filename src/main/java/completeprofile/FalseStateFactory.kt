/*
 * Creates a new MutableState holding false on every call, so no two callers share one instance.
 */
package completeprofile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseStateFactory: Function0<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(value = false)
}
