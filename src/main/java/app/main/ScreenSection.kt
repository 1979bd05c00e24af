/*
 * Defines a closed set of three singleton screen sections, so a when over them can be exhaustive.
 */
package app.main

sealed class ScreenSection {
    object Primary : ScreenSection()
    object Secondary : ScreenSection()
    object Tertiary : ScreenSection()
}
