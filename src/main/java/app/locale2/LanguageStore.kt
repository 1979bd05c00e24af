/*
 * Exposes a single language setting that can be read, replaced or cleared to null.
 */
package app.locale2

interface LanguageStore {
    var language: String?
}
