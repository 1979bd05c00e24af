package presentation.components

/**
 * One tab of a tab row: the text it shows.
 */
data class TabItem(val title: String)
