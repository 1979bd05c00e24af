/*
 * Effect result that runs the supplied callback when the effect is disposed.
 */
package app.filmdetails

import androidx.compose.runtime.DisposableEffectResult

class DisposableCallback(
    private val callback: () -> Unit
) : DisposableEffectResult {

    override fun dispose() = callback()
}
