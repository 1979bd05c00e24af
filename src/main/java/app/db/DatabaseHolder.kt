/*
 * Gives callers access to a Database through the os property.
 */
package app.db

interface DatabaseHolder {
    val os: Database
}
