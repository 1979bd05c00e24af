/*
 * Two-value enum with an idle and a loading status.
 */
package app.creditcards

enum class LoadStatus {
    Idle,Loading
}
