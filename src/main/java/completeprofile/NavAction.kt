/*
 * Sealed two-state flag whose only values are the Inactive and Active singletons.
 */
package completeprofile

sealed class NavAction {
  object Inactive : NavAction()

  object Active : NavAction()
}
