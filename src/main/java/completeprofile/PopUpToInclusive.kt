/*
 * Stateless singleton usable as a popUpTo builder function; it marks the pop inclusive, so the
 * target destination is removed too.
 */
package completeprofile

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : Function1<PopUpToBuilder, Unit> {
    fun setInclusive(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }

    override fun invoke(popUpTo: PopUpToBuilder) {
        setInclusive(popUpTo)
    }
}
