/*
 * Three kinds of item, Film, Cinema or Experience, used by FinderSearchItemData.searchableType.
 */
package app.film

enum class SearchableType {
    Film,
    Cinema,
    Experience
}
