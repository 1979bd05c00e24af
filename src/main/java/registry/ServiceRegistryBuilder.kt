/*
 * Collects registrations in the order they are added and passes them to a ServiceContainer on
 * build. Each register overload wraps its argument in a class, factory or instance registration
 * and returns it, so callers can chain provides calls.
 */
package registry

class ServiceRegistryBuilder : ServiceRegistry {
    private val registrations = mutableListOf<Registration<*>>()

    override fun build(): ServiceContainer {
        return ServiceContainer(registrations)
    }

    inline fun <reified T> register(): Registration<T> {
        return register(T::class.java)
    }

    override fun <T> register(c: Class<T>): Registration<T> {
        val r = ClassRegistration(c)
        this.registrations.add(r)
        return r
    }

    override fun <T : Any?> register(create: (ServiceProvider) -> T): Registration<T> {
        val r = FactoryRegistration(create)
        this.registrations.add(r)
        return r
    }

    override fun <T> register(obj: T): Registration<T> {
        val r = InstanceRegistration(obj)
        this.registrations.add(r)
        return r
    }
}
