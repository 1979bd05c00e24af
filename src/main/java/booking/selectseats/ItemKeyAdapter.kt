package booking.selectseats

/**
 * Maps an index to its item, then runs the key function on it.
 */
class ItemKeyAdapter(
    private val keyFunction: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = keyFunction(items[index])
}
