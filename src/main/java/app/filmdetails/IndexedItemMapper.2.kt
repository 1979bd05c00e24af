package app.filmdetails

class IndexedItemMapper(
    private val transform: Function1<Any?, Any?>,
    private val list: List<*>,
) : (Int) -> Any? {
    /**
     * p1 must be a valid index into list, else indexing throws before transform runs.
     */
    override operator fun invoke(p1: Int) = transform(list[p1])
}
