/*
 * A plain enum with exactly three constants: HMS, GMS and NONE.
 */
package app.enums

enum class MobileServicesType {
    HMS, GMS, NONE
}
