/*
 * Pairs a name with a SearchableType and id, plus a disabled flag.
 */
package app.film

data class FinderSearchItemData(
    val name: String,
    val searchableType: SearchableType,
    val searchableId: Int,
    val isDisabled: Boolean
)
