package viewmodel.extras

/**
 * Provides Extra data that can be passed into ViewModel Factory through Factory Builder
 */
abstract class ViewModelExtras {
    /**
     * Returns null for every key.
     */
    object EmptyExtras : ViewModelExtras() {
        override fun <T> get(key: ExtrasKey<T>): T? {
            return null
        }
    }

    /**
     * Backing store; MutableExtras copies it from its initial extras.
     */
    internal val map: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: ExtrasKey<T>): T?

    interface ExtrasKey<T>
}
