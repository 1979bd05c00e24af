package melnolio

/**
 * Result carried by [NavigationEvent.NavigateBackWithResult].
 */
enum class Outcome { Success, Failure }
