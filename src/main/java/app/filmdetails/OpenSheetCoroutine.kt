package app.filmdetails

import i0.b1_2
import kotlinx.coroutines.CoroutineScope

internal class OpenSheetCoroutine(private val sheetState: b1_2) : suspend CoroutineScope.() -> Unit {

    /**
     * Suspends the calling coroutine until sheetState.q() returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.q()
    }
}
