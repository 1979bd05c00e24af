/*
 * Registration that calls its factory on first resolve, then returns that cached object.
 */
package registry

class FactoryRegistration<T>(private val create: (provider: ServiceProvider) -> T) : Registration<T>() {
    private var obj: T? = null

    override fun resolve(provider: ServiceProvider): T {
        return this.obj ?: create(provider).apply { this@FactoryRegistration.obj = this }
    }
}
