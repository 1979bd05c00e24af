package app.torririx

/**
 * Maps a successful [Unit] result to [Unit].
 */
internal object ResultIgnorer : (Unit) -> Unit {
    /**
     * Discards its argument; the request only needs a (Unit) -> Unit here.
     */
    override fun invoke(result: Unit) {}
}
