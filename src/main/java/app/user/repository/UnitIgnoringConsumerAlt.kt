package app.user.repository

/**
 * Fills any (Unit) -> Unit callback slot by discarding its argument.
 */
private object UnitIgnoringConsumerAlt : (Unit) -> Unit {
    override fun invoke(p0: Unit) {
        // No operation or explicit action
    }
}
