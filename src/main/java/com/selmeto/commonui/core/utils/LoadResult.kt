/*
 * Load outcomes sent as UI events: either idle, or a failure carrying a Resource.Error.
 */
package com.selmeto.commonui.core.utils

import app.pagination.Resource

sealed class LoadResult : UiEvent() {

    object Idle : LoadResult()
    class Failure(val error: Resource.Error<*>) : LoadResult()
}
