/*
 * Common base type for UI events; LoadResult extends it.
 */
package com.selmeto.commonui.core.utils

abstract class UiEvent
