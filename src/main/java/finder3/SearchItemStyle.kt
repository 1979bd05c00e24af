/*
 * Chooses the leading icon that FinderSearchItem draws for a search entry.
 */
package finder3

enum class SearchItemStyle{
    SearchResult,
    RecentlySearch
}
