package com.selmeto.commonui.core.utils

/**
 * Sealed, so an exhaustive when must cover Loading and Empty.
 */
sealed class ScreenState {

    object Loading : ScreenState()
    object Empty : ScreenState()

}
