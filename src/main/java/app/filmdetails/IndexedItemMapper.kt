package app.filmdetails

// Resolves the content type of the item at the given index.
class IndexedItemMapper(
    private val keyFunction: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * Throws IndexOutOfBoundsException when index falls outside 0 until items.size.
     */
    override fun invoke(index: Int): Any? = keyFunction(items[index])
}
