/*
 * Chooses the large or small dimensions of the cinema selector component.
 */
package cinemas

enum class ComponentSize { Large, Small }
