package registry

import java.lang.reflect.InvocationTargetException

/**
 * Represents a registration that binds one or more service types to a concrete resolution strategy.
 */
abstract class Registration<T> {
    /**
     * A set, so providing the same service type twice has no effect. It stays empty until provides
     * is called.
     */
    private val registeredServices = mutableSetOf<Class<*>>()
    /**
     * Gets the service types this registration represents.
     */
    val services: Set<Class<*>>
        get() = this.registeredServices

    /**
     * Registers a service type this entry represents.
     */
    inline fun <reified TService> provides(): Registration<T> {
        return provides(TService::class.java)
    }

    /**
     * Returns this for chaining, for example
     * register(x).provides(A::class.java).provides(B::class.java).
     */
    fun <TService> provides(c: Class<TService>): Registration<T> {
        this.registeredServices.add(c)
        return this
    }

    /**
     * Resolves the service instance this entry represents.
     *
     * @param provider A provider used to resolve dependencies.
     *
     * @return the resolved service instance.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    abstract fun resolve(provider: ServiceProvider): Any?
}
