package app.cache

/**
 * Method Annotation. Indicates that the annotated method returns
 * static data which can be cached.
 *
 * @property cacheTimeInSeconds number of seconds the cache will be stored
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Cacheable(
    val cacheTimeInSeconds: Int
)
