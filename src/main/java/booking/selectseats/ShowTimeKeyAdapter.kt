/*
 * Turns a list index into a key by applying the key function to that item.
 */
package booking.selectseats

class ShowTimeKeyAdapter(
    private val keyFunction: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = keyFunction(items[index])
}
