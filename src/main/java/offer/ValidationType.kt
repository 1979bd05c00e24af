/*
 * Lists three validation modes; None is a real constant, distinct from a null field.
 */
package offer

enum class ValidationType {
    BIN,
    UNIPAL,
    None,
}
