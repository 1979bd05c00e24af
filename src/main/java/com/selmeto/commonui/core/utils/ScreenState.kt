package com.selmeto.commonui.core.utils

/**
 * Sealed, so an exhaustive when must cover Loading, Empty and Success.
 */
sealed class ScreenState {

    object Loading : ScreenState()
    object Empty : ScreenState()
    object Success : ScreenState()

}
