package com.selmeto.commonui.core.utils

/**
 * Builds the test tags of the composables: screen, component and component type, joined by '_'.
 */
object TestTagBuilder {
    fun tag(screenName: String, componentName: String, componentType: String): String =
        "${screenName}_${componentName}_${componentType.lowercase()}"
}
