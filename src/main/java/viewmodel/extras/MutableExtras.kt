/*
 * An extras map seeded with a copy of another extras' entries, then written by key and read back
 * with an unchecked cast.
 */
package viewmodel.extras

class MutableExtras(initialExtras: ViewModelExtras = ViewModelExtras.EmptyExtras) :
    ViewModelExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override fun <T> get(key: ExtrasKey<T>): T? {
        return map[key] as? T
    }

    operator fun <T> set(key: ExtrasKey<T>, t: T) {
        map[key] = t
    }
}
