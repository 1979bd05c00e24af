/*
 * Registration that always resolves to the object it was constructed with.
 */
package registry

class InstanceRegistration<T>(obj: T) : Registration<T>() {
    private var obj: T = obj

    override fun resolve(provider: ServiceProvider): T {
        return this.obj
    }
}
