package app.data.core

/**
 * Where an [AppRequest] reads its data from, and whether it stores what the network returns.
 */
enum class FetchPolicy {
    NetworkFirst,
    LocalFirst,
    NetworkOnly,
    NetworkOnlyWithCaching,
    LocalOnly
}
