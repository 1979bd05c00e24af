package tags

/**
 * Turns a visible title into the id part of a test tag: lower case, words joined by underscores.
 */
fun String.toTagId(): String = trim().lowercase().replace(Regex("\\s+"), "_")
