/*
 * Enumerates settings destinations; the single entry is CommunicationLanguage.
 */
package app.settings.ui

enum class SettingsDestination {
    CommunicationLanguage
}
