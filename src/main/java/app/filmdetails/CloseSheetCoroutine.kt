package app.filmdetails

import i0.b1_2

class CloseSheetCoroutine(
    private val sheetState: b1_2,
) {
    /**
     * Suspends while the sheetState call runs, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        sheetState.k()
    }
}
