package booking.selectseats

// Gives every show time item no content type.
object NullShowTimeKeyFunction : Function1<Any?, Nothing?> {
    /**
     * Returns null for every show time, so all items share one content type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
