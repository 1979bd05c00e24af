/*
 * Three update outcomes: optional update, forced update, or none.
 */
package settings2

enum class UpdateStatus {
    OptionalUpdate,
    ForceUpdate,
    NoUpdate
}
