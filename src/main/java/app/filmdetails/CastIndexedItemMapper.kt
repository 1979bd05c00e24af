package app.filmdetails

// Resolves the content type of the cast item at the given index.
class CastIndexedItemMapper(
    private val keyFunction: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * Throws IndexOutOfBoundsException when index falls outside 0 until items.size.
     */
    override fun invoke(index: Int): Any? = keyFunction(items[index])
}
