package registry

/**
 * Each register overload returns its Registration, so service types can be chained with provides()
 * before build().
 */
interface ServiceRegistry {
    /**
     * Returns the service registration.
     */
    fun <T> register(create: (ServiceProvider) -> T): Registration<T>

    /**
     * Returns the service registration
     */
    fun <T> register(c: Class<T>): Registration<T>

    /**
     * Returns the service registration
     */
    fun <T> register(obj: T): Registration<T>

    /**
     * Build a service container using the currently configured services.
     *
     * @return the [ServiceContainer] object.
     */
    fun build(): ServiceContainer
}
