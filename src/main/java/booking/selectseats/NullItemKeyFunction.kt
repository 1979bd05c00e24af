package booking.selectseats

// Gives every experience item no content type.
object NullItemKeyFunction : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, including null items.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
