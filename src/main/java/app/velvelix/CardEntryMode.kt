/*
 * Enumerates the four modes in which card entry can run.
 */
package app.velvelix

enum class CardEntryMode {
    ADD_NEW_CARD,
    ADD_TEMP_CARD,
    EDIT,
    GUEST_USER,
}
