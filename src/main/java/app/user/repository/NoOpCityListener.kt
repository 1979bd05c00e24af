/*
 * Callback that accepts an UpdateCityResponse and does nothing with it.
 */
package app.user.repository

import ui.UpdateCityResponse

private object NoOpCityListener : (UpdateCityResponse) -> Unit {
    override fun invoke(_u: UpdateCityResponse) {}
}
