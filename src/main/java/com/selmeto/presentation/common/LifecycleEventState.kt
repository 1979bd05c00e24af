/*
 * Writes a lifecycle event into a Compose state holder through a private helper, so composables
 * that read the state recompose when it changes.
 */
package com.selmeto.presentation.common

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle

fun updateLifecycleEvent(state: MutableState<Lifecycle.Event>, event: Lifecycle.Event) {
    writeLifecycleEvent(state, event)
}

private fun writeLifecycleEvent(state: MutableState<Lifecycle.Event>, event: Lifecycle.Event) {
    state.value = event
}
