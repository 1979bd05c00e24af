package completeprofile

import o3.i0_2

/**
 * Stateless singleton, passable wherever a one-argument lambda returning Unit is expected.
 */
internal object PopUpToInclusive : Function1<i0_2, Unit> {
    fun setInclusive(popUpTo: i0_2) {
        popUpTo.c(true)
    }

    override fun invoke(popUpTo: i0_2) {
        setInclusive(popUpTo)
    }
}
